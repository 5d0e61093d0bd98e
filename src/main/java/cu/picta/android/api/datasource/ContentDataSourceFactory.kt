/*
 * Builds a new ContentDataSource on each create call from the same loader, disposable set and
 * networkState. It posts that source to latestSource so observers always hold the most recently
 * created one.
 */
package cu.picta.android.api.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Paging
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class ContentDataSourceFactory(val content: (Int, Int) -> Single<Paging<Content>>, val compositeDisposable: CompositeDisposable, val networkState: MutableLiveData<NetworkState>): DataSource.Factory<Int, Content>() {
    val latestSource = MutableLiveData<ContentDataSource>()
    override fun create(): DataSource<Int, Content> = ContentDataSource(content, compositeDisposable, networkState).also { latestSource.postValue(it) }
}
