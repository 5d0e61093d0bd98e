package cu.picta.android.api

/**
 * Loading state of a paged list: running, loaded, or failed with its error.
 */
data class NetworkState(val status: Status, val error: Throwable? = null) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        fun error(error: Throwable?) = NetworkState(Status.FAILED, error)
    }
}
