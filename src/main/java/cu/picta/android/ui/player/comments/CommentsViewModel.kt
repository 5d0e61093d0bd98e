/*
 * Turns comment-screen intents into a stream of CommentsViewState values in an MVI loop. Views
 * push intents through processIntents into a shared subject. Each intent is mapped by
 * actionFromIntent to a PlayerAction, and the injected processor turns actions into CommentsResult
 * values. The reducer then folds each result into the previous state, starting from
 * CommentsViewState.default(). The state stream is built once per view model and connected at
 * construction, so states() hands every subscriber the same stream and its latest state.
 */
package cu.picta.android.ui.player.comments

import androidx.lifecycle.ViewModel

import cu.picta.android.base.mvibase.MviViewModel
import cu.picta.android.ui.player.PlayerAction

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import retrofit2.HttpException

class CommentsViewModel @Inject constructor (
    private val commentsActionProcessorHolder: CommentsActionProcessorHolder
) : ViewModel(),
    MviViewModel<CommentsIntent, CommentsViewState> {

    /**
     * Shared entry point for intents from every processIntents call. A PublishSubject keeps
     * nothing, so this relies on autoConnect(0) below connecting the pipeline during construction,
     * before any intent arrives.
     */
    private val intentsSubject: PublishSubject<CommentsIntent> = PublishSubject.create()
    /**
     * publish shares one subscription of the intents between both branches, so a repeated
     * InitialIntent (for example from a view that re-subscribes) does not start a second load,
     * while a LoadCommentsIntent always does. distinctUntilChanged drops states equal to the
     * previous one, and replay(1) gives a late subscriber the latest state at once.
     */
    private val statesObservable: Observable<CommentsViewState> = intentsSubject
        // Only the first InitialIntent is let through
        .compose(ObservableTransformer<CommentsIntent, CommentsIntent> { intents ->
            intents.publish { shared ->
                Observable.merge<CommentsIntent>(
                    shared.ofType(CommentsIntent.InitialIntent::class.java).take(1),
                    shared.filter { it !is CommentsIntent.InitialIntent }
                )
            }
        })
        .map(this::actionFromIntent)
        .compose(commentsActionProcessorHolder.actionProcessor)
        .scan(CommentsViewState.default(), reducer)
        .distinctUntilChanged()
        .replay(1)
        .autoConnect(0)

    /**
     * Forwards each intent from the given stream into the shared subject; the returned
     * subscription is not kept.
     */
    override fun processIntents(intents: Observable<CommentsIntent>) {
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<CommentsViewState> = statesObservable

    /**
     * Maps each intent one to one onto an action, and InitialIntent and LoadCommentsIntent produce
     * the same LoadCommentsAction. The when has no else, so a new CommentsIntent subtype needs a
     * branch here.
     */
    private fun actionFromIntent (intent: CommentsIntent) : PlayerAction {
        return when (intent) {
            is CommentsIntent.InitialIntent ->
                PlayerAction.LoadCommentsAction(
                    intent.publicationId,
                    intent.publicationName
                )
            is CommentsIntent.LoadCommentsIntent ->
                PlayerAction.LoadCommentsAction (
                    intent.publicationId,
                    intent.publicationName
                )
            is CommentsIntent.DeleteCommentsIntent ->
                PlayerAction.DeleteCommentsAction (
                    intent.commentId
                )
            is CommentsIntent.CommentIntent ->
                PlayerAction.CommentAction(
                    intent.comment,
                    intent.publicationId,
                    intent.commentId
                )
        }
    }

    companion object {
        /**
         * Pure fold from the previous state and one result to the next state. Every branch copies
         * the previous state, so fields a result does not name carry over unchanged.
         */
        private val reducer = BiFunction { previousState: CommentsViewState, result: CommentsResult ->
            when (result) {
                is CommentsResult.LoadCommentsResult -> when (result) {
                    is CommentsResult.LoadCommentsResult.Success -> {
                        // Clearing both success flags here means a send or delete success stays
                        // set only until the next comment-list result.
                        previousState.copy(
                            isLoadingCommentList = false,
                            comments = result.comments,
                            sendCommentSuccess = false,
                            deletedCommentSuccess = false,
                            error = null
                        )
                    }
                    is CommentsResult.LoadCommentsResult.Failure -> {
                        // The previous comment list is kept, so a failed reload still shows the
                        // old comments alongside the error.
                        previousState.copy(
                            isLoadingCommentList = false,
                            error = result.error,
                            sendCommentSuccess = false,
                            deletedCommentSuccess = false
                        )
                    }
                    is CommentsResult.LoadCommentsResult.InFlight -> {
                        previousState.copy(
                            isLoadingCommentList = true,
                            sendCommentSuccess = false,
                            deletedCommentSuccess = false
                        )
                    }
                }
                is CommentsResult.CommentResult -> when (result) {
                    is CommentsResult.CommentResult.Success -> {
                        // sendVisibility is set to true and sendCommentSuccess is raised.
                        previousState.copy(
                            isLoadingSendComment = false,
                            sendCommentError = null,
                            sendVisibility = true,

                            // Indica que es publicar
                            sendCommentSuccess = true
                        )
                    }
                    is CommentsResult.CommentResult.Failure -> {
                        // A 408 response stops loading and leaves sendCommentError null, as on
                        // success, but sendCommentSuccess is left as it was.
                        if (result.error is HttpException && result.error.code() == 408)
                            previousState.copy(
                                isLoadingSendComment = false,
                                sendCommentError = null
                            )
                        else
                            previousState.copy(
                                isLoadingSendComment = false,
                                sendCommentError = result.error
                            )
                    }
                    is CommentsResult.CommentResult.InFlight -> {
                        previousState.copy(
                            isLoadingSendComment = true
                        )
                    }
                }
                is CommentsResult.DeleteCommentResult -> when (result) {
                    is CommentsResult.DeleteCommentResult.Success -> {
                        // The comment list is not touched here; deletedCommentSuccess stays true
                        // until a LoadCommentsResult clears it.
                        previousState.copy(
                            deletedCommentSuccess = true,
                            error = null
                        )
                    }
                    is CommentsResult.DeleteCommentResult.Failure -> {
                        previousState.copy(
                            error = result.error
                        )
                    }
                    is CommentsResult.DeleteCommentResult.InFlight -> {
                        // Returns the same instance, so distinctUntilChanged emits nothing for
                        // this result.
                        previousState
                    }
                }
                is CommentsResult.LoadPublicationResult -> when (result) {
                    is CommentsResult.LoadPublicationResult.Success -> {
                        previousState.copy(
                            publication = result.publication,
                            error = null
                        )
                    }
                    is CommentsResult.LoadPublicationResult.Failure -> {
                        previousState.copy(
                            error = result.error
                        )
                    }
                    is CommentsResult.LoadPublicationResult.InFlight -> {
                        previousState
                    }
                }
                is CommentsResult.LoadUserResult -> when (result) {
                    is CommentsResult.LoadUserResult.Success -> {
                        // Login status and avatar come only from this result; until it arrives the
                        // state holds the defaults from CommentsViewState.
                        previousState.copy(
                            userLoggedIn = result.userLoggedIn,
                            userAvatar = result.userAvatar,
                            error = null
                        )
                    }
                    is CommentsResult.LoadUserResult.Failure -> {
                        previousState.copy(
                            error = result.error
                        )
                    }
                    is CommentsResult.LoadUserResult.InFlight -> {
                        previousState
                    }
                }
            }
        }
    }
}
