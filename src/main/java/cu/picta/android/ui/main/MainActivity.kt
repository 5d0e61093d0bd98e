/*
 * Hosts the main screen: a view pager switched by bottom navigation, a draggable video player with
 * a description panel, and a live notification stream. User actions arrive through the Actions and
 * GestureEvents callbacks. Each one becomes either a guideline change on root_container or a
 * MainIntent pushed on a PublishSubject. bind() merges those subjects into one stream for
 * MainViewModel and sends each MainViewState to render. render shows toasts, chains the audio
 * upload once a storage URL arrives, and opens or closes the server-sent-event connection by user
 * code. onCreate must build the view model, history and draggable view before bind, because render
 * and the gesture callbacks use them.
 */
package cu.picta.android.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lockwood.memorizingpager.NavigationHistory
import com.saladevs.rxsse.RxSSE
import com.saladevs.rxsse.ServerSentEvent
import com.startapp.sdk.adsbase.StartAppAd

import cu.picta.android.animations.youtubeux.GestureEvents
import cu.picta.android.animations.youtubeux.VideoTouchHandler
import cu.picta.android.api.response.Content
import cu.picta.android.base.activity.AbstractActivity
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.dialogs.TimePickerDialog
import cu.picta.android.ui.about.AboutFragment
import cu.picta.android.ui.auth.AuthActivity
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.player.description.VideoDescriptionFragment
import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment
import cu.picta.android.ui.profile.ProfileFragment
import cu.picta.android.util.deviceHeight
import cu.picta.android.util.deviceWidth
import cu.picta.android.util.initNotificationBadge
import cu.picta.android.util.isPortrait
import cu.picta.android.R
import cu.picta.android.vo.Download
import cu.uci.apklisupdate.ApklisUpdate
import cu.uci.apklisupdate.UpdateCallback
import cu.uci.apklisupdate.model.AppUpdateInfo

import dagger.android.AndroidInjection

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File

import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min


import retrofit2.HttpException

import timber.log.Timber

/**
 * MviView lets MainViewModel take intents() and push states into render. Actions supplies the
 * navigation and playback entry points. GestureEvents receives drag results from the
 * VideoTouchHandler built in initDraggableView.
 */
