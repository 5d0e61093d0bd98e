/*
 * Shows the paged comments of one publication and lets the user write, edit and delete comments,
 * in MVI style. User actions become CommentsIntent values emitted by intents(). The view model
 * takes them through processIntents and sends CommentsViewState values back into render.
 * onViewCreated reads the arguments and wires the list, the input field and the subscriptions
 * before it hands the intent stream over. render pushes LoadCommentsIntent values back into a
 * subject after a send or delete succeeds, and it moves the LiveData observers for the paged list
 * and the network state to each new state. commentId holds an edit from the moment it is picked
 * until a send succeeds.
 */
package cu.picta.android.ui.player.comments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.view.clicks

import cu.picta.android.R
import cu.picta.android.api.NetworkState
import cu.picta.android.api.Status
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.CommentActions
import cu.picta.android.ui.common.adapters.delegates.CommentsAdapter
import cu.picta.android.ui.player.comments.CommentsIntent.CommentIntent
import cu.picta.android.ui.player.comments.CommentsIntent.DeleteCommentsIntent
import cu.picta.android.ui.player.comments.CommentsIntent.InitialIntent
import cu.picta.android.ui.player.comments.CommentsIntent.LoadCommentsIntent
import cu.picta.android.ui.player.description.VideoDescriptionViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

import retrofit2.HttpException

import timber.log.Timber

import unnamed.AuthenticateClickListener
import unnamed.CancelClickListenerHolder

class CommentsFragment : AbstractFragment(), MviView<CommentsIntent, CommentsViewState> {

