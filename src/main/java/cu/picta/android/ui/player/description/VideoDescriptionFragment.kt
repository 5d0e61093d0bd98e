/*
 * Shows a video's title, counts, vote buttons and subscribe button, with a two-page tab pager for
 * next content and comments, in a model-view-intent loop. intents() merges a one-off initial
 * intent, built from the fragment arguments, with three subjects that click handlers and goToPlay
 * feed, and hands the stream to the view model. The view model's states come back through render,
 * which caches the publication, channel, vote and subscription in fields. The click handlers and
 * VoteClickListener then read those cached fields to choose the next intent. onViewCreated must
 * fill the suffix table and bind the progress button before any count is formatted or a subscribe
 * click shows progress.
 */
package cu.picta.android.ui.player.description

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Subscription
import cu.picta.android.api.response.Vote
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.adapters.ViewPagerAdapter
import cu.picta.android.ui.player.PlayerViewState
import cu.picta.android.ui.player.comments.CommentsFragment
import cu.picta.android.ui.player.nextcontent.NextContentFragment
import cu.picta.android.util.ScreenUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.ocpsoft.prettytime.PrettyTime

class VideoDescriptionFragment : AbstractFragment(), MviView<VideoDescriptionIntent, PlayerViewState> {

  /**
   * Stays null unless the host context implements Actions, and then sign-in navigation is silently
   * skipped.
   */
  private var actionsListener: Actions? = null
  @Inject
  internal lateinit var disposables: CompositeDisposable

  internal var userLoggedIn = false
  internal var publication: Content.PublicationV2? = null
  private var channel: Content.Channel? = null
  /**
   * Kept locally so vote clicks can change the shown counts at once. Reloaded from the server only
   * when render sees a different publication.
   */
  internal var likes: Long = 0
  internal var dislikes: Long = 0
  private lateinit var videoDescriptionViewModel: VideoDescriptionViewModel
  private var nextContent: NextContentFragment? = null
  private var comments: CommentsFragment? = null
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * An empty Vote (null id) means the user has not voted. VoteClickListener reads this to choose
   * between creating, switching and removing a vote.
   */
  internal var vote: Vote = Vote()
  private var subscription: Subscription = Subscription()

  /**
   * Maps each power of 1000 to its suffix. It is empty until onViewCreated fills it, so
   * formatCount on a value of 1000 or more fails before then.
   */
  private val suffixes = TreeMap<Long, String>()
  private val loadDescriptionSubject = PublishSubject.create<VideoDescriptionIntent.LoadDescriptionIntent>()
  internal val likeOrDislikeSubject = PublishSubject.create<VideoDescriptionIntent.LikeOrDislikeIntent>()
  private val subscriptionSubject = PublishSubject.create<VideoDescriptionIntent.SubscriptionIntent>()
  private val prettyTime = PrettyTime()

