/*
 * Plays the video of the publication carried by incoming view states and surrounds it with custom
 * playback, download, share and settings controls. Lifecycle callbacks build and release the
 * ExoPlayer, and savePlaybackState and resetPlaybackState keep the resume point (playWhenReady,
 * windowIndex, positionMs) across those releases. render takes states from three view models. A
 * changed publication rebuilds the player for its URL, download state switches the download button
 * between start and cancel, and the playlist fills the adapter that supplies the next video when
 * playback ends. Download and cancel requests go back to VideoPlayerViewModel through intents(),
 * and a 500 ms poll keeps the seek bar and time labels in step with the player.
 */
package cu.picta.android.ui.player.videoplayer

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Pair
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.transition.TransitionInflater

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.dialogs.DownloadDialog
import cu.picta.android.customviews.dialogs.PlayerSettingsDialog
import cu.picta.android.customviews.player.TrackSelectionView
import cu.picta.android.glide.ImageLoader
import cu.picta.android.rxdownload.FileDownload
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.actions.UserClickActions
import cu.picta.android.ui.common.adapters.ContentPagedListAdapter
import cu.picta.android.ui.auth.AuthActivity
import cu.picta.android.ui.main.MainViewModel
import cu.picta.android.ui.main.ViewsEvents
import cu.picta.android.ui.player.PlayerViewState
import cu.picta.android.ui.player.description.VideoDescriptionViewModel
import cu.picta.android.ui.player.nextcontent.NextContentViewModel
import cu.picta.android.util.isPortrait

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * As an MviView, the fragment receives states through render and emits requests through intents.
 * As a PlaybackPreparer, it is registered on the PlayerView so that the view's retry request
 * reaches preparePlayback.
 */