    companion object {
        private val TAG = this::class.java.simpleName
        /**
         * Tagged Timber logger used as the error handler when the avatar bitmap fails to load.
         */
        private val LOG = Timber.tag(TAG)

        /**
         * Stores the name and id under the same keys that onViewCreated reads back, so the
         * fragment must be built here for those reads to succeed.
         */
        fun newInstance(publicationName: String, publicationId: Int): CommentsFragment {
            return CommentsFragment().apply {
                arguments = Bundle().apply {
                    putString("argument_publication_name", publicationName)
                    putInt("argument_publication_id", publicationId)
                }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Copied from every rendered state, and false until the first one arrives. It decides whether
     * focusing the input opens the authentication dialog and which avatar is drawn.
     */
    private var userLoggedIn = false
    /**
     * Set when an edit action is picked and sent with the next CommentIntent. Null means no
     * comment is being edited, and it is reset to null after sendCommentSuccess.
     */
    private var commentId: Int? = null
    /**
     * Latest publication from the view model. Its id is the target of sent comments, and -1 is
     * sent if no state has provided one yet.
     */
    private var publication: Content.PublicationV2? = null
    /**
     * Set only when the attaching context implements Actions, otherwise it stays null.
     */
    private var actionsListener: Actions? = null
    private lateinit var commentsViewModel: CommentsViewModel
    private var commentsAdapter = CommentsAdapter()
    private var publicationName = ""
    /**
     * Stays -1 until onViewCreated reads the arguments. intents() is built after that, so
     * InitialIntent carries the real id.
     */
    private var publicationId: Int = -1
    private var userAvatar: String = ""
    private val disposables = CompositeDisposable()
    private val textWatch = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Reads the field from the view rather than from s, and shows the send button only for
            // non-blank text. render also sets this visibility, so whichever runs last wins.
            requireView().findViewById<MaterialButton>(R.id.action_send).visibility =
                    if (!requireView().findViewById<TextInputEditText>(R.id.comment_edit_text).text.isNullOrBlank())
                        View.VISIBLE
                    else
                        View.GONE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

    /**
     * Publish subjects do not replay, so a load or delete pushed before the view model subscribes
     * to intents() is lost.
     */
    private val loadCommentsIntents = PublishSubject.create<LoadCommentsIntent>()
    private val deleteCommentsIntents = PublishSubject.create<DeleteCommentsIntent>()

    /**
     * Kept so that each render can detach the observers of the previous state's LiveData before
     * attaching new ones. Without this, observers would pile up across renders.
     */
    private var commentsPagedList: LiveData<PagedList<Content>>? = null
    private var commentsNetworkState: LiveData<NetworkState>? = null

    /**
     * Stores the id and name first, so the reloads that render starts after a send or delete go to
     * this publication too.
     */
    fun getComments(publicationId: Int, publicationName: String) {
        this.publicationId = publicationId
        this.publicationName = publicationName
        loadCommentsIntents.onNext(LoadCommentsIntent(publicationId, publicationName))
    }

    private fun authenticationDialog() {
        // context!! throws if the fragment is detached. The positive button carries the cancel
        // text and the negative button starts authentication.
        AlertDialog.Builder(context!!)
                .setMessage(getString(R.string.must_be_auth))
                .setPositiveButton(getString(R.string.cancel),
                        CancelClickListenerHolder.listener
                )
                .setNegativeButton(getString(R.string.authenticate),
                        AuthenticateClickListener(this)
                )
                .create()
                .show()
    }

    /**
     * An edit copies the comment text into the input, focuses it, shows the keyboard and remembers
     * commentId for the next send. A delete emits its intent at once, with no confirmation.
     */
    private fun commentActions(actions: CommentActions) {
        when (actions) {
            is CommentActions.CommentActionEdit -> {
                commentId = actions.commentId
                requireView().findViewById<TextInputEditText>(R.id.comment_edit_text).setText(actions.text)
                requireView().findViewById<TextInputEditText>(R.id.comment_edit_text).requestFocus()
                showSoftInput(requireView().findViewById<TextInputEditText>(R.id.comment_edit_text))
            }
            is CommentActions.CommentActionDelete -> deleteCommentsIntents.onNext(DeleteCommentsIntent(actions.commentId))
        }
    }

    /**
     * Merges four sources. InitialIntent is emitted once on subscription, while loads and deletes
     * come from the subjects. Each click on send hides the keyboard and then captures the current
     * text, the publication id and commentId. requireView means this may only be called once the
     * view exists.
     */
    override fun intents(): Observable<CommentsIntent> = Observable.merge(
            Observable.just(InitialIntent(publicationId, publicationName)),
            loadCommentsIntents,
            deleteCommentsIntents,
            requireView().findViewById<MaterialButton>(R.id.action_send)
                    .clicks()
                    .doOnNext {
                        hideSoftInput()
                }
                    .map {
                        CommentIntent(
                                requireView().findViewById<TextInputEditText>(R.id.comment_edit_text)
                                        .text
                                        .toString(),
                                publication?.id ?: -1,
                                commentId
                        )
                    }
    )

    override fun layout() = R.layout.fragment_comments

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) {
            actionsListener = context
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // View-bound subscriptions are cleared in onDestroyView; disposing here closes the
        // composite for good once the fragment itself is destroyed.
        disposables.dispose()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both reads throw if the fragment was not created through newInstance, because the
        // arguments or the name would be missing.
        publicationId = arguments!!.getInt("argument_publication_id")
        publicationName = arguments!!.getString("argument_publication_name")!!

        val videoDescriptionViewModel = viewModelFactory.create(VideoDescriptionViewModel::class.java)
        commentsViewModel = viewModelFactory.create(CommentsViewModel::class.java)
        view.findViewById<RecyclerView>(R.id.comments).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = commentsAdapter
        }

        // Focusing the input while logged out opens the authentication dialog. Since userLoggedIn
        // starts false, this also happens before the first state is rendered.
        view.findViewById<TextInputEditText>(R.id.comment_edit_text).onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus && !userLoggedIn) {
                        authenticationDialog()
                    }
                }
        view.findViewById<TextInputEditText>(R.id.comment_edit_text).addTextChangedListener(textWatch)

        disposables.add(
                commentsViewModel.states()
                        .subscribe(this::render)
        )
        // Edit and delete clicks on comment rows are routed to commentActions.
        disposables += commentsAdapter.commentClickActionsObservable
                .subscribe(this::commentActions)

