/*
 * Holds one download's ids, its state (one of five statuses), progress and file.
 */
package cu.picta.android.rxdownload

data class FileDownload(val downloadId: Long, val id: String, val state: State, val progress: Int, val file: String) {

    enum class State {
        STATUS_PAUSED, STATUS_PENDING, STATUS_RUNNING, STATUS_SUCCESSFUL, STATUS_FAILED
    }
}
