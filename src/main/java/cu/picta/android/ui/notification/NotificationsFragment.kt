/*
 * Shows the user's notifications in a grid and runs them through an intent/state loop with
 * NotificationsViewModel. onViewCreated sets up the list and buttons, subscribes render to the
 * view model's states, then hands processIntents one merged stream. That stream carries an initial
 * load on each visibility plus refreshes from swipe and retry. render switches between the list,
 * an error panel offering retry or sign-in, and an empty screen, and it watches the network-state
 * stream carried in the state for failures. Navigation, sign-in, recording and marking
 * notifications seen go to the host activity when it implements Actions.
 */
package cu.picta.android.ui.notification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import cu.picta.android.R
import cu.picta.android.api.NetworkState
import cu.picta.android.api.Status
import cu.picta.android.api.response.Content
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.decorator.ItemPublicationPlayListDecorator
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.common.adapters.PagedListAdapter
import cu.picta.android.ui.common.adapters.delegates.NotificationsAdapterDelegate
import cu.picta.android.util.ScreenUtil
import cu.picta.android.util.isPortrait
import cu.picta.android.util.toAvatarSize

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject


class NotificationsFragment : AbstractFragment(),
    MviView<NotificationsIntent, NotificationsViewState> {

    // Views of the layout, looked up where they are used.
    private val swipe_to_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_to_refresh)
    /**
     * Each getter repeats the lookup on every access and goes through requireView, so these throw
     * when used while the fragment has no view.
     */
    private val notifications: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.notifications)
    private val action_profile: android.widget.ImageView get() = requireView().findViewById(R.id.action_profile)
    private val sign_in_btn: android.view.View get() = requireView().findViewById(R.id.sign_in_btn)
    private val retry_btn: android.view.View get() = requireView().findViewById(R.id.retry_btn)
    private val action_voice_note: android.view.View get() = requireView().findViewById(R.id.action_voice_note)
    private val notification_errors: android.widget.TextView get() = requireView().findViewById(R.id.notification_errors)
    private val errors: android.view.View get() = requireView().findViewById(R.id.errors)

    /**
     * Assigned in onViewCreated; render and intents are only reached after that.
     */
    private lateinit var notificationsViewModel: NotificationsViewModel

    /**
     * Holds every subscription made in onViewCreated; cleared when the view goes and disposed with
     * the fragment.
     */
    @Inject
    lateinit var disposables : CompositeDisposable

    /**
     * Stays null unless the host context implements Actions, and then every call through it does
     * nothing.
     */
    private var actionsListener: Actions? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Fed by the retry button and merged with swipe refreshes in intents(); a PublishSubject drops
     * items sent while nothing is subscribed.
     */
    private val refreshIntentPublisher =
        PublishSubject.create<NotificationsIntent.RefreshIntent>()

    /**
     * Emits on every onSupportVisible; an InitialIntent sent before the stream from intents() is
     * subscribed is lost.
     */
    private val initialIntentPublisher =
        PublishSubject.create<NotificationsIntent.InitialIntent>()

    private var delegatesManager = AdapterDelegatesManager<List<Content>>()

    private var notificationsAdapterDelegate = NotificationsAdapterDelegate()

    @Suppress("UNCHECKED_CAST")
    private val adapter = PagedListAdapter(delegatesManager.apply {
        // The unchecked cast lets the notification delegate register in a manager typed for
        // List<Content>; a mismatch would only show at runtime.
        addDelegate(notificationsAdapterDelegate as AdapterDelegate<List<Content>>)
    })

    companion object {
        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    /**
     * Maps a numeric code to a click: 0 opens the profile, 1 starts sign-in and 2 requests a
     * refresh.
     */
    private class ClickListener(private val action: Int,
                                private val fragment: NotificationsFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(action){
                0 -> fragment.actionsListener?.goToProfile()
                1 -> fragment.actionsListener?.goToSignIn()
                2 -> fragment.refreshIntentPublisher.onNext(
                        NotificationsIntent.RefreshIntent
                    )
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Called once per created view; each call makes a new swipe-refresh observable bound to the
     * current layout.
     */
    override fun intents(): Observable<NotificationsIntent> {
       val initialIntents = initialIntentPublisher
       val refreshes = swipe_to_refresh.refreshes()
               .map {
                       NotificationsIntent.RefreshIntent
               }.mergeWith(refreshIntentPublisher)

        return Observable.merge(initialIntents, refreshes)
    }

    override fun layout(): Int = R.layout.fragment_notifications

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) {
            actionsListener = context
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear keeps the container usable for the next view, while onDestroy's dispose ends it
        // for good.
        disposables.clear()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        actionsListener?.hideNotificationBadge()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Every return to visibility asks for a fresh initial load, not just the first one.
        initialIntentPublisher.onNext(
            NotificationsIntent.InitialIntent
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // Calling the factory directly gives a new instance on each view creation rather than one
        // kept by a ViewModelProvider.
        notificationsViewModel = viewModelFactory.create(NotificationsViewModel::class.java)

        // One column in portrait, three otherwise.
        notifications.layoutManager = GridLayoutManager(
            requireContext(),
            if (isPortrait(requireActivity())) 1 else 3)
        notifications.adapter = adapter
        notifications.addItemDecoration(
            ItemPublicationPlayListDecorator(
            ScreenUtil.dip2px(requireContext(), 8f),
            ScreenUtil.dip2px(requireContext(), 16f))
        )

        action_profile.setOnClickListener(
                ClickListener(0, this@NotificationsFragment)
        )

        sign_in_btn.setOnClickListener(
                ClickListener(1, this@NotificationsFragment)
        )

        retry_btn.setOnClickListener(
                ClickListener(2, this@NotificationsFragment)
        )

        action_voice_note.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
               // recordAudio only runs when all three permissions are granted.
               Dexter.withActivity(requireActivity()).withPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(object : MultiplePermissionsListener{
               override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                   if (report.areAllPermissionsGranted()){
                        actionsListener?.recordAudio()
                   }
                   // Checked independently of the grant check, so a permanent denial always leads
                   // to the settings dialog.
                   if(report.isAnyPermissionPermanentlyDenied()){
                       showSettingsDialog()
                   }
               }

               override fun onPermissionRationaleShouldBeShown(
                   permissions: MutableList<PermissionRequest>,
                   token: PermissionToken
               ) {
                   // Skips any rationale and lets the system request go on.
                   token.continuePermissionRequest()
               }

               }).check()
            }

        })


        // Subscribing to states before passing in the intents lets render receive the states the
        // view model produces in response.
        disposables.add(notificationsViewModel.states().subscribe(this::render))
        notificationsViewModel.processIntents(intents())
        disposables += notificationsAdapterDelegate.notificationClickActionsObservable.subscribe(
            this::onClickAction
        )
    }

    override fun render(state: NotificationsViewState) {

        swipe_to_refresh.isRefreshing = state.isLoading

        // With no error the panel's visibility is left as it was, so a later branch must hide it.
        if (state.error != null){
            notification_errors.text = state.error.message
            notifications.visibility = View.GONE
            errors.visibility = View.VISIBLE
            // Only this exact message shows sign-in; any other error text shows retry instead.
            if (state.error.message == "No body signed yet"){
                retry_btn.visibility = View.GONE
                sign_in_btn.visibility = View.VISIBLE
            }else{
                retry_btn.visibility = View.VISIBLE
                sign_in_btn.visibility = View.GONE
            }
        }

        // An id of -1 is treated as no user, which shows the default profile icon.
        if (state.user.id != -1) {
            // Without an avatar URL, the username is drawn as text instead of an image.
            if (state.user.avatar.isNotEmpty())
                ImageLoader.loadCircleImage(requireContext(),
                    action_profile,
                    state.user.avatar.toAvatarSize(requireContext()),
                    ImageLoader.getDrawable(
                        requireContext(),
                        state.user.username
                    ))
            else
                ImageLoader.setText(requireContext(),
                    action_profile,
                    state.user.username
                    )

        } else {
            ImageLoader.loadCircleImage(requireContext(),
                action_profile,
                "",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_profile))
        }

        state.notifications?.let{
            // Removing earlier observers first keeps one observer per render; without it each
            // state would add another.
            it.second.removeObservers(this)
            it.second.observe(this, Observer { state ->
                (state as NetworkState).let { networkState ->
                    if (networkState.status == Status.FAILED){
                        notifications.visibility = View.GONE
                        errors.visibility = View.VISIBLE
                        retry_btn.visibility = View.GONE
                        sign_in_btn.visibility = View.VISIBLE
                        notification_errors.text = networkState.error?.message
                    }
                }
            })
            // An empty list hides both the list and the error panel, leaving a blank screen.
            if (it.first.isNotEmpty()){
                notifications.visibility = View.VISIBLE
                errors.visibility = View.GONE
                adapter.submitList(it.first)
            }
            else{
                notifications.visibility = View.GONE
                errors.visibility = View.GONE
            }
        }

    }

    private fun onClickAction(action: ContentClickActions) {
        when (action) {
            is ContentClickActions.NotificationClick -> {
                (action.notification as Content.Notification).let {
                    // Only unseen notifications are reported, as a one-element list of the id as
                    // text.
                    if (!it.seem) actionsListener?.markNotificationAsSeemed(listOf(it.id.toString()))
                    actionsListener?.goToPlay(it.publication)
                }
            }
            else -> {
            }
        }

    }

    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }
    /**
     * Shown when a permission was permanently denied; Cancel just closes the dialog.
     */
    private fun  showSettingsDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings)) { _, _ -> openSettings() }
        builder.setNegativeButton(getString(android.R.string.cancel)) { _, _ -> }
        builder.show()

    }
}
