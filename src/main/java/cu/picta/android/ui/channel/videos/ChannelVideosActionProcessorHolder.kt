/*
 * Converts channel videos actions into results. Each LoadContentAction builds a fresh paged
 * LiveData of the channel's content, backed by the network repository, and is reported as InFlight
 * and then Success. Data source work is tracked in one CompositeDisposable, which is cleared
 * whenever a new source is built and when the result stream is disposed.
 */
package cu.picta.android.ui.channel.videos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import cu.picta.android.api.NetworkState
import cu.picta.android.api.datasource.ContentDataSourceFactory
import cu.picta.android.api.response.Content
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.ui.channel.videos.ChannelVideosAction.LoadContentAction

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ChannelVideosActionProcessorHolder @Inject constructor(
    private val networkRepository: NetworkRepository
) {

    private val disposables = CompositeDisposable()

    /**
     * Used as both page size and initial load hint, so the first load requests 40 items rather
     * than a larger initial batch.
     */
    private val pageSize = 40

    private fun contentDataSource(channelId: Int): LiveData<PagedList<Content>> {
        // Clearing first disposes whatever the previous source's factory added, so only the newest
        // channel's requests stay tracked.
        disposables.clear()
        val networkState = MutableLiveData<NetworkState>()
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .setEnablePlaceholders(false)
            .build()
        val factory = ContentDataSourceFactory(
            { page, size -> networkRepository.channelContent(channelId, page, size) },
            disposables,
            networkState
        )
        return LivePagedListBuilder(factory, config).build()
    }

    /**
     * publish shares one upstream subscription between both branches; any action other than
     * LoadContentAction becomes an IllegalArgumentException that ends the merged stream.
     */
    internal var actionProcessor = ObservableTransformer<ChannelVideosAction, ChannelVideosResult> { actions ->
        actions.publish { shared ->
            Observable.merge<ChannelVideosResult>(
                shared.ofType(LoadContentAction::class.java).compose(loadContentProcessor),
                shared.filter { v -> v !is LoadContentAction }
                    .flatMap { v ->
                        Observable.error<ChannelVideosResult>(IllegalArgumentException("Unknown action type: $v"))
                    }
            )
        }
    }

    /**
     * Read inside actionProcessor's lambda, which runs only when the transformer is applied, after
     * this property has been initialised.
     */
    private val loadContentProcessor =
        ObservableTransformer<LoadContentAction, ChannelVideosResult> {
            // flatMap gives each action its own InFlight then Success sequence; errors inside that
            // sequence become Failure results instead of ending the outer stream.
            it.flatMap { action ->
                Observable.just(contentDataSource(action.channelId))
                    .map { content: LiveData<PagedList<Content>> -> ChannelVideosResult.LoadContentResult.Success(content) as ChannelVideosResult }
                    .onErrorReturn(ChannelVideosResult.LoadContentResult::Failure)
                    .startWith(ChannelVideosResult.LoadContentResult.InFlight)
            }.doOnDispose { disposables.clear() }
        }

}
