/*
 * Turns comment-related player actions into a stream of comment results. The action stream is
 * shared once, split by type into loading, posting and deleting transformers, and their results
 * are merged back into one stream. Network calls run on the io scheduler and deliver on the
 * Android main thread, and errors become Failure results instead of ending the stream.
 */
package cu.picta.android.ui.player.comments

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import cu.picta.android.api.datasource.ContentDataSourceFactory
import cu.picta.android.api.NetworkState
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.ui.player.PlayerAction

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class CommentsActionProcessorHolder @Inject constructor(
    val networkRepository: NetworkRepository,
    private var compositeDisposable: CompositeDisposable
) {

    /**
     * publish lets the three ofType branches share a single upstream subscription, so each action
     * is delivered once to its matching branch.
     */
    internal var actionProcessor = ObservableTransformer<PlayerAction, CommentsResult> { actions ->
        actions.publish {
            it.ofType(PlayerAction.LoadCommentsAction::class.java).compose(
                loadCommentsProcessor
            ).mergeWith(it.ofType(PlayerAction.CommentAction::class.java).compose(
                commentProcessor
            ).mergeWith(it.ofType(PlayerAction.DeleteCommentsAction::class.java).compose(
                deleteCommentsProcessor
            )))
        }
    }

    /**
     * Serves as both the page size and the initial load hint, so the first request asks for 20
     * comments just like later pages.
     */
    private val pageSize: Int = 20

    private val loadCommentsProcessor =
        ObservableTransformer<PlayerAction.LoadCommentsAction, CommentsResult> { action ->
            action.flatMap {
                // Each load emits, in order, InFlight, the comments result, the publication result
                // and the user result. Because flatMap is used, a new load can start while an
                // earlier one is still emitting.
                comments(it.publicationName)
                    .map { CommentsResult.LoadCommentsResult.Success(it) }
                    .cast(CommentsResult::class.java)
                    .onErrorReturn { throwable -> CommentsResult.LoadCommentsResult.Failure(throwable) }
                    .startWith(CommentsResult.LoadCommentsResult.InFlight)
                    .concatWith(publication(it.publicationId))
                    .concatWith(user())
            }
        }

    // The publication the comments are sent to
    private fun publication(publicationId: Int): Observable<CommentsResult> =
        networkRepository.publication(publicationId).toObservable()
            .map<CommentsResult> { CommentsResult.LoadPublicationResult.Success(it) }
            .onErrorReturn { CommentsResult.LoadPublicationResult.Failure(it) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    // Whether a user is signed in, and the user's avatar
    private fun user(): Observable<CommentsResult> =
        networkRepository.user().lastElement().toObservable()
            .map<CommentsResult> { CommentsResult.LoadUserResult.Success(it.loggedIn, it.avatar) }
            .onErrorReturn { CommentsResult.LoadUserResult.Failure(it) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private val commentProcessor =
        ObservableTransformer<PlayerAction.CommentAction, CommentsResult> { action ->
            action.flatMap {
                // commentId is passed to the repository unchanged, even when null. InFlight is
                // prepended after subscribeOn, so it is emitted as soon as the stream is
                // subscribed, before the request runs.
                networkRepository.comment(
                    it.comment,
                    it.publicationId,
                    it.commentId
                ).map { CommentsResult.CommentResult.Success }
                    .cast(CommentsResult::class.java)
                    .onErrorReturn { throwable -> CommentsResult.CommentResult.Failure(throwable) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(CommentsResult.CommentResult.InFlight)
            }
        }

    private val deleteCommentsProcessor =
        ObservableTransformer<PlayerAction.DeleteCommentsAction, CommentsResult> { action ->
            action.flatMap {
                // Follows the same pattern as posting: InFlight first, then Success or Failure of
                // the delete.
                networkRepository.deleteComment(it.commentId)
                    .map { CommentsResult.DeleteCommentResult.Success }
                    .cast(CommentsResult::class.java)
                    .onErrorReturn { throwable -> CommentsResult.DeleteCommentResult.Failure(throwable) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(CommentsResult.DeleteCommentResult.InFlight)
            }
        }

    // Builds a paged listing of the comments, dropping any previous paging subscriptions first
    private fun comments(publicationName: String): Observable<Listing<Content>> {
        // Disposes everything currently held by the shared CompositeDisposable, which is also
        // handed to the new factory below. After clear() the disposable can still accept new
        // subscriptions.
        compositeDisposable.clear()
        // The same LiveData goes to both the factory and the Listing, so observers of the listing
        // see the network state the factory reports.
        val networkState = MutableLiveData<NetworkState>()
        val dataSourceFactory = ContentDataSourceFactory(
            { page: Int, size: Int -> networkRepository.getPublicationComments(publicationName, page, size) },
            compositeDisposable,
            networkState
        )
        // With placeholders off, the paged list holds only comments that have already been loaded.
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .setEnablePlaceholders(false)
            .build()
        val livePagedList = LivePagedListBuilder<Int, Content>(
            dataSourceFactory,
            config
        ).build()
        // The listing is emitted once and then completes, so the publication and user requests
        // concatenated after it start right away.
        return Observable.just(
            Listing(
                livePagedList,
                networkState
            )
        )
    }
}
