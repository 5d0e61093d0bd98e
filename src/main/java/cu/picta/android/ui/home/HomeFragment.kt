/*
 * Runs the home screen as an MVI view: an initial intent, retry taps and swipe-to-refresh gestures
 * are merged in intents() and handed to HomeViewModel, whose state stream is drawn by render()
 * into a section list, an error panel, a profile avatar and a top banner. The injected disposables
 * container holds the state and RxBus subscriptions. It is cleared when the view is destroyed and
 * disposed when the fragment is destroyed. The bannerPublication field is shared by render, the
 * retry button and the bus handler. onViewCreated subscribes to states before it passes intents to
 * the view model.
 */
package cu.picta.android.ui.home

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import cu.picta.android.R
import cu.picta.android.animations.appbar.AppBarStateChangeListener
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.decorator.ItemSectionDecorator
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.channel.container.ChannelContainerFragment
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.adapters.ListAdapter
import cu.picta.android.ui.common.adapters.delegates.SectionAdapterDelegate
import cu.picta.android.ui.main.MainActivity
import cu.picta.android.util.RxBus
import cu.picta.android.util.ScreenUtil
import cu.picta.android.util.configureAppBar
import cu.picta.android.util.toAvatarSize
import cu.picta.android.util.toBannerSize
import cu.picta.android.util.toFastSize
import cu.picta.android.vo.Section

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeoutException

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException


import retrofit2.HttpException

import timber.log.Timber

/**
 * Implements MviView by supplying intents() as the view model's input and render() as the consumer
 * of every emitted HomeViewState.
 */
class HomeFragment : AbstractFragment(), MviView<HomeIntent, HomeViewState> {