  /**
   * The button labelled cancel only closes the dialog. The authenticate button goes to sign-in
   * only if the user is still logged out when it is pressed.
   */
  internal fun authenticationDialog() {
    val alertDialog = AlertDialog.Builder(context!!)
    alertDialog.setMessage(getString(R.string.must_be_auth))
    alertDialog.setPositiveButton(
        getString(R.string.cancel),
        DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
        })
    alertDialog.setNegativeButton(
        getString(
            R.string.authenticate),
        DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
          if (!userLoggedIn) {
            actionsListener?.goToSignIn()
          }
        })
    val dialog = alertDialog.create()
    dialog.show()
  }

  /**
   * Shortens a count to at most one decimal and a suffix. For 1234, floorEntry gives 1000 "k",
   * truncated = 1234 / 100 = 12, and 1.2 differs from 1, so the result is "1.2k". For 15000,
   * truncated = 150 is not below 100, so the result is "15k". For 1000, truncated = 10 gives 1.0
   * == 1, so the result is "1k".
   */
  fun formatCount(value: Long): String {
    // Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
    if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1)
    // Negatives are formatted as their magnitude with a leading minus, so -1500 becomes "-1.5k".
    if (value < 0) return "-" + formatCount(-value)
    if (value < 1000) return java.lang.Long.toString(value) //deal with easy case

    val sE = suffixes.floorEntry(value)
    val divideBy = sE!!.key
    val suffix = sE.value

    val truncated = value / (divideBy!! / 10) //the number part of the output times 10
    // A decimal is shown only when the whole part is a single digit and the tenths digit is not
    // zero.
    val hasDecimal = truncated < 100 && truncated / 10.0 != (truncated / 10).toDouble()
    return if (hasDecimal)
      (truncated / 10.0).toString() + suffix
    else
      (truncated / 10).toString() + suffix
  }

  /**
   * Switches the pager children and the description to another publication. The description part
   * goes through the same intent stream as the initial load.
   */
  fun goToPlay(publicationId: Int, publicationName: String, channelId: Int, username: String) {
    nextContent?.getPlayList(publicationId)
    comments?.getComments(publicationId, publicationName)
    loadDescriptionSubject.onNext(VideoDescriptionIntent.LoadDescriptionIntent(publicationId,
        channelId, username))
  }

  /**
   * The initial intent is emitted again on every call, and onViewCreated calls this once per view.
   * The arguments must hold the user name, or the !! throws.
   */
  override fun intents(): Observable<VideoDescriptionIntent> {
    val intents = arguments!!.getInt(ARGUMENT_PUBLICATION_ID)
    val channelId = arguments!!.getInt(ARGUMENT_CHANNEL_ID)
    val userName: String = arguments!!.getString(ARGUMENT_USER_NAME)!!
    val initialIntent = Observable.just(VideoDescriptionIntent.InitialIntent(intents, channelId,
        userName))
    return Observable.merge(
        initialIntent,
        loadDescriptionSubject,
        likeOrDislikeSubject,
        subscriptionSubject
    )
  }

  override fun layout(): Int {
    return R.layout.fragment_video_description
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is Actions) {
      actionsListener = context
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The fragment instance and its fields survive configuration changes. Only the view and its
    // subscriptions are rebuilt.
    retainInstance = true
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clears the subscriptions without disposing the container, so the next onViewCreated can add
    // to it again.
    disposables.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Calls create directly on the factory, so each new view gets a newly built view model.
    videoDescriptionViewModel = viewModelFactory.create(VideoDescriptionViewModel::class.java)

    // Setting the same keys again on a later view creation just overwrites them.
    suffixes[1000L] = "k"
    suffixes[1000_000L] = "M"
    suffixes[1000_000_000L] = "G"
    suffixes[1000_000_000_000L] = "T"
    suffixes[1000_000_000_000_000L] = "P"
    suffixes[1000_000_000_000_000_000L] = "E"

    // Binding must come before showProgress and hideProgress are used on this button in the click
    // handler and in render.
    bindProgressButton(requireView().findViewById<MaterialButton>(R.id.subscribe))
    requireView().findViewById<MaterialButton>(R.id.subscribe).attachTextChangeAnimator()

    val publicationId = arguments!!.getInt(ARGUMENT_PUBLICATION_ID)
    val publicationName = arguments!!.getString(ARGUMENT_PUBLICATION_NAME)!!
    nextContent = NextContentFragment.newInstance(publicationId)
    comments = CommentsFragment.newInstance(publicationName, publicationId)

    val adapter = ViewPagerAdapter(childFragmentManager)
    adapter.addFragment(nextContent!!, getString(R.string.fragment_next_content_title))
    adapter.addFragment(comments!!, getString(R.string.fragment_comments_title))
    requireView().findViewById<ViewPager>(R.id.view_pager).adapter = adapter
    // With two pages the limit is 1, which keeps both child fragments alive while the other tab is
    // shown.
    requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = adapter.count - 1
    requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(
        requireView().findViewById<ViewPager>(
        R.id.view_pager))

    // Kind 0 means like and kind 1 means dislike. throttleFirst drops any further clicks within
    // one second of the first.
    disposables.add(
        requireView().findViewById<MaterialButton>(
            R.id.like)
        .clicks()
        .throttleFirst(1000, TimeUnit.MILLISECONDS)
        .subscribe(VoteClickListener(0, this)))

    disposables.add(
        requireView().findViewById<MaterialButton>(
            R.id.dislike)
        .clicks()
        .throttleFirst(1000, TimeUnit.MILLISECONDS)
        .subscribe(VoteClickListener(1, this)))

    disposables.add(
        requireView().findViewById<MaterialButton>(
            R.id.subscribe)
        .clicks()
        .throttleFirst(1000, TimeUnit.MILLISECONDS)
        .subscribe {
          if (userLoggedIn) {
            // A null subscriptionId sends a request without an id; otherwise the existing id is
            // sent. Either way nothing is sent until render has set channel.
            val channelId = channel?.id ?: return@subscribe
            if (subscription.subscriptionId == null) {
              subscriptionSubject.onNext(VideoDescriptionIntent.SubscriptionIntent(null,
                  channelId))
            } else {
              subscriptionSubject.onNext(VideoDescriptionIntent.SubscriptionIntent(
                  subscription.subscriptionId,
                  channelId))
            }
            // The icon is hidden and a spinner shown until render gets a subscription state back,
            // then hideProgress restores the label.
            requireView().findViewById<MaterialButton>(R.id.subscribe).icon.alpha = 0
            requireView().findViewById<MaterialButton>(R.id.subscribe).showProgress {
              progressColor = Color.WHITE
            }
            requireView().findViewById<MaterialButton>(R.id.subscribe).isSelected = true
          } else {
            authenticationDialog()
          }
        })

    /**
     * MVI
     */
    disposables.add(videoDescriptionViewModel.states()
        .subscribe(this::render))
    // States are subscribed before intents are handed over, so the state for the initial intent
    // reaches render.
    videoDescriptionViewModel.processIntents(intents())
  }

  override fun render(state: PlayerViewState) {
    // Comparing with the cached publication keeps repeated states from overwriting counts that
    // vote clicks have already changed. A missing reproductions value throws.
    if (state.publication != null && state.publication != publication) {
      publication = state.publication

      view?.findViewById<TextView>(R.id.title)?.text = state.publication.name
      requireView().findViewById<MaterialButton>(R.id.like).visibility = View.VISIBLE
      requireView().findViewById<MaterialButton>(R.id.dislike).visibility = View.VISIBLE
      likes = state.publication.likes.toLong()
      dislikes = state.publication.dislikes.toLong()
      requireView().findViewById<TextView>(R.id.views_date).text = getString(
          R.string.info,
          state.publication.channel.name,
          formatCount((publication?.reproductions
              ?: throw NullPointerException()).toLong()),
          prettyTime.format(publication?.timestamp))
      requireView().findViewById<MaterialButton>(R.id.like).text = formatCount(likes)
      requireView().findViewById<MaterialButton>(R.id.dislike).text = formatCount(
          dislikes)
    }

    // A state without a channel keeps the last known one, so subscribe clicks still have an id.
    if (state.channel != null) {
      channel = state.channel
    }

    userLoggedIn = state.userLoggedIn

    // A vote with an id must carry a value: true fills the like icon, false fills the dislike
    // icon, and null throws.
    if (state.vote.id != null) {
      vote = state.vote
      if (state.vote.value
              ?: throw NullPointerException()) {
        view?.findViewById<MaterialButton>(
            R.id.like)?.setIconResource(
            R.drawable.ic_thumb_up_fill)
        view?.findViewById<MaterialButton>(
            R.id.dislike)?.setIconResource(
            R.drawable.ic_thumb_down)
      } else {
        view?.findViewById<MaterialButton>(R.id.like)?.setIconResource(
            R.drawable.ic_thumb_up)
        view?.findViewById<MaterialButton>(
            R.id.dislike)?.setIconResource(
            R.drawable.ic_thumb_down_fill)
      }
    } else {
      // Resetting to an empty Vote makes the next vote click create a new vote instead of changing
      // one.
      vote = Vote()
      view?.findViewById<MaterialButton>(
          R.id.like)?.setIconResource(
          R.drawable.ic_thumb_up)
      view?.findViewById<MaterialButton>(R.id.dislike)?.setIconResource(
          R.drawable.ic_thumb_down)
    }

    // A non-null id means subscribed, shown with the subscribed label, a gray icon and the
    // selected state. Otherwise the button is reset to the red subscribe form.
    if (state.subscription.subscriptionId != null) {
      subscription = state.subscription
      view?.findViewById<MaterialButton>(
          R.id.subscribe)?.apply {
        icon.alpha = 1
        hideProgress(R.string.subscribed)
        icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_subscriptions)
        iconSize = ScreenUtil.dip2px(requireContext(), 18f)
        iconTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),
            R.color.colorGray))
        isSelected = true
      }
    } else {
      subscription = Subscription()
      view?.findViewById<MaterialButton>(
          R.id.subscribe)?.apply {
        icon.alpha = 1
        hideProgress(R.string.subscribe)
        icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_subscriptions)
        iconTint = ColorStateList.valueOf(ContextCompat.getColor
          (requireContext(), R.color.colorRed))
        iconSize = ScreenUtil.dip2px(requireContext(), 18f)
        isSelected = false
      }
    }
  }

  companion object {
    private const val ARGUMENT_PUBLICATION_ID = "argument_publication_id"
    private const val ARGUMENT_PUBLICATION_NAME = "argument_publication_name"
    private const val ARGUMENT_USER_NAME = "argument_user_name"
    private const val ARGUMENT_CHANNEL_ID = "argument_channel_id"

    /**
     * The bundle keys stored here are read back in intents() and onViewCreated. They are required
     * there, not optional.
     */
    fun newInstance(publicationId: Int, publicationName: String, channelId: Int,
                    username: String): VideoDescriptionFragment {
      val fragment = VideoDescriptionFragment()
      val bundle = Bundle()
      bundle.putInt(ARGUMENT_PUBLICATION_ID, publicationId)
      bundle.putString(ARGUMENT_PUBLICATION_NAME, publicationName)
      bundle.putString(ARGUMENT_USER_NAME, username)
      bundle.putInt(ARGUMENT_CHANNEL_ID, channelId)
      fragment.arguments = bundle
      return fragment
    }
  }
}