class VideoPlayerFragment : AbstractFragment(), MviView<VideoPlayerIntent, PlayerViewState>,
    PlaybackPreparer {

    /**
     * Builds all four view models used here. Each is created in onActivityCreated or onViewCreated
     * before anything observes it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory



    /**
     * Holds the last track groups reported by onTracksChanged. initializePlayer resets it to null
     * whenever a new player is built.
     */
    private var trackGroups: TrackGroupArray? = null
    /**
     * Created by startTimer when the system bars become visible. It is cancelled on configuration
     * change, on destroy, and when the fullscreen flag returns.
     */
    private var timer: CountDownTimer? = null
    /**
     * Kept so that render can remove the observers of the previous playlist before it observes a
     * new one.
     */
    private var playlistLiveData: LiveData<PagedList<Content>>? = null
    /**
     * The publication last applied by render. A state carrying a different one rebuilds the
     * player. Its download flags and presets decide whether the download dialog opens, and its
     * name and slug fill the share text.
     */
    private var publication: Content.PublicationV2? = null
    /**
     * Non-null only while a download is reported as running. In that case the download button
     * sends a cancel intent instead of opening the dialog.
     */
    private var fileDownload: FileDownload? = null
    /**
     * Remembers whether the player was playing when a seek drag or quality dialog began, so that
     * playback can resume after the seek.
     */
    private var playWhenReadyBeforeSeek: Boolean = false

    private lateinit var videoDescriptionViewModel: VideoDescriptionViewModel
    private lateinit var nextContentViewModel: NextContentViewModel
    private lateinit var videoPlayerViewModel: VideoPlayerViewModel
    private lateinit var mainViewModel: MainViewModel

    /**
     * Parsed from the publication URL in render. initializePlayer builds a media source only when
     * this is set.
     */
    private var mediaUri: Uri? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Resume point. Filled from the live player by savePlaybackState, from the bundle on restore,
     * or cleared by resetPlaybackState. The player created next starts from it.
     */
    private var playWhenReady: Boolean = false
    /**
     * C.INDEX_UNSET means "no start position": initializePlayer then skips the seek and prepares
     * from the default position.
     */
    private var windowIndex: Int = 0
    private var positionMs: Long = 0
    private var mediaSource: MediaSource? = null
    /**
     * The host activity, when it implements Actions. Without one, moving to the next video and
     * scheduling a download do nothing.
     */
    private var actionsListener: Actions? = null
    private var trackSelector: DefaultTrackSelector? = null

    /**
     * Copied from each state's userAutoPlay. It seeds playWhenReady on reset and decides whether
     * ended playback moves on to the next video.
     */
    private var autoPlay = true
    /**
     * Holds the paged playlist. nextVideo takes the first item of its current list.
     */
    private val adapter = ContentPagedListAdapter()

    /**
     * Fed by DownloadDialog. Merged with cancelDownloadIntents in intents(), so both reach
     * VideoPlayerViewModel.
     */
    private val downloadIntents = PublishSubject.create<VideoPlayerIntent.DownloadIntent>()
    private val cancelDownloadIntents =
        PublishSubject.create<VideoPlayerIntent.CancelDownloadIntent>()
    /**
     * Receives actions from the download dialog and is consumed by onClickAction.
     */
    private val contentClickActions = PublishSubject.create<ContentClickActions>()
    /**
     * Receives choices from PlayerSettingsDialog and is consumed by onUserClickActions.
     */
    private var userClickActionsSubject = PublishSubject.create<UserClickActions>()

    /**
     * Holds one of the STATE_ constants, or -1 before any player event. While it equals
     * STATE_FAST_FORWARDING, the progress poll leaves the seek bar alone.
     */
    private var playbackState: Int = -1
    /**
     * Shared buffer for stringFormatter. Formatter appends to it, so formatTime empties it before
     * each call to return only the new text.
     */
    private val timeBuilder = StringBuilder()
    private val stringFormatter = Formatter(timeBuilder, Locale.getDefault())
    /**
     * Resolution text last picked in the quality dialog. It is handed back to the dialog on the
     * next open; the initial value is used until the user picks one.
     */
    private var trackSelection: String = "A"


    /**
     * dashFactory, hlsFactory and progressiveFactory are chosen by the content type inferred from
     * mediaUri in initializePlayer.
     */
    @Inject
    internal lateinit var dashFactory: DashMediaSource.Factory

    @Inject
    internal lateinit var progressiveFactory: ProgressiveMediaSource.Factory

    @Inject
    internal lateinit var hlsFactory: HlsMediaSource.Factory

    @Inject
    lateinit var disposables: CompositeDisposable

    /**
     * loadControl and rendersFactory are passed to every new player instance.
     */
    @Inject
    internal lateinit var loadControl: LoadControl

    @Inject
    internal lateinit var rendersFactory: DefaultRenderersFactory
    /**
     * Stores the resolution the quality dialog reports, so the next dialog opens with it.
     */
    private val resolutionListener = object : TrackSelectionView.GetResolution {
        override fun getResolutionText(resolution: String) {
            trackSelection = resolution
        }
    }

    /**
     * Posts the delayed fade-out of the controls. showControllers clears its queue before posting,
     * so only the latest hide stays pending.
     */
    private val handler = Handler()

    override fun layout(): Int {
        return R.layout.fragment_video_player
    }

    /**
     * Starts with the controls hidden and shows the fullscreen or exit icon that matches the
     * current orientation. The switcher requests the opposite orientation, which then arrives
     * through onConfigurationChanged.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainViewModel = viewModelFactory.create(MainViewModel::class.java)

        showControllers(false)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<ImageView>(R.id.full_screen).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.full_screen_exit)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.full_screen).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.full_screen_exit).visibility = View.GONE
        }

        requireView().findViewById<ViewSwitcher>(R.id.view_switcher_full_screen).setOnClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        // SHOW and HIDE set the controls directly. CLICKED toggles them based on their current
        // visibility, and when an activity is present and not portrait it also calls
        // enableFullScreen(true).
        mainViewModel.controllersListener.observe(viewLifecycleOwner, Observer {
            when (it as ViewsEvents) {
                is ViewsEvents.SHOW -> {
                    showControllers(true)
                }
                is ViewsEvents.HIDE -> {
                    showControllers(false)
                }
                is ViewsEvents.CLICKED -> {
                    showControllers(requireView().findViewById<View>(R.id.controls)!!.visibility != View.VISIBLE)
                    if (_mActivity?.isPortrait == false) {
                        enableFullScreen(true)
                    }
                }
            }
        })

    }

    /**
     * Only a host that implements Actions is kept; any other context leaves actionsListener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) actionsListener = context
    }

    /**
     * Stops any pending timer-driven return to fullscreen. On coming back to portrait, it calls
     * enableFullScreen(false).
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.e("Fragment Config Changes")
        cancelTimer()
        if (requireActivity().isPortrait) {
            enableFullScreen(false)
        }
    }

    /**
     * While the fullscreen flag is clear (system bars shown), the 3 s timer starts and may later
     * restore fullscreen in landscape. When the flag is set, the timer is cancelled and the
     * controls are hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.decorView
            ?.setOnSystemUiVisibilityChangeListener {
                if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    startTimer()
                } else {
                    cancelTimer()
                    showControllers(false)
                }
            }
        // A retained instance survives configuration changes, so its fields, including player,
        // persist while only the view is recreated.
        retainInstance = true

        // Shared-element transitions need Lollipop or later, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(
                TransitionInflater.from(context)
                    .inflateTransition(android.R.transition.move)
            )
        }
    }

    /**
     * clear() rather than dispose() leaves the composite usable, so the subscriptions added when
     * the view is next created still work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /**
     * After dispose() the composite refuses further additions. This runs only when the fragment
     * itself ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        cancelTimer()
    }

    /**
     * Up to API 23 the player lives from onResume to onPause. Newer versions use onStart and
     * onStop instead, so the two branches never both apply.
     */
    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            view?.findViewById<PlayerView>(R.id.videoView)?.onPause()
            releasePlayer()
        }
    }

    /**
     * On newer versions onStart normally creates the player already. This branch then only acts
     * when no player exists at resume time.
     */
    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            view?.findViewById<PlayerView>(R.id.videoView)?.onResume()
        }
    }

    /**
     * Reads the live player first so the bundle stores the current position rather than the one
     * from the last release.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        trackSelector?.parameters
        savePlaybackState()
        outState.putBoolean(KEY_AUTO_PLAY, playWhenReady)
        outState.putInt(KEY_WINDOW, windowIndex)
        outState.putLong(KEY_POSITION, positionMs)
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            initializePlayer()
            view?.findViewById<PlayerView>(R.id.videoView)?.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            view?.findViewById<PlayerView>(R.id.videoView)?.onPause()
            releasePlayer()
        }
    }

    /**
     * Runs again each time the retained fragment gets a new view, so every listener and
     * subscription below is rebuilt and added to disposables.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoDescriptionViewModel = viewModelFactory.create(VideoDescriptionViewModel::class.java)
        videoPlayerViewModel = viewModelFactory.create(VideoPlayerViewModel::class.java)
        nextContentViewModel = viewModelFactory.create(NextContentViewModel::class.java)

        requireView().findViewById<PlayerView>(R.id.videoView).apply {
            setErrorMessageProvider(PlaybackErrorMessageProvider())
            requestFocus()
        }

        // A restored bundle supplies the resume point. Otherwise the resume point is cleared, so
        // playback starts from the default position.
        if (savedInstanceState != null) {

            val trackSelectorParameters: DefaultTrackSelector.Parameters? =
                savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS)
            playWhenReady = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            windowIndex = savedInstanceState.getInt(KEY_WINDOW)
            positionMs = savedInstanceState.getLong(KEY_POSITION)
        } else {
            val builder = DefaultTrackSelector.ParametersBuilder()
            val trackSelectorParameters = builder.build()
            resetPlaybackState()
        }

        // Pauses only a player that is ready and playing. Any other existing player, whether
        // buffering, paused or ended, is set to play. Without a player, the click does nothing.
        requireView().findViewById<ImageButton>(R.id.playPauseButton).setOnClickListener {
            when {
                player != null && player?.playbackState == Player.STATE_READY && player?.playWhenReady == true -> {
                    player?.playWhenReady = false
                    ImageLoader.loadImage(
                        requireContext(),
                        requireView().findViewById(R.id.playPauseButton),
                        "",
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_play)
                    )
                }
                player != null -> {
                    player?.playWhenReady = true
                    ImageLoader.loadImage(
                        requireContext(),
                        requireView().findViewById(R.id.playPauseButton),
                        "",
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pause)
                    )
                }
            }
        }

        // Progress and max are in milliseconds, because the max is set from the player duration.
        requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Marking the drag stops the poll from moving the thumb under the finger. A
                // playing player is paused for the drag, and its previous play flag is remembered.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    if (playbackState != STATE_FAST_FORWARDING)
                        playbackState = STATE_FAST_FORWARDING
                    player?.let { playWhenReadyBeforeSeek = it.playWhenReady }
                    if (player?.playbackState == Player.STATE_READY && player?.playWhenReady == true)
                        player?.playWhenReady = false
                }

                // Seeks to the thumb position. Playback resumes if it was on before the drag, or
                // if the thumb was dropped exactly at the duration. The state drops to
                // STATE_BUFFERING until the listener reports the next player state.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    player?.seekTo(seekBar.progress.toLong())
                    if (playWhenReadyBeforeSeek || (player?.duration == seekBar.progress.toLong())) {
                        player?.playWhenReady = true
                    }
                    requireView().findViewById<TextView>(R.id.playbackCurrentTime).text =
                        formatTime(seekBar.progress)
                    if (playbackState == STATE_FAST_FORWARDING)
                        playbackState = STATE_BUFFERING
                }

                // Labels are updated by the poll and on release, so intermediate drag positions
                // are ignored.
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }
            })

        // throttleFirst lets the first click through and drops any others within 1000 ms, so a
        // double tap opens one dialog. Choices made in the dialog arrive in onUserClickActions.
        disposables.add(
            requireView().findViewById<MaterialButton>(R.id.settings).clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    PlayerSettingsDialog(context!!, userClickActionsSubject).apply {
                        setCanceledOnTouchOutside(true)
                    }.also { it.show() }
                }
        )

        // A running download is cancelled. Otherwise the dialog opens only for a publication that
        // offers downloads and has presets; in any other case the click is ignored.
        disposables.add(
            requireView().findViewById<MaterialButton>(R.id.action_download).clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    when {
                        fileDownload != null -> {
                            cancelDownloadIntents.onNext(
                                VideoPlayerIntent.CancelDownloadIntent(
                                    fileDownload as FileDownload
                                )
                            )
                        }

                        publication != null && publication!!.hasDownload && !publication!!.downloadPresets.isNullOrEmpty() -> {
                            DownloadDialog(
                                requireActivity(),
                                publication as Content.PublicationV2,
                                downloadIntents,
                                contentClickActions
                            ).apply {
                                setCanceledOnTouchOutside(true)
                            }.also { it.show() }
                        }
                        else -> {
                        }
                    }

                }
        )

        // The same share text is logged and then offered through the system chooser as plain text.
        disposables += requireView().findViewById<MaterialButton>(R.id.action_share).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                Timber.e(
                    resources.getString(
                        R.string.share_text,
                        publication?.name,
                        publication?.slug
                    )
                )
                ShareCompat.IntentBuilder.from(requireActivity())
                    .setType("text/plain")
                    .setText(
                        resources.getString(
                            R.string.share_text,
                            publication?.name,
                            publication?.slug
                        )
                    )
                    .startChooser()
            }

        // All three view models render through the same method. Each subscription is cleared with
        // the view.
        nextContentViewModel.states()
            .subscribe(this::render)
            .also { disposables += it }

        videoDescriptionViewModel.states()
            .subscribe(this::render)
            .also { disposables += it }

        videoPlayerViewModel.states()
            .subscribe(this::render)
            .also { disposables += it }

        // Hands the merged download and cancel subjects to the view model, which turns them into
        // states delivered to render.
        videoPlayerViewModel.processIntents(intents())

        userClickActionsSubject.subscribe(this::onUserClickActions)
            .also { disposables += it }

        // "Download later" choices of every download dialog go to the host's time picker.
        contentClickActions.subscribe(this::onClickAction)
            .also { disposables += it }

        // Ticks every PROGRESS_TIME ms and is moved to the main thread because
        // triggerProgressUpdate touches views. An error is logged and ends the poll.
        val progressDisposable = Observable.interval(PROGRESS_TIME, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { triggerProgressUpdate() },
                { error -> Timber.e("$error") })
        disposables += progressDisposable
    }

    /**
     * Three cases. If the view is already visible and should show, alpha snaps to 1 and
     * onEndAction runs at once. If it is already hidden and should hide, it snaps to GONE.
     * Otherwise it fades over 300 ms and runs onEndAction at the end, and a fade-out also sets
     * GONE. Each branch first drops the listener and cancels, so cancelling does not fire the
     * previous animation's end callback.
     */
    private fun animateAlpha(
        view: View,
        show: Boolean,
        onEndAction: Runnable?
    ) {
        when {
            view.visibility == View.VISIBLE && show -> {
                view.animate().setListener(null).cancel()
                view.visibility = View.VISIBLE
                view.alpha = 1.0f
                onEndAction?.run()
            }
            (view.visibility == View.GONE || view.visibility == View.INVISIBLE) && !show -> {
                view.animate().setListener(null).cancel()
                view.visibility = View.GONE
                view.alpha = 0f
                onEndAction?.run()
            }
            else -> {
                view.animate().setListener(null).cancel()
                view.visibility = View.VISIBLE
                if (show) {
                    view.animate()
                        .setInterpolator(FastOutSlowInInterpolator())
                        .alpha(1.0f)
                        .setDuration(300)
                        .setStartDelay(0)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                onEndAction?.run()
                            }
                        })
                        .start()
                } else {
                    view.animate()
                        .setInterpolator(FastOutSlowInInterpolator())
                        .alpha(0.0f).setDuration(300).setStartDelay(0)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                view.visibility = View.GONE
                                onEndAction?.run()
                            }
                        })
                        .start()
                }
            }
        }
    }

    /**
     * Builds a player only when none exists; otherwise it reuses it and only replaces the media
     * source. Any type other than DASH, HLS or progressive, such as C.TYPE_SS, throws.
     */
    private fun initializePlayer() {
        if (player == null) {
            val trackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()
            trackSelector = DefaultTrackSelector(trackSelectionFactory)

            trackGroups = null
            player =
                ExoPlayerFactory.newSimpleInstance(context!!, rendersFactory, trackSelector!!, loadControl)

            (player as SimpleExoPlayer).addListener(PlayerEventListener())
            (player as SimpleExoPlayer).playWhenReady = playWhenReady
            (player as SimpleExoPlayer).addAnalyticsListener(EventLogger(trackSelector))

            requireView().findViewById<PlayerView>(R.id.videoView).player = player
            requireView().findViewById<PlayerView>(R.id.videoView).setPlaybackPreparer(this)
        }
        if (mediaUri != null) {
            val type: Int = Util.inferContentType(mediaUri!!, null)
            mediaSource = when (type) {
                C.TYPE_DASH -> {
                    dashFactory.createMediaSource(mediaUri!!)
                }
                C.TYPE_HLS -> {
                    hlsFactory.createMediaSource(mediaUri!!)
                }
                C.TYPE_OTHER -> {
                    progressiveFactory.createMediaSource(mediaUri!!)
                }
                else -> {
                    throw IllegalStateException("Unsupported type: $type")
                }
            }

        }

        // With a saved resume point, for example window 0 and 42000 ms, the player seeks there
        // first and prepare keeps it because resetPosition is false. After a reset, windowIndex is
        // INDEX_UNSET, so there is no seek and prepare starts from the default position.
        val haveStartPosition = windowIndex != C.INDEX_UNSET
        if (haveStartPosition) {
            player!!.seekTo(windowIndex, positionMs)
        }
        if (mediaSource != null) player!!.prepare(
            mediaSource!!,
            !haveStartPosition,
            false
        )

    }

    /**
     * Saves the resume point before release, then nulls the player fields so the next
     * initializePlayer builds everything anew.
     */
    private fun releasePlayer() {
        if (player != null) {
            savePlaybackState()
            player!!.release()
            player = null
            mediaSource = null
            trackSelector = null
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
    }


    /**
     * Does nothing without a player, leaving the previous values. contentPosition is clamped so
     * the stored position is never negative.
     */
    private fun savePlaybackState() {
        val p: Player? = player
        if (p != null) {
            playWhenReady = p.playWhenReady
            windowIndex = p.currentWindowIndex
            positionMs = java.lang.Long.max(0, p.contentPosition)
        }
    }

    /**
     * Called through the PlayerView after a playback error, to make the existing player try again.
     */
    override fun preparePlayback() {
        player?.retry()
    }

    /**
     * Only download and cancel requests go to VideoPlayerViewModel; settings and click actions
     * stay in this fragment.
     */
    override fun intents(): Observable<VideoPlayerIntent> {
        return Observable.merge(
            downloadIntents,
            cancelDownloadIntents
        )

    }

    /**
     * A new publication resets the button to pause, releases the old player and sets the new URI.
     * resetPlaybackState must follow releasePlayer, because release saves the old video's
     * position, which would otherwise be applied to the new video. initializePlayer then prepares
     * the new source from the start.
     */
    override fun render(state: PlayerViewState) {
        if (state.publication != null && state.publication != publication) {
            publication = state.publication

            ImageLoader.loadImage(
                requireContext(),
                requireView().findViewById(R.id.playPauseButton),
                "",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_pause)
            )

            releasePlayer()
            mediaUri = Uri.parse(state.publication.url)
            resetPlaybackState()
            initializePlayer()
            view?.findViewById<PlayerView>(R.id.videoView)?.onResume()

            // The download button appears only for a publication that has downloads and a
            // non-empty preset list.
            if (state.publication is Content.PublicationV2 && state.publication.hasDownload
                && !state.publication.downloadPresets.isNullOrEmpty()
            )
                requireView().findViewById<MaterialButton>(R.id.action_download).visibility =
                    View.VISIBLE
            else requireView().findViewById<MaterialButton>(R.id.action_download).visibility =
                View.GONE
        }
        when {
            // Any reported download switches the button to its close icon. A running download
            // shows its progress and stays stored for cancelling. Any other state clears
            // fileDownload, so the next click opens the dialog again.
            state.fileDownload != null -> {
                requireView().findViewById<MaterialButton>(R.id.action_download).icon =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_close)
                fileDownload = state.fileDownload
                when (state.fileDownload?.state) {
                    FileDownload.State.STATUS_RUNNING -> {
                        requireView().findViewById<TextView>(R.id.download_progress).text =
                            getString(
                                R.string.download_state_progress,
                                state.fileDownload?.progress.toString()
                            )
                        requireView().findViewById<TextView>(R.id.download_progress).visibility =
                            View.VISIBLE
                    }
                    else -> {
                        fileDownload = null
                        requireView().findViewById<TextView>(R.id.download_progress).visibility =
                            View.GONE
                    }
                }
            }
            else -> {
                view?.findViewById<MaterialButton>(R.id.action_download)?.icon =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_download)
                fileDownload = null
            }
        }

        // Only the next player creation or reset reads these values; the current player's play
        // flag is not changed here.
        playWhenReady = state.userAutoPlay
        autoPlay = state.userAutoPlay
        // Stops observing the previous LiveData first, so only the latest playlist feeds the
        // adapter. The fragment itself is the lifecycle owner.
        if (state.playList != null) {
            playlistLiveData?.removeObservers(this)

            playlistLiveData = state.playList!!.pagedList
            playlistLiveData?.observe(this, Observer<PagedList<Content>> {
                adapter.submitList(it)
            })
        }
        state.error?.let {
            // The login prompt appears only for an error whose message matches exactly. Choosing
            // to authenticate opens AuthActivity and finishes this activity.
            if (it.message == "No body signed in") {
                val dialog = AlertDialog.Builder(requireContext())
                dialog.setMessage(getString(R.string.must_be_auth))
                dialog.setPositiveButton(getString(R.string.cancel)) { _, _ -> }
                dialog.setNegativeButton(
                    getString(R.string.authenticate)
                ) { _, _ ->
                    startActivity(
                        Intent(
                            requireContext(),
                            AuthActivity::class.java
                        )
                    )
                    requireActivity().finish()
                }
                dialog.create().show()
            }
        }

    }

    /**
     * Visibility is set before animateAlpha, so showing takes its already-visible branch. Alpha
     * snaps to 1, pending hides are cleared, and a fade-out is posted 2000 ms later. Each new show
     * restarts that 2 s window. The delayed fade looks the view up again and skips if the fragment
     * no longer has one.
     */
    fun showControllers(isShown: Boolean) {
        requireView().findViewById<View>(R.id.controls)!!.visibility =
            if (!isShown) View.GONE else View.VISIBLE
        if (isShown) {
            val view = requireView().findViewById<View>(R.id.controls)
            if (view != null) {
                animateAlpha(view, true, Runnable {
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        val v = this@VideoPlayerFragment.view?.findViewById<View>(R.id.controls)
                        if (v != null) {
                            animateAlpha(v, false, null)
                        }
                    }, 2000)
                })
            }
        }
    }

    /**
     * Counts down 3000 ms; the 1000 ms ticks do nothing. When it finishes and an activity is
     * present in landscape, it returns to fullscreen and hides the controls.
     */
    private fun startTimer() {
        timer = object : CountDownTimer(3000, 1000) {
            override fun onFinish() {
                if (activity != null && !activity!!.isPortrait) {
                    enableFullScreen(true)
                    showControllers(false)
                }
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        timer?.start()
    }

    /**
     * Maps a playback failure to the text the PlayerView shows. The throwable must be an
     * ExoPlaybackException, or the cast throws. Only decoder initialization failures get specific
     * text: without a codec name, it is a decoder query failure, a missing secure decoder, or no
     * decoder for the MIME type; with a name, the codec failed to instantiate. Everything else
     * gets the generic message.
     */
    private inner class PlaybackErrorMessageProvider :
        ErrorMessageProvider<Throwable> {
        override fun getErrorMessage(e: Throwable): Pair<Int, String> {
            val throwable = e as ExoPlaybackException
            var errorString: String = getString(R.string.error_generic)
            if (throwable.type == ExoPlaybackException.TYPE_RENDERER) {
                val cause: Exception = throwable.rendererException
                if (cause is MediaCodecRenderer.DecoderInitializationException) {
                    val decoderInitializationException: MediaCodecRenderer.DecoderInitializationException =
                        cause
                    if (decoderInitializationException.codecInfo?.name == null) {
                        errorString =
                            when {
                                decoderInitializationException.cause is MediaCodecUtil.DecoderQueryException -> {
                                    getString(R.string.error_querying_decoders)
                                }
                                decoderInitializationException.secureDecoderRequired -> {
                                    getString(
                                        R.string.error_no_secure_decoder,
                                        decoderInitializationException.mimeType
                                    )
                                }
                                else -> {
                                    getString(
                                        R.string.error_no_decoder,
                                        decoderInitializationException.mimeType
                                    )
                                }
                            }
                    } else {
                        errorString = getString(
                            R.string.error_instantiating_decoder,
                            decoderInitializationException.codecInfo?.name
                        )
                    }
                }
            }
            return Pair.create(0, errorString)
        }
    }

    /**
     * Only source errors qualify. The search walks the cause chain and returns true at the first
     * BehindLiveWindowException.
     */
    private fun isBehindLiveWindow(e: ExoPlaybackException): Boolean {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false
        }
        var cause: IOException? = e.sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) {
                return true
            }
            // A cause that is not an IOException ends the search
            cause = try {
                cause.cause as IOException?
            } catch (ex: Exception) {
                ex.cause as IOException?
            }
        }
        return false
    }

    private fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    private fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    /**
     * Translates player states into the custom playbackState, the loading spinner and the seek bar
     * setup.
     */
    private inner class PlayerEventListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            when (state) {
                // Shows the controls at the end and, with autoPlay on, asks the host to play the
                // first playlist item.
                Player.STATE_ENDED -> {
                    playbackState = STATE_STOPPED
                    showControllers(true)
                    if (autoPlay) {
                        nextVideo()
                    }
                    hideLoading()
                }
                // Sets the seek bar range and end label from the duration. Playing enables the
                // seek bar and tints its thumb red. The final assignment keeps
                // STATE_FAST_FORWARDING only when paused during a drag. For example, a paused
                // player reaching READY mid-drag stays fast-forwarding, so the poll does not move
                // the thumb.
                Player.STATE_READY -> {
                    val p = player
                    if (p != null) {
                        requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar).max =
                            p.duration.toInt()
                        requireView().findViewById<TextView>(R.id.playbackEndTime).text =
                            formatTime(p.duration.toInt())
                    }
                    if (playWhenReady) {
                        playbackState = STATE_PLAYING
                        requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar).isEnabled =
                            true
                        requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar).thumb.colorFilter =
                            PorterDuffColorFilter(
                                ContextCompat.getColor(requireContext(), R.color.colorRed),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        hideLoading()
                    } else if (playbackState != STATE_FAST_FORWARDING) playbackState = STATE_PAUSED
                    if (playWhenReady || playbackState != STATE_FAST_FORWARDING) playbackState =
                        if (!playWhenReady) STATE_PAUSED else STATE_PLAYING
                }
                Player.STATE_BUFFERING -> {
                    playbackState = STATE_BUFFERING
                    showLoading()
                }
                Player.STATE_IDLE -> {
                    showLoading()
                }
                else -> hideLoading()
            }
        }

        /**
         * For a stream behind its live window, it clears the resume point and reuses the existing
         * player, preparing a fresh source from the default position. Any other error only reveals
         * the controls.
         */
        override fun onPlayerError(e: ExoPlaybackException) {
            if (isBehindLiveWindow(e)) {
                resetPlaybackState()
                initializePlayer()
            } else {
                showControllers(true)
            }
        }

        /**
         * Compares by reference and keeps the latest array.
         */
        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
            if (trackGroups !== this@VideoPlayerFragment.trackGroups) {
                this@VideoPlayerFragment.trackGroups = trackGroups
            }
        }
    }

    /**
     * Both sentinels make initializePlayer skip the seek and prepare with a position reset.
     * playWhenReady falls back to the current autoPlay.
     */
    private fun resetPlaybackState() {
        playWhenReady = autoPlay
        windowIndex = C.INDEX_UNSET
        positionMs = C.TIME_UNSET
    }

    /**
     * Splits milliseconds into fields by modulo. For example, 3725000 gives days 0, hours 1,
     * minutes 2 and seconds 5, formatted as "1:02:05"; under an hour, only "mm:ss" is shown. Days
     * are taken modulo a week, so seven days or more wrap around.
     */
    private fun formatTime(time: Int): String {
        val seconds = time % 60000 / 1000
        val minutes = time % 3600000 / 60000
        val hours = time % 86400000 / 3600000
        val days = time % 604800000 / 86400000
        timeBuilder.setLength(0)
        return when {
            days > 0 -> stringFormatter.format("%d:%02d:%02d:%02d", days, hours, minutes, seconds)
                .toString()
            hours > 0 -> stringFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            else -> stringFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * Plays the first item of the adapter's current list through the host. Nothing happens with no
     * list, an empty list or no host.
     */
    private fun nextVideo() {
        val playlist = adapter.currentList
        if (playlist != null && playlist.isNotEmpty()) {
            actionsListener?.goToPlay(playlist[0]!!)
        }
    }

    /**
     * Only scheduling is handled; the download inside the action goes unchanged to the host.
     */
    private fun onClickAction(actions: ContentClickActions) {
        when (actions) {
            is ContentClickActions.ScheduleDownloadAction -> {
                actionsListener?.scheduleDownloadAction(actions.download)
            }
        }
    }

    /**
     * The quality dialog opens only once the track selector has mapped track info, which requires
     * tracks to have been loaded. The dialog view in the pair is configured before the dialog is
     * shown. The current play flag is remembered either way.
     */
    private fun onUserClickActions(actions: UserClickActions) {
        when (actions) {
            is UserClickActions.Quality -> {
                if (trackSelector?.currentMappedTrackInfo != null) {
                    val dialog = TrackSelectionView.getDialog(
                        requireActivity(),
                        requireContext().getString(R.string.quality),
                        trackSelector,
                        0,
                        resolutionListener,
                        trackSelection
                    )
                    dialog.second.apply {
                        setShowDisableOption(false)
                        setAllowAdaptiveSelections(true)
                    }.also {
                        dialog.first.show()
                    }
                }
                player?.let { playWhenReadyBeforeSeek = it.playWhenReady }
            }
        }
    }

    /**
     * Updates playback controls.
     */
    private fun triggerProgressUpdate() {
        // Returns early without a player, so ticks between release and re-creation change nothing.
        val p = player ?: return
        // The position is clamped to zero so the thumb and label never go negative.
        val position = java.lang.Long.max(p.currentPosition, 0L).toInt()
        val duration = p.duration.toInt()
        val bufferedPercent = p.bufferedPercentage
        // The duration is compared with the bar's max on every tick, so the range and end label
        // follow duration changes after READY.
        if (duration != requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar).max) {
            requireView().findViewById<TextView>(R.id.playbackEndTime).text = formatTime(duration)
            requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar).max = duration
        }
        // While the user drags, the thumb and current-time label show the drag position instead.
        if (playbackState != STATE_FAST_FORWARDING) {
            requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar).progress = position
            requireView().findViewById<TextView>(R.id.playbackCurrentTime).text =
                formatTime(position)
        }
        // The multiply runs in Long, because Int would overflow above about 21474836 ms (roughly
        // 5.96 h) times 100. For example, 50% of a 7200000 ms max gives a secondary progress of
        // 3600000.
        if (p.isLoading || bufferedPercent > 90) {
            requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar).secondaryProgress =
                (bufferedPercent.toLong() * requireView().findViewById<AppCompatSeekBar>(R.id.playbackSeekBar).max / 100).toInt()
        }
    }

    companion object {

        /**
         * Bundle keys for the state written in onSaveInstanceState and read back in onViewCreated.
         */
        private const val KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters"
        private const val KEY_AUTO_PLAY = "autoPlay"
        private const val KEY_WINDOW = "window"
        private const val KEY_POSITION = "position"

        /**
         * Period of the progress poll, in milliseconds.
         */
        private const val PROGRESS_TIME = 500L

        // Playback states tracked by the custom seek bar controls
        private const val STATE_PLAYING = 124
        private const val STATE_BUFFERING = 125
        private const val STATE_PAUSED = 126
        private const val STATE_FAST_FORWARDING = 127
        private const val STATE_STOPPED = 128

        /**
         * Takes no arguments; the video to play arrives later through view states.
         */
        fun newInstance(): VideoPlayerFragment {
            return VideoPlayerFragment()
        }
    }
}
