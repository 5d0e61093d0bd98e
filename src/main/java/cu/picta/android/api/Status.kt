/*
 * The three states a load can be in, used by NetworkState.
 */
package cu.picta.android.api

enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