        // Called last because intents() looks up views through requireView.
        commentsViewModel.processIntents(intents())
    }

    /**
     * Each state reapplies the whole UI: the loading bar, send button, avatar and list bindings.
     */
    override fun render(state: CommentsViewState) {
        if (state.isLoadingCommentList) {
            view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
        }

        // A state without a publication, or with the same one, keeps the current value, so later
        // sends still have an id.
        if (state.publication != null && state.publication != publication) {
            publication = state.publication
        }

        if (state.sendCommentError != null) {
            // Shown for every state that carries a non-null sendCommentError, so repeated states
            // with the same error show the toast again.
            Toast.makeText(requireContext(), "Lo sentimos hubo un error al enviar su comentario", Toast.LENGTH_LONG).show()
        }

        // While a send is in progress the input is cleared and unfocused, and the icon is hidden
        // (alpha 0) behind the progress spinner. Otherwise the spinner is removed and a fresh send
        // drawable replaces the hidden one.
        if (state.isLoadingSendComment) {
            requireView().findViewById<TextInputEditText>(R.id.comment_edit_text).text?.clear()
            requireView().findViewById<TextInputEditText>(R.id.comment_edit_text).clearFocus()
            requireView().findViewById<MaterialButton>(R.id.action_send).icon.alpha = 0
            requireView().findViewById<MaterialButton>(R.id.action_send).showProgress {
                progressColor = ContextCompat.getColor(requireContext(), R.color.colorGray)
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.action_send).hideProgress()
            requireView().findViewById<MaterialButton>(R.id.action_send).icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_send)
        }

        // A true sendVisibility hides the button and false shows it. This overrides whatever the
        // text watcher last set.
        requireView().findViewById<MaterialButton>(R.id.action_send).visibility = if (state.sendVisibility) View.GONE else View.VISIBLE

        if (state.sendCommentSuccess) {
            // Clearing commentId makes the next send carry null, so an edit is not reused. The
            // reload then goes back through intents() into the view model.
            commentId = null
            loadCommentsIntents.onNext(
                    LoadCommentsIntent(
                            publicationId,
                            publicationName
                    )
            )
        }
        if (state.deletedCommentSuccess) {
            loadCommentsIntents.onNext(
                    LoadCommentsIntent(
                            publicationId,
                            publicationName
                    )
            )
        }

        userLoggedIn = state.userLoggedIn
        userAvatar = state.userAvatar
        // Logged in with an avatar: the bitmap Single runs on the io scheduler and the image is
        // drawn on the main thread. userLoggedIn is checked again there because a later render may
        // have changed it in the meantime. Logged in without an avatar leaves the image untouched,
        // while logged out draws the placeholder with an empty url.
        if (userLoggedIn) {
            if (userAvatar.isNotEmpty()) {
                disposables += ImageLoader.loadBitmapAsSingle(
                        requireContext(),
                        userAvatar,
                        R.drawable.ic_account
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (userLoggedIn) {
                                ImageLoader.loadCircleImage(
                                        requireContext(),
                                        requireView().findViewById(R.id.avatar),
                                        userAvatar,
                                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_account)
                                )
                            } else {
                                ImageLoader.loadCircleImage(
                                        requireContext(),
                                        requireView().findViewById(R.id.avatar),
                                        "",
                                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_account)
                                )
                            }
                        }, LOG::e)
            }
        } else {
            ImageLoader.loadCircleImage(
                    requireContext(),
                    requireView().findViewById(R.id.avatar),
                    "",
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_account)
            )
        }

        // Observers are removed with the fragment as owner before rebinding. If the state has no
        // comments, the field becomes null and nothing is observed.
        commentsPagedList?.removeObservers(this)
        commentsPagedList = state.comments?.pagedList
        commentsPagedList?.observe(this, Observer {
            // The error text is hidden only when a non-empty page arrives, so an empty list leaves
            // it as it was. notifyDataSetChanged after submitList forces every row to rebind.
            if (it.isNotEmpty()) {
                view?.findViewById<TextView>(R.id.errors)?.visibility = View.GONE
            }
            commentsAdapter.submitList(it)
            commentsAdapter.notifyDataSetChanged()
        })

        commentsNetworkState?.removeObservers(this)
        commentsNetworkState = state.comments?.networkState
        commentsNetworkState?.observe(this, Observer { networkState ->
            if (networkState?.status == Status.FAILED) {
                view?.findViewById<TextView>(R.id.errors)?.visibility = View.VISIBLE
            }

            when (networkState.error) {
                is HttpException -> {
                    when (networkState.error.code()) {
                        500, 502 -> {
                            view?.findViewById<TextView>(R.id.errors)?.text = getString(R.string.server_error_title)
                        }
                    }
                }
                is UnknownHostException,
                is ConnectException,
                is SocketTimeoutException,
                is SSLHandshakeException,
                is TimeoutException -> {
                    view?.findViewById<TextView>(R.id.errors)?.text = getString(R.string.connection_error_description)
                }
            }
        })
    }

}
