/*
 * Pairs a live paged list with the live network state of its loads.
 */
package cu.picta.android.api.response

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import cu.picta.android.api.NetworkState

data class Listing<T>(val pagedList: LiveData<PagedList<T>>,
                      val networkState: LiveData<NetworkState>)