    // Views of the layout, looked up where they are used.
    private val banner_play: android.view.View get() = requireView().findViewById(R.id.banner_play)
    /**
     * Each read calls requireView() and findViewById again, so touching any of these before the
     * view exists or after onDestroyView throws IllegalStateException.
     */
    private val sections: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.sections)
    private val btn_retry: android.view.View get() = requireView().findViewById(R.id.btn_retry)
    private val swipe_to_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_to_refresh)
    private val errors: android.view.View get() = requireView().findViewById(R.id.errors)
    private val action_profile: android.widget.ImageView get() = requireView().findViewById(R.id.action_profile)
    private val action_voice_note: android.view.View get() = requireView().findViewById(R.id.action_voice_note)
    private val app_bar: com.google.android.material.appbar.AppBarLayout get() = requireView().findViewById(R.id.app_bar)
    private val gradient_bottom: android.view.View get() = requireView().findViewById(R.id.gradient_bottom)
    private val gradient_top: android.view.View get() = requireView().findViewById(R.id.gradient_top)
    private val error_description: android.widget.TextView get() = requireView().findViewById(R.id.error_description)
    private val error_title: android.widget.TextView get() = requireView().findViewById(R.id.error_title)
    private val banner_image: android.widget.ImageView get() = requireView().findViewById(R.id.banner_image)
    private val banner_channel: android.widget.TextView get() = requireView().findViewById(R.id.banner_channel)
    private val banner_name: android.widget.TextView get() = requireView().findViewById(R.id.banner_name)
    private val banner_typology: android.widget.TextView get() = requireView().findViewById(R.id.banner_typology)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var rxBus: RxBus

    /**
     * Shared across view lifetimes: clear() in onDestroyView leaves it usable for the next
     * onViewCreated, while dispose() in onDestroy ends it, and anything added after that is
     * disposed at once.
     */
    @Inject
    lateinit var disposables: CompositeDisposable

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var homeAdapter: ListAdapter<Section>

    private val delegatesManager = AdapterDelegatesManager<List<Section>>()
    /**
     * Carries retry taps into the merged intent stream; as a PublishSubject it delivers only to
     * subscribers present when onNext is called.
     */
    private val refreshIntentPublisher = PublishSubject.create<HomeIntent.RefreshIntent>()
    private lateinit var sectionDelegate: SectionAdapterDelegate
    /**
     * Set only when the host context implements Actions; otherwise it stays null and the profile,
     * recording and section callbacks do nothing.
     */
    private var actionsListener: Actions? = null
    /**
     * The publication shown in the banner, kept across renders so refreshes show the same one;
     * null means the next state with a banner picks its first item.
     */
    private var bannerPublication: Content.PublicationV2? = null

    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun layout(): Int = R.layout.fragment_home

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) {
            actionsListener = context
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every item already in the menu, so this screen shows no options menu entries.
        menu.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The container is disposed for good here, when the fragment is destroyed.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the state and bus subscriptions so render never runs against a fragment whose view
        // is gone.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        (requireActivity() as MainActivity).configureAppBar()
        banner_play.setOnClickListener {
            // Does nothing while no banner publication is held; otherwise opens that publication's
            // channel by id and name.
            bannerPublication?.channel?.let {
                start(ChannelContainerFragment.newInstance(it.id, it.name))
            }
        }
        homeViewModel = ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)

        sectionDelegate = SectionAdapterDelegate(actionsListener)
        // The delegate is cast to the list type the manager expects before it is registered.
        delegatesManager.addDelegate(sectionDelegate as AdapterDelegate<List<Section>>)
        homeAdapter = ListAdapter(delegatesManager)

        sections.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Both spacings are converted from dp to pixels, so they scale with screen density.
            addItemDecoration(ItemSectionDecorator(ScreenUtil.dip2px(context, 16f), ScreenUtil.dip2px(context, 58f)))
            adapter = homeAdapter
        }

        btn_retry.setOnClickListener {
            // Shows the list area again and hides the error panel. It also forgets the banner so a
            // successful reload picks a fresh one, then emits RefreshIntent through the publisher.
            swipe_to_refresh.visibility = View.VISIBLE
            errors.visibility = View.GONE
            bannerPublication = null

            refreshIntentPublisher.onNext(HomeIntent.RefreshIntent)
        }

        action_profile.setOnClickListener {
            actionsListener?.goToProfile()
        }

        action_voice_note.setOnClickListener {
            // Requests all three permissions at once; recording starts only if every one is
            // granted.
            Dexter.withActivity(requireActivity())
                .withPermissions(
                    permission.RECORD_AUDIO,
                    permission.WRITE_EXTERNAL_STORAGE,
                    permission.READ_EXTERNAL_STORAGE
                ).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                        // The request simply continues; no rationale is shown to the user.
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            actionsListener?.recordAudio()
                        }
                        // Checked separately from the grant check: a permanent denial offers the
                        // settings dialog, while an ordinary denial does nothing.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            showSettingsDialog()
                        }
                    }
                }).check()
        }

        app_bar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                // The two gradients show only while the bar is fully expanded; collapsed or
                // in-between hides them, and a null state changes nothing.
                when (state) {
                    AppBarStateChangeListener.State.COLLAPSED, AppBarStateChangeListener.State.IDLE -> {
                        gradient_bottom.visibility = View.GONE
                        gradient_top.visibility = View.GONE
                    }
                    AppBarStateChangeListener.State.EXPANDED -> {
                        gradient_bottom.visibility = View.VISIBLE
                        gradient_top.visibility = View.VISIBLE
                    }
                }
            }
        })

        disposables.add(homeViewModel.states().subscribe(this::render))

        disposables.add(
            rxBus.asFlowable().subscribe {
                // Any String on the bus counts as a category change; events of other types are
                // ignored.
                if (it is String) onCategoryChanged(it)
            })

        homeViewModel.processIntents(intents())
    }

    /**
     * InitialIntent is emitted once on subscription. Retry taps and swipe gestures both become
     * RefreshIntent, so the view model cannot tell them apart.
     */
    override fun intents(): Observable<HomeIntent> = Observable.merge(
        Observable.just(HomeIntent.InitialIntent),
        refreshIntentPublisher,
        swipe_to_refresh.refreshes().map { HomeIntent.RefreshIntent }
    )

    override fun render(state: HomeViewState) {
        with(state) {
            // While loading, the list is emptied and the spinner shown, and the early return
            // leaves the error panel and content untouched.
            if (isLoading) {
                homeAdapter.clearList()
                swipe_to_refresh.isRefreshing = true
                return
            }

            swipe_to_refresh.isRefreshing = false

            when {
                error != null -> {
                    Timber.e(error)
                    // HTTP 500 and 502 get server text, and other HTTP codes leave both texts as
                    // they were. Network-level failures get connection text, and any other error
                    // shows its own message under the connection title.
                    when (error) {
                        is HttpException -> {
                            when (error.code()) {
                                500, 502 -> {
                                    error_description.text = getString(R.string.server_error_title)
                                    error_title.text = getString(R.string.server_error_title)
                                }
                            }
                        }
                        is UnknownHostException,
                        is ConnectException,
                        is SocketTimeoutException,
                        is SSLHandshakeException,
                        is TimeoutException -> {
                            error_description.text = getString(R.string.connection_error_description)
                            error_title.text = getString(R.string.connection_error_title)
                        }
                        else -> {
                            error_description.text = error.message
                            error_title.text = getString(R.string.connection_error_title)
                        }
                    }
                    // Collapses the app bar and hides the list with INVISIBLE, which keeps its
                    // layout space, before showing the error panel.
                    app_bar.setExpanded(false, true)
                    swipe_to_refresh.visibility = View.INVISIBLE
                    errors.visibility = View.VISIBLE
                }
                else -> {
                    // Content is a map whose values are sorted by ascending order, e.g. sections
                    // with order 3, 1, 2 are listed as 1, 2, 3.
                    homeAdapter.submitList(content.values.toList().sortedBy { it.order })

                    // An id of -1 gets the default profile icon. Otherwise the avatar URL is
                    // loaded as a circle, or, when it is empty, an image built from the username
                    // is set.
                    if (user.id != -1) {
                        if (user.avatar.isNotEmpty()) {
                            ImageLoader.loadCircleImage(
                                requireContext(),
                                action_profile,
                                user.avatar.toAvatarSize(requireContext()),
                                ImageLoader.getDrawable(requireContext(), user.username)
                            )
                        } else ImageLoader.setText(requireContext(), action_profile, user.username)
                    } else action_profile.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_profile
                        )
                    )

                    // With no banner in the state, the banner views keep whatever they last
                    // showed.
                    banner?.let {
                        app_bar.setExpanded(true, true)
                        // The first banner item is taken only when none is held, and it is used as
                        // a Content.PublicationV2; an empty banner list leaves nothing to show.
                        if (bannerPublication == null) {
                            if (it.content.isNotEmpty()) bannerPublication =
                                it.content[0] as Content.PublicationV2
                        }
                        bannerPublication?.let { publication ->
                            ImageLoader.loadImage(
                                requireContext(),
                                banner_image,
                                publication.thumbnail.toBannerSize(requireActivity()),
                                fastUrl = publication.thumbnail.toFastSize(requireActivity())
                            )

                            // An explicit English locale keeps the upper-casing the same on every
                            // device locale, e.g. a Turkish locale would otherwise turn "i" into a
                            // dotted capital.
                            banner_channel.text = publication.channel.name.toUpperCase(Locale.ENGLISH)
                            banner_name.text = publication.name.toUpperCase(Locale.ENGLISH)
                            banner_typology.text = resources.getString(R.string.banner_channel_typology)
                            banner_play.visibility = View.VISIBLE
                            gradient_bottom.visibility = View.VISIBLE
                            gradient_top.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    // Forgets the shown banner so the next state picks a new one
    private fun onCategoryChanged(category: String) {
        bannerPublication = null
    }

    private fun openSettings() {
        // Opens the system app-details page for this package, where permanently denied permissions
        // can still be granted, using request code 101.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }

    /**
     * Shown after a permanent denial: the positive button leads to app settings, and cancel just
     * closes the dialog.
     */
    private fun showSettingsDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings)) { _, _ -> openSettings() }
        builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ -> dialog.cancel() }
        builder.show()
    }
}