class MainActivity : AbstractActivity(),
    MviView<MainIntent, MainViewState>,
    Actions,
    ViewPager.OnPageChangeListener,
    GestureEvents {

    // Views of the layout, looked up where they are used.
    private val view_pager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.view_pager)
    /**
     * Like the other getters here, each read runs findViewById again instead of caching the view.
     */
    private val navigation: com.google.android.material.bottomnavigation.BottomNavigationView get() = findViewById(R.id.navigation)
    private val root_container: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.root_container)
    private val guideline_horizontal: androidx.constraintlayout.widget.Guideline get() = findViewById(R.id.guideline_horizontal)
    private val guideline_vertical: androidx.constraintlayout.widget.Guideline get() = findViewById(R.id.guideline_vertical)
    private val guideline_bottom: androidx.constraintlayout.widget.Guideline get() = findViewById(R.id.guideline_bottom)
    private val guideline_margin_end: androidx.constraintlayout.widget.Guideline get() = findViewById(R.id.guideline_margin_end)
    private val description_container: android.widget.FrameLayout get() = findViewById(R.id.description_container)
    private val player_container: android.widget.FrameLayout get() = findViewById(R.id.player_container)

    companion object {
        val TAG: String = MainActivity::class.java.simpleName
        // Tagged logger, also used by ErrorLogConsumer.
        val LOG: Timber.Tree = Timber.tag(TAG)
        // Request codes told apart in onActivityResult: 2 for the sign-in screen, 6 for the audio
        // recorder.
        const val AUTH_REQUEST = 2
        // Bundle key under which onSaveInstanceState stores the navigation history and initHistory
        // reads it back.
        const val EXTRA_NAV_HISTORY = "nav_history"
        const val REQUEST_RECORD_AUDIO = 6
        // Single WAV path shared by recordAudio, where the recorder writes, and onActivityResult,
        // which reopens it for upload, so every recording targets the same file.
        val AUDIO_FILE_PATH: String = Environment.getExternalStorageDirectory().path +
                "/recorded_audio.wav"
        
        
        fun newIntent(context: Context) = Intent(context, MainActivity::class.java)
    }
    
    
    /**
     * Filled through inject(); onCreate reads it right after super.onCreate to build the view
     * model.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Receives intents in bind and holds the playing flag shared by goToPlay, dismiss and the back
     * handler.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * One ConstraintSet reused by every animated layout change; each use first clones
     * root_container so the set starts from the current layout.
     */
    private val constraintSet = ConstraintSet()
    private val disposables = CompositeDisposable()
    /**
     * File sent with UploadAudioIntent in render; reset to the same path after each successful
     * recording.
     */
    private var audio: File = File(AUDIO_FILE_PATH)
    /**
     * Client for the notification event stream opened in render.
     */
    private val rxSSE: RxSSE = RxSSE()
    
    /**
     * Instance loaded into main_container by initRootFragment when none exists, and told to reload
     * its pager on sign out.
     */
    private val mainFragment = MainFragment.newInstance()
    /**
     * Latest username from render, passed to every description fragment created or reused in
     * goToPlay; empty until the first state arrives.
     */
    private var username: String = ""
    /**
     * Maps the four tabs to pager pages 0 to 3 without scroll animation and pushes each page onto
     * navigationHistory so back can return to it. Any other item id returns false, which leaves
     * the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.navigation_home ->
                    {
                        view_pager.setCurrentItem(0, false)
                        navigationHistory.pushItem(0)
                        return true
                    }
                R.id.navigation_search ->
                    {
                        view_pager.setCurrentItem(1, false)
                        navigationHistory.pushItem(1)
                        return true
                    }
                R.id.navigation_notifications ->
                    {
                        view_pager.setCurrentItem(2, false)
                        navigationHistory.pushItem(2)
                        return true
                    }
                R.id.navigation_live_tv ->
                    {
                        view_pager.setCurrentItem(3, false)
                        navigationHistory.pushItem(3)
                        return true
                    }
                
            }
            return false
        }
    }
    /**
     * Layout params of the four guidelines, captured in initDraggableView and changed in place by
     * scaleVideo and swipeVideo on every drag step.
     */
    private lateinit var paramsGlHorizontal: ConstraintLayout.LayoutParams
    private lateinit var paramsGlVertical: ConstraintLayout.LayoutParams
    private lateinit var paramsGlBottom: ConstraintLayout.LayoutParams
    private lateinit var paramsGlMarginEnd: ConstraintLayout.LayoutParams
    private lateinit var animationTouchListener: VideoTouchHandler
    /**
     * Set when goToPlay creates the description fragment and cleared when dismiss finishes; later
     * calls look the fragment up by class instead.
     */
    private var videoDescriptionFragment: VideoDescriptionFragment? = null
    /**
     * Stack of visited pager pages; restored in initHistory and replaced with an empty one on sign
     * in and sign out.
     */
    private lateinit var navigationHistory: NavigationHistory
    /**
     * Each subject here is one source merged in intents(); calling onNext on it delivers that
     * intent to MainViewModel.
     */
    private val onDeactivateIntentSubject = PublishSubject.create<MainIntent.DeactivateIntent>()
    private val getUrlMinioIntentSubject = PublishSubject.create<MainIntent.GetUrlMinioIntent>()
    private val uploadAudioIntentSubject = PublishSubject.create<MainIntent.UploadAudioIntent>()
    private val markNotificationAsSeemedIntentSubject =
        PublishSubject.create<MainIntent.MarkAsSeemedIntent>()
    private val onScheduleDownloadIntentSubject =
        PublishSubject.create<MainIntent.ScheduleDownloadIntent>()

    /**
     * Badge view from initNotificationBadge; the safe calls make show and hide do nothing while it
     * is null.
     */
    private var notificationBadge: View? = null
    /**
     * Holds only the current notification stream, so clearing it closes that stream without
     * touching disposables.
     */
    private val notificationDisposable = CompositeDisposable()
    /**
     * User code the open stream was built for; render compares against it to avoid reconnecting on
     * each state with the same code.
     */
    private var notificationCode = ""
    private val userCodeIntentSubject = PublishSubject.create<MainIntent.UserCodeIntent>()
    private var currentCategory: String? = null
    
    /**
     * Asks StartAppAd to show an ad each time the activity pauses.
     */
    override fun onPause() {
        super.onPause()
        StartAppAd.showAd(this)
    }
    
    /**
     * The states subscription lives in disposables until onDestroy; the intents are handed over
     * after it is in place.
     */
    private fun bind() {
        disposables.add(mainViewModel.states().subscribe(::render))
        mainViewModel.processIntents(intents())
    }
    
    /**
     * Only a newer release produces UI: errors are logged and onOldUpdate does nothing. The dialog
     * is built inside runOnUiThread, which needs b to be an Activity, so it is shown on the main
     * thread whichever thread delivers the callback.
     */
    private fun checkForUpdates(b: Context) {
        ApklisUpdate.hasAppUpdate(b, object : UpdateCallback {
            override fun onError(throwable: Throwable) {
                Timber.e(throwable)
            }
            
            override fun onNewUpdate(appUpdateInfo: AppUpdateInfo) {
                (b as Activity).runOnUiThread {
                    // The message is the changelog label followed by the release changelog
                    // converted from HTML. Cancel only dismisses; download opens the app's store
                    // page through a chooser and then dismisses.
                    val dialog = AlertDialog.Builder(b)
                        .setTitle(getString(R.string.new_release))
                        .setMessage(
                            getString(R.string.changelog) + "\n" + HtmlCompat.fromHtml(
                                appUpdateInfo.last_release.changelog,
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                        )
                        .setNegativeButton(R.string.cancel, DismissOnClickListener.instance)
                        .setPositiveButton(R.string.download) { dialogInterface, _ ->
                            val aptoideIntent = Intent(Intent.ACTION_VIEW)
                            aptoideIntent.data = Uri.parse("https://www.apklis.cu/application/cu.picta.android")
                            startActivity(Intent.createChooser(aptoideIntent, ""))
                            dialogInterface.dismiss()
                        }
                        .create()
                    
                    dialog.show()
                }
            }
            
            override fun onOldUpdate(appUpdateInfo: AppUpdateInfo) {
            }
        })
        
    }
    
    /**
     * Slides the player out in a 250 ms overshoot transition: vertical guideline to -0.55, margin
     * end to 0. That keeps the same 0.55 gap swipeVideo uses. Only when the animation ends are
     * playing cleared, the description reference dropped and the stack popped to MainFragment, so
     * the fragments stay on screen while they animate away.
     */
    private fun dismiss() {
        // Cloning first means only the two guidelines set below differ from the current layout.
        constraintSet.clone(root_container)
        

        constraintSet
            .setGuidelinePercent(
                guideline_vertical.id,
                -0.55f
            )
        constraintSet
            .setGuidelinePercent(guideline_margin_end.id, 0f)
        val transition = ChangeBounds()
        transition.interpolator = AnticipateOvershootInterpolator(1.0f)
        transition.duration = 250
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionEnd(transition: Transition) {
                mainViewModel.playing = false
                videoDescriptionFragment = null
                popTo(MainFragment::class.java, false)
            }
            
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
            override fun onTransitionStart(transition: Transition) {}
        })
        // beginDelayedTransition must run before applyTo so the constraint change is captured and
        // animated instead of applied at once.
        TransitionManager.beginDelayedTransition(root_container, transition)
        constraintSet.applyTo(root_container)
    }
    
    /**
     * Sets both guidelines to 100 and the description alpha to 0, moving the player area out of
     * view. initDraggableView calls it once, so nothing shows before goToPlay.
     */
    private fun hide() {
        constraintSet.clone(root_container)
        constraintSet
            .setGuidelinePercent(
                guideline_horizontal.id,
                100f
            )
        constraintSet
            .setGuidelinePercent(
                guideline_vertical.id,
                100f
            )
        constraintSet
            .setAlpha(
                description_container.id,
                0f
            )
        val transition = ChangeBounds()
        transition.interpolator = AnticipateOvershootInterpolator(1.0f)
        transition.duration = 250
        TransitionManager.beginDelayedTransition(root_container, transition)
        constraintSet.applyTo(root_container)
    }
    
    /**
     * Only emits DeactivateIntent; the view model decides what it does.
     */
    override fun deactivate() {
        onDeactivateIntentSubject.onNext(MainIntent.DeactivateIntent)
    }

    
    override fun goToAbout() {
        startAboutFragment()
    }

    
    /**
     * For either Content kind it does one of two things: it creates and loads a description
     * fragment, or it tells the existing one to switch publication. The player fragment is loaded
     * once and then reused. Afterwards the player is expanded and playing is set, which the back
     * handler and dismiss read.
     */
    override fun goToPlay(publication: Content) {
        animationTouchListener.show()
        if (publication is Content.PublicationV2) {
            if (findFragment(VideoDescriptionFragment::class.java) == null) {
                videoDescriptionFragment = VideoDescriptionFragment.newInstance(
                    publication.id,
                    publication.name,
                    publication.channel.id,
                    username
                )
                loadRootFragment(R.id.description_container, videoDescriptionFragment!!)
            } else {
                findFragment(VideoDescriptionFragment::class.java)?.goToPlay(
                    publication.id,
                    publication.name,
                    publication.channel.id,
                    username
                )
            }
            if (findFragment(VideoPlayerFragment::class.java) == null) {
                loadRootFragment(R.id.player_container, VideoPlayerFragment.newInstance())
            }
        } else {
            // Any Content that is not PublicationV2 is cast to Content.Publication, whose channel
            // id is the flat channelId field rather than channel.id.
            if (findFragment(VideoDescriptionFragment::class.java) == null) {
                videoDescriptionFragment = VideoDescriptionFragment.newInstance(
                    (publication as Content.Publication).id,
                    publication.name,
                    publication.channelId,
                    username
                )
                loadRootFragment(R.id.description_container, videoDescriptionFragment!!)
            } else {
                findFragment(VideoDescriptionFragment::class.java)?.goToPlay(
                    (publication as Content.Publication).id,
                    publication.name,
                    publication.channelId,
                    username
                )
            }
            if (findFragment(VideoPlayerFragment::class.java) == null) {
                loadRootFragment(R.id.player_container, VideoPlayerFragment.newInstance())
            }
        }
        
        animationTouchListener.setExpanded(true)
        mainViewModel.playing = true
        
    }
    
    /**
     * Loads the profile into second_container only when no ProfileFragment exists, so repeated
     * calls do not stack copies.
     */
    override fun goToProfile() {
        if (findFragment(ProfileFragment::class.java) == null)
            loadRootFragment(R.id.second_container, ProfileFragment.newInstance())
    }

    
    override fun goToSignIn() {
        signIn()
    }

    
    /**
     * Re-emits UserCodeIntent, the same intent sent at startup and after sign in. The code in the
     * next state decides in render whether the notification stream stays open. Then pager, tab and
     * history are reset to home, so back cannot reach pages of the old session.
     */
    override fun goToSignOut() {
        userCodeIntentSubject.onNext(MainIntent.UserCodeIntent)
        mainFragment.reloadViewPager()
        view_pager.setCurrentItem(0, false)
        navigation.menu.getItem(0).isChecked = true
        navigationHistory = NavigationHistory()
    }
    
    override fun hideNotificationBadge() {
        notificationBadge?.isVisible = false
    }
    
    override fun inject() = AndroidInjection.inject(this)

    
    /**
     * onUpdateDownloadListIntent and userCodeIntent each emit once when subscribed, so binding at
     * once sends UpdateDownloadListIntent and UserCodeIntent. The other sources emit only when
     * pushed.
     */
    override fun intents(): Observable<MainIntent> = Observable.merge(
        listOf(
            onUpdateDownloadListIntent(), onDeactivateIntent(), onScheduleDownloadIntent(),
            userCodeIntent(), markNotificationAsSeemedIntentSubject, getUrlMinioIntentSubject, uploadAudioIntentSubject
        )
    )
    
    override fun layout(): Int = R.layout.activity_main
    
    /**
     * Wraps the ids of unseen notifications in MarkAsSeemedIntent for the view model.
     */
    override fun markNotificationAsSeemed(notificationsUnSeemed: List<String>) {
        markNotificationAsSeemedIntentSubject.onNext(MainIntent.MarkAsSeemedIntent(notificationsUnSeemed))
        
    }
    
    /**
     * A successful sign in re-sends UserCodeIntent; other sign-in results are ignored. A finished
     * recording reopens the WAV file and asks for an upload URL, and render starts the upload when
     * that URL arrives. A cancelled recording only shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AUTH_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    userCodeIntentSubject.onNext(MainIntent.UserCodeIntent)
                }
            }
            REQUEST_RECORD_AUDIO -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        audio = File(AUDIO_FILE_PATH)
                        getUrlMinioIntentSubject.onNext(MainIntent.GetUrlMinioIntent)
                    }
                    Activity.RESULT_CANCELED ->
                        Toast.makeText(this, getString(R.string.record_failed), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    /**
     * Back is consumed in order. First it pops to the page navigationHistory returns, otherwise it
     * goes to page 0. Next it collapses an expanded player, hiding controls and forcing portrait
     * in landscape. Then it closes a minimized playing video by popping to MainFragment without
     * animation. Only then does the default back run.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressedSupport() {
        if (!navigationHistory.isEmpty()) {
            view_pager.setCurrentItem(navigationHistory.onBackPressed(), false)
        } else if (view_pager.currentItem != 0) {
            view_pager.setCurrentItem(0, false)
        } else {
            if (animationTouchListener.isExpanded()) {
                animationTouchListener.setExpanded(false)
                mainViewModel.showControllers(false)
                if (!isPortrait)this@MainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else if (mainViewModel.playing) {
                mainViewModel.playing = false
                popTo(MainFragment::class.java, false)
            } else
                super.onBackPressedSupport()
        }
    }
    
    /**
     * A tap on a minimized player expands it; on an expanded one it goes to the view model's
     * onClicked.
     */
    override fun onClick(view: View) {
        if (!animationTouchListener.isExpanded())
            animationTouchListener.setExpanded(true)
        else
            mainViewModel.onClicked()
    }
    
    /**
     * Portrait re-enables dragging and leaves full screen. Landscape disables dragging, forces the
     * player expanded and goes full screen. The player container is then resized: in portrait the
     * height follows constraints and the width is 0, which is MATCH_CONSTRAINT. In landscape it
     * takes the device height and width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.e("Config Changes")
        if (isPortrait) {
            animationTouchListener.setEnabled(true)
            enableFullScreen(false)
        } else {
            animationTouchListener.setEnabled(false)
            if (!animationTouchListener.isExpanded())
                animationTouchListener.setExpanded(true)
            enableFullScreen(true)
        }
        
        constraintSet.clone(root_container)
        constraintSet
            .constrainHeight(player_container.id,
                if (isPortrait) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                else deviceHeight)
        constraintSet
            .constrainWidth(player_container.id,
                if (isPortrait) 0
                else deviceWidth)
        constraintSet.applyTo(root_container)
        
    }
    
    /**
     * The view model must exist before bind and the gesture handlers, and the history before any
     * tab tap. The draggable view must be set up before render or a gesture reaches
     * animationTouchListener. bind runs last, so every field render touches is already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = viewModelFactory.create(MainViewModel::class.java)
        initRootFragment()
        initHistory(savedInstanceState)
        initBottomNavigation()
        initDraggableView()
        checkForUpdates(this)
        bind()
    }
    
    /**
     * A disposed CompositeDisposable disposes anything added later, so no stream can stay open
     * past this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        notificationDisposable.dispose()
    }
    
    override fun onDismiss(view: View) {
        dismiss()
    }
    
    override fun onExpand(isExpanded: Boolean) {
        setViewExpanded(isExpanded)
    }
    
    override fun onPageScrollStateChanged(p0: Int) {
    }
    
    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }
    
    /**
     * Keeps the bottom bar in step with the pager; menu item order is used directly as page index
     * 0 to 3.
     */
    override fun onPageSelected(itemOrder: Int) {
        navigation.menu.getItem(itemOrder).isChecked = true
    }
    
    /**
     * Saves the history so initHistory can restore the back order after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_NAV_HISTORY, navigationHistory)
    }
    
    /**
     * During a vertical drag the controls are hidden and the layout follows the drag fraction.
     */
    override fun onScale(percentage: Float) {
        mainViewModel.showControllers(false)
        scaleVideo(percentage)
    }
    
    override fun onSwipe(percentage: Float) {
        swipeVideo(percentage)
    }
    
    /**
     * Opens the recorder for a WAV at AUDIO_FILE_PATH; recording waits for the user to start and
     * the screen stays on. The result returns to onActivityResult with REQUEST_RECORD_AUDIO.
     */
    override fun recordAudio() {
        AndroidAudioRecorder.with(this)
            .setFilePath(AUDIO_FILE_PATH)
            .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .setRequestCode(REQUEST_RECORD_AUDIO)
            .setAutoStart(false)
            .setKeepDisplayOn(true)
            .record()
    }
    
    /**
     * A state with error set is skipped entirely, including username and notification handling.
     * Only an HttpException with a code other than 408 is toasted; other upload errors are not
     * shown.
     */
    override fun render(state: MainViewState) {
        if (state.error != null) return
        val uploadError = state.uploadError
        if (uploadError != null && uploadError is HttpException && uploadError.code() != 408) {
            Toast.makeText(this, uploadError.message, Toast.LENGTH_SHORT).show()
        }
        if (state.successUpload) {
            Toast.makeText(this, getString(R.string.success_upload), Toast.LENGTH_SHORT).show()
        }
        // Each state carrying urlMinio sends one UploadAudioIntent with the current audio file.
        if (state.urlMinio != null) {
            uploadAudioIntentSubject.onNext(
                MainIntent.UploadAudioIntent(
                    state.urlMinio,
                    audio
                )
            )
        }
        username = state.username
        // A new non-blank userCode replaces the stream. Failures are retried through
        // RetryWhenFunction and events are handled on the main thread. A blank code ends it.
        if (state.userCode.isNotBlank() && state.userCode != notificationCode) {
            // Example: the code changes from A to B. The old stream is cleared, notificationCode
            // becomes B and a new connection opens; a later state still carrying B does nothing.
            // clear is used instead of dispose so the container can take the new stream.
            notificationDisposable.clear()
            notificationCode = state.userCode
            notificationDisposable
                .plusAssign(rxSSE.connectTo(
                    getString(R.string.picta_notifications_url, state.userCode)
                )
                    .retryWhen(RetryWhenFunction.instance)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::notify, ErrorLogConsumer.instance))
        } else if (state.userCode.isBlank()) {
            notificationCode = ""
            notificationDisposable
                .clear()
        }
        currentCategory = "Home"
    }
    
    /**
     * The picker receives the download and the subject behind ScheduleDownloadIntent in intents().
     */
    override fun scheduleDownloadAction(download: Download) {
        TimePickerDialog(download, onScheduleDownloadIntentSubject)
            .show(supportFragmentManager, "timePicker")
        
    }
    
    override fun showNotificationBadge() {
        notificationBadge?.isVisible = true
    }
    
    private fun initBottomNavigation() {
        notificationBadge = initNotificationBadge()
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        
        
    }
    
    /**
     * Captures the guideline params for the drag math, hides the player area and attaches a
     * VideoTouchHandler, built with this activity, to player_container.
     */
    private fun initDraggableView() {
        paramsGlHorizontal =
            guideline_horizontal.layoutParams as ConstraintLayout.LayoutParams
        paramsGlVertical =
            guideline_vertical.layoutParams as ConstraintLayout.LayoutParams
        paramsGlBottom =
            guideline_bottom.layoutParams as ConstraintLayout.LayoutParams
        paramsGlMarginEnd =
            guideline_margin_end.layoutParams as ConstraintLayout.LayoutParams
        
        hide()
        animationTouchListener = VideoTouchHandler(this, this)
        player_container.setOnTouchListener(animationTouchListener)
    }
    
    /**
     * Without a bundle the history starts empty; otherwise it is the parcel saved in
     * onSaveInstanceState, cast back to NavigationHistory.
     */
    private fun initHistory(savedInstanceState: Bundle?) {
        navigationHistory = if (savedInstanceState == null) NavigationHistory() else
            savedInstanceState.getParcelable<Parcelable>(EXTRA_NAV_HISTORY) as NavigationHistory
        
    }
    
    private fun initRootFragment() {
        if (findFragment(MainFragment::class.java) == null)
            loadRootFragment(R.id.main_container, mainFragment)
        
    }
    
    /**
     * Any event with non-blank data shows the badge; only hideNotificationBadge hides it again.
     */
    private fun notify(serverSentEvent: ServerSentEvent) {
        if (serverSentEvent.data.isNotBlank()) showNotificationBadge()
    }
    
    
    private fun onDeactivateIntent(): Observable<MainIntent.DeactivateIntent> =
        onDeactivateIntentSubject
    
    
    private fun onScheduleDownloadIntent(): Observable<MainIntent.ScheduleDownloadIntent> =
        onScheduleDownloadIntentSubject
    
    
    /**
     * Emits exactly once per subscription, so each bind sends one UpdateDownloadListIntent.
     */
    private fun onUpdateDownloadListIntent(): Observable<MainIntent.UpdateDownloadListIntent> =
        Observable.just(MainIntent.UpdateDownloadListIntent)
    
    
    /**
     * Input is clamped to 0..0.705 and r = clamped / 0.705. Horizontal is the clamped value,
     * vertical 0.425 r, bottom 1 - 0.08 r, margin end 1 - 0.025 r, description alpha 1 - r.
     * Example: 0.3525 gives r 0.5, so 0.3525, 0.2125, 0.96, 0.9875 and alpha 0.5. At r 1 it
     * reaches setViewExpanded's collapsed values.
     */
    private fun scaleVideo(percentScrollUp: Float) {
        var realScrollUp: Float
        var valueAlpha: Float
        var scaleDown: Float
        val scrollParameter = 0.705f
        
        realScrollUp = max(0f, min(scrollParameter, percentScrollUp))
        valueAlpha = (1f - realScrollUp / scrollParameter)
        val valueVertical = 0.425f * (realScrollUp / scrollParameter)
        scaleDown = 1f - (1f - 0.92f) * (realScrollUp / scrollParameter)
        Timber.e("Bottom : $scaleDown")
        val valueMarginEnd = 1f - (1f - 0.975f) * (realScrollUp / scrollParameter)
        
        
        paramsGlHorizontal.guidePercent = realScrollUp
        paramsGlVertical.guidePercent = valueVertical
        paramsGlBottom.guidePercent = scaleDown
        paramsGlMarginEnd.guidePercent = valueMarginEnd
        // Reassigning layoutParams is what requests a new layout; changing guidePercent alone
        // would not redraw.
        guideline_horizontal.layoutParams = paramsGlHorizontal
        guideline_vertical.layoutParams = paramsGlVertical
        guideline_bottom.layoutParams = paramsGlBottom
        guideline_margin_end.layoutParams = paramsGlMarginEnd
        
        description_container.alpha = valueAlpha
        
        
    }
    
    /**
     * Animates to one of the two end states scaleVideo moves between. Expanded is horizontal 0,
     * vertical 0, bottom 1, margin end 1 with the description visible. Collapsed is 0.705, 0.425,
     * 0.92, 0.975 with the description hidden.
     */
    private fun setViewExpanded(isExpanded: Boolean) {
        constraintSet.clone(root_container)
        constraintSet
            .setGuidelinePercent(
                guideline_horizontal.id,
                if (isExpanded) 0f else 0.705f
            )
        constraintSet
            .setGuidelinePercent(
                guideline_vertical.id,
                if (isExpanded) 0f else 0.425f
            )
        constraintSet
            .setGuidelinePercent(
                guideline_bottom.id,
                if (isExpanded) 1f else 0.92f
            )
        constraintSet
            .setGuidelinePercent(
                guideline_margin_end.id,
                if (isExpanded) 1f else 0.975f
            )
        constraintSet
            .setAlpha(
                description_container.id,
                if (isExpanded) 1f else 0f
            )
        val transition = ChangeBounds()
        transition.interpolator = AnticipateOvershootInterpolator(1.0f)
        transition.duration = 250
        TransitionManager.beginDelayedTransition(root_container, transition)
        constraintSet.applyTo(root_container)
        
    }
    
    /**
     * Starts the auth screen for a result, dismisses any open player and resets pager, tab and
     * history to home; onActivityResult handles the result under AUTH_REQUEST.
     */
    private fun signIn() {
        startActivityForResult(Intent(AuthActivity.newIntent(this)), AUTH_REQUEST)
        dismiss()
        view_pager.setCurrentItem(0, false)
        navigation.menu.getItem(0).isChecked = true
        navigationHistory = NavigationHistory()
    }
    
    private fun startAboutFragment() {
        if (findFragment(AboutFragment::class.java) == null)
            loadRootFragment(R.id.second_container, AboutFragment.newInstance())
    }
    
    /**
     * The swipe is clamped to -0.25..0.425, and margin end is 0.55 plus that, so both guidelines
     * move together 0.55 apart. Example: 0.1 gives vertical 0.1 and margin end 0.65. -0.4 clamps
     * to -0.25 and gives 0.30.
     */
    private fun swipeVideo(percentScrollSwipe: Float) {
        val verticalParameterFormat = 0.425f
        val horizontalParameterFormat = 0.25f
        val realSwipe = max(-horizontalParameterFormat, min(verticalParameterFormat, percentScrollSwipe))
        val valueMarginEnd = 0.55f + realSwipe
        
        paramsGlVertical.guidePercent = realSwipe
        paramsGlMarginEnd.guidePercent = valueMarginEnd
        
        guideline_vertical.layoutParams = paramsGlVertical
        guideline_margin_end.layoutParams = paramsGlMarginEnd
        
        
    }
    
    /**
     * startWith makes each subscription emit UserCodeIntent at once, before any sign in or sign
     * out pushes another.
     */
    private fun userCodeIntent(): Observable<MainIntent.UserCodeIntent> =
        userCodeIntentSubject.startWith(MainIntent.UserCodeIntent)
}
