/*
 * Loads pages of Content through a loader that takes a page number and a page size. loadInitial
 * requests page 1, and loadAfter requests the next key that the previous page returned. Both post
 * LOADING, then LOADED or an error, to the shared networkState. Each subscription is added to the
 * shared compositeDisposable, so clearing it cancels pending loads.
 */
package cu.picta.android.api.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Paging
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

class ContentDataSource(val content: (Int, Int) -> Single<Paging<Content>>, val compositeDisposable: CompositeDisposable, val networkState: MutableLiveData<NetworkState>): PageKeyedDataSource<Int, Content>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Content>) {
        // LOADING is posted before the request so observers see progress; postValue may be called
        // from any thread.
        networkState.postValue(NetworkState.LOADING)
        compositeDisposable.add(content.invoke(1, params.requestedLoadSize)
            .subscribe({
                networkState.postValue(NetworkState.LOADED)
                if (it.results.isEmpty())
                    // An empty first page is posted as an error after LOADED, so observers see the
                    // error last, and the page is not delivered.
                    networkState.postValue(NetworkState.error(Throwable("empty")))
                else
                    callback.onResult(it.results, null, it.next)
            },{
                networkState.postValue(NetworkState.error(it))
                Completable.fromAction(Action {
                    loadInitial(params, callback)
                })
            }))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Content>) {
        networkState.postValue(NetworkState.LOADING)
        compositeDisposable.add(content.invoke(params.key, params.requestedLoadSize)
            .subscribe ({
                networkState.postValue(NetworkState.LOADED)
                // Example: if page 1 reported next = 2, params.key is 2 here and the loader is
                // asked for page 2 at the requested size.
                callback.onResult(it.results, it.next)
            },{
                networkState.postValue(NetworkState.error(it))
                Completable.fromAction(Action {
                    loadAfter(params, callback)
                })
            }))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Content>) { }

}
