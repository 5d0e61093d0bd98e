/*
 * Shows either the signed-in user's profile or a signed-out panel, and turns button presses into
 * intents for an MVI view model. onViewCreated wires throttled click streams, subscribes render to
 * the view model's states, then hands the view model the merged intent stream, which begins with a
 * load-profile intent. Sign-out, change-password and deactivate clicks put their button into a
 * greyed progress state, and render undoes that when a matching state arrives. The last rendered
 * user is kept so the auto-play switch can ask for the opposite of its stored setting. Every Rx
 * subscription lives in one CompositeDisposable that is cleared with the view and disposed with
 * the fragment.
 */
package cu.picta.android.ui.profile

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks

import cu.picta.android.R
import cu.picta.android.api.response.User
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.auth.changepassword.ChangePasswordFragment
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.profile.profileedit.ProfileEditFragment
import cu.picta.android.util.ScreenUtil
import cu.picta.android.util.toAvatarSize

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Acts as both the MVI view (intents out, states in) and a navigation source for a host that may
 * implement Actions. pop and startWithPop are inherited helpers, not defined here.
 */
class ProfileFragment : AbstractFragment(), MviView<ProfileFragmentIntent, ProfileViewState> {

    companion object {
        /**
         * Takes no arguments and sets no arguments bundle, so everything the screen shows comes
         * from the view model's states.
         */
        fun newInstance(): ProfileFragment {

            return ProfileFragment()
        }
    }

    /**
     * Set in onAttach only when the host context implements Actions. If it stays null, every
     * navigation call made through it is skipped by the safe call.
     */
    private var actionsListener: Actions? = null
    /**
     * Built in onViewCreated by calling the factory's create directly rather than going through
     * ViewModelProvider, so each new view gets a fresh view model instance.
     */
    private lateinit var profileFragmentViewModel: ProfileFragmentViewModel
    /**
     * Must be injected before onViewCreated runs, or reading the lateinit property throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Carries only AutoPlayIntent from the switch. Sign-out and change-password use their own
     * typed subjects below, and intents() merges all three.
     */
    private val intentSubject: PublishSubject<ProfileFragmentIntent> = PublishSubject.create()

    private var onChangePasswordIntentSubject: PublishSubject<ProfileFragmentIntent.ChangePasswordIntent> =
        PublishSubject.create()
    private var signOutIntentSubject: PublishSubject<ProfileFragmentIntent.SignOutIntent> =
        PublishSubject.create()

    /**
     * Holds every click subscription plus the state subscription, so clearing it detaches the
     * whole screen at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Replaced on each render that reaches the profile branch. The auto-play click handler reads
     * its id and autoPlay rather than the switch's own checked state.
     */
    private var user: User = User()
    /**
     * Observable.just emits LoadProfileIntent as soon as the merged stream is subscribed, so
     * handing it to the view model starts the profile load. The PublishSubjects only forward items
     * sent after that subscription exists.
     */
    override fun intents(): Observable<ProfileFragmentIntent> {
        return Observable.merge(
            Observable.just(ProfileFragmentIntent.LoadProfileIntent),
            intentSubject,
            onChangePasswordIntentSubject,
            signOutIntentSubject
        )
    }

    /**
     * Handles branches in order: error, signed-out, then either change or profile. The signed-out
     * branch does not return, so the change/profile branch still runs for that same state.
     */
    override fun render(state: ProfileViewState) {
        // An error state restores the sign-out and change-password buttons, then returns early and
        // leaves every other view as the previous state drew it.
        if (state.error != null) {
            restoreButton(R.id.sign_out, R.string.sign_out, R.drawable.ic_sign_out)
            restoreButton(R.id.change_password_btn, R.string.profile_change_password, R.drawable.ic_key)
            return
        }
        // Restores the sign-out button the click handler put into progress, then hands navigation
        // to the host.
        if (state.signedOut) {

            view?.findViewById<MaterialButton>(R.id.sign_out)
                ?.hideProgress(R.string.sign_out)
            view?.findViewById<MaterialButton>(R.id.sign_out)
                ?.setIcon(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_sign_out)
                )
            view?.findViewById<MaterialButton>(R.id.sign_out)
                ?.iconSize = ScreenUtil.dip2px(requireContext()!!, 18f)
            view?.findViewById<MaterialButton>(R.id.sign_out)?.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext()!!, R.color.colorWhite)
            )

            // The host is told first, and then this fragment removes itself from the stack.
            actionsListener?.goToSignOut()
            pop()
        }
        // A change state restores the change-password button and replaces this fragment with
        // ChangePasswordFragment, created with argument 0.
        if (state.change) {
            view?.findViewById<MaterialButton>(R.id.change_password_btn)
                ?.hideProgress(R.string.profile_change_password)
            view?.findViewById<MaterialButton>(R.id.change_password_btn)
                ?.setIcon(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_key)
                )
            view?.findViewById<MaterialButton>(R.id.change_password_btn)
                ?.iconSize = ScreenUtil.dip2px(requireContext()!!, 18f)
            view?.findViewById<MaterialButton>(R.id.change_password_btn)?. iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext()!!, R.color.colorWhite)
            )
            startWithPop(ChangePasswordFragment.newInstance(0))
        } else {
            // The profile branch needs a non-null user. The !! throws if a non-error, non-change
            // state carries none.
            this.user = state.user!!
            // The code treats an id of -1 as no signed-in user. That case clears the avatar and
            // shows the signed-out panel further down.
            if (state.user!!.id != -1) {

                // A null avatar makes the safe call yield null, which is not true, so null and
                // empty avatars both take the text fallback. Otherwise the URL goes through
                // toAvatarSize(…, 40f), with a placeholder built from the username.
                if (state.user!!.avatar?.isNotEmpty() == true) {
                    ImageLoader.loadCircleImage(
                        requireContext(),
                        requireView().findViewById<ImageView>(R.id.avatar),
                        state.user!!.avatar.toAvatarSize(requireContext(), 40f),
                        ImageLoader.getDrawable(requireContext(), state.user!!.username)
                    )
                } else {
                    ImageLoader.setText(
                        requireContext(),
                        requireView().findViewById<ImageView>(R.id.avatar),
                        state.user!!.username
                    )
                }
            } else {
                // With no signed-in user, the avatar is loaded from an empty path.
                ImageLoader.loadImage(
                    requireContext(),
                    requireView().findViewById<ImageView>(R.id.avatar),
                    ""
                )
            }
            if (state.user!!.id != -1) {
                requireView().findViewById<TextView>(R.id.phone_number_text)
                    .text = state.user!!.phoneNumber
                // Display name fallback order: "first last" through the profile_name format, then
                // username, then email. Example: firstName "" and username "" shows the email.
                if (state.user!!.firstName != "") {
                    requireView().findViewById<TextView>(R.id.name).text =
                        resources.getString(
                            R.string.profile_name,
                            state.user!!.firstName,
                            state.user!!.lastName
                        )
                } else {
                    if (state.user!!.username != "") {
                        requireView().findViewById<TextView>(R.id.name).text = state.user!!.username
                    } else {
                        requireView().findViewById<TextView>(R.id.name).text = state.user!!.email
                    }
                }
                // Setting isChecked in code does not fire the switch's click listener, so syncing
                // from state does not send a new AutoPlayIntent.
                requireView().findViewById<SwitchCompat>(R.id.auto_play).isChecked =
                    state.user!!.autoPlay
                requireView().findViewById<TextView>(R.id.storage_location).text =
                    state.user!!.downloadStorage
                // Exactly one of the two panels stays visible, and that depends only on whether
                // the id is -1.
                requireView().findViewById<ConstraintLayout>(R.id.signed_out).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.signed_in).visibility = View.VISIBLE
            } else {
                // Uses null-safe view lookups, unlike the signed-in branch. It also restores both
                // the sign-out and deactivate buttons, because the deactivate button's progress is
                // cleared only here.
                view?.findViewById<TextView>(R.id.phone_number_text)?.text = ""
                view?.findViewById<TextView>(R.id.name)?.text = ""
                view?.findViewById<ConstraintLayout>(R.id.signed_out)?.visibility = View.VISIBLE
                view?.findViewById<ConstraintLayout>(R.id.signed_in)?.visibility = View.GONE
                view?.findViewById<MaterialButton>(R.id.sign_out)
                    ?.hideProgress(R.string.sign_out)
                view?.findViewById<MaterialButton>(R.id.sign_out)?.icon =
                    (ContextCompat.getDrawable(requireContext(), R.drawable.ic_sign_out))
                view?.findViewById<MaterialButton>(R.id.sign_out)?.iconSize =
                    ScreenUtil.dip2px(requireContext()!!, 18f)
                view?.findViewById<MaterialButton>(R.id.sign_out)?.iconTint =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext()!!,
                            R.color.colorWhite
                        )
                    )
                view?.findViewById<MaterialButton>(R.id.deactivate)
                    ?.hideProgress(R.string.deactivate_account)
                view?.findViewById<MaterialButton>(R.id.deactivate)
                    ?.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_deactivate))

                view?.findViewById<MaterialButton>(R.id.deactivate)
                    ?.iconSize = ScreenUtil.dip2px(requireContext()!!, 18f)
                view?.findViewById<MaterialButton>(R.id.deactivate)?.iconTint =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext()!!,
                            R.color.colorWhite
                        )
                    )

            }
        }
    }

    /**
     * Shared reset used by the error branch. It returns silently when the view is gone.
     * hideProgress puts the label back, and setting a fresh icon drawable replaces the one the
     * click handler tinted grey. isSelected is cleared so the button no longer looks pressed.
     */
    private fun restoreButton(id: Int, text: Int, icon: Int) {
        val button = view?.findViewById<MaterialButton>(id) ?: return
        button.hideProgress(text)
        button.icon = ContextCompat.getDrawable(requireContext(), icon)
        button.iconSize = ScreenUtil.dip2px(requireContext(), 18f)
        button.iconTint = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.colorWhite)
        )
        button.isSelected = false
    }

    /**
     * Resource id the base fragment inflates for this screen.
     */
    override fun layout(): Int {

        return R.layout.fragment_profile
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Actions) {
            actionsListener = context
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are cleared in onDestroyView and the container is disposed here.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the current subscriptions but leaves the container open, so the next
        // onViewCreated can add to it again.
        disposables.clear()
    }

    /**
     * When the fragment becomes invisible, an expanded details section is collapsed. If the
     * switcher shows its `less` child, it steps back to `more` and hides the actions container.
     * requireView throws if no view exists at this point.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (requireView().findViewById<ViewSwitcher>(R.id.more_details).currentView.id == R.id.less) {
            requireView().findViewById<ViewSwitcher>(R.id.more_details).showPrevious()
            requireView().findViewById<ConstraintLayout>(R.id.user_actions_container).visibility =
                View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileFragmentViewModel = viewModelFactory.create(ProfileFragmentViewModel::class.java)
        // Every button stream uses throttleFirst(1000 ms). Example: clicks at 0, 400 and 1100 ms
        // let through only the ones at 0 and 1100, which blocks double submits.
        disposables += requireView().findViewById<MaterialButton>(R.id.about).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                actionsListener?.goToAbout()
            }
        disposables += requireView().findViewById<MaterialButton>(R.id.faq).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Opens the page in whatever external app handles ACTION_VIEW for the parsed URI.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.video-portal.example/faq")))
            }
        disposables += requireView().findViewById<MaterialButton>(R.id.terms_text).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.video-portal.example/terms")))
            }
        disposables.add(requireView().findViewById<MaterialButton>(R.id.sign_out).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Unit> {
                // The button shows progress, its icon is greyed and it is marked selected until
                // render() restores it on the signed-out or error state.
                requireView().findViewById<MaterialButton>(R.id.sign_out)
                    .showProgress {
                        progressColor =
                            ContextCompat.getColor(requireContext(), R.color.colorWhite)
                        gravity = DrawableButton.GRAVITY_CENTER
                    }

                // SRC_ATOP paints gray over the opaque pixels of the icon currently on the button,
                // leaving transparent areas alone.
                requireView().findViewById<MaterialButton>(R.id.sign_out).icon.colorFilter =
                        PorterDuffColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.colorGray),
                    PorterDuff.Mode.SRC_ATOP
                )

                requireView().findViewById<MaterialButton>(R.id.sign_out).isSelected = true
                // The intent is sent only after the progress UI is in place, so a quick state
                // reply resets a button that is already in progress.
                signOutIntentSubject.onNext(ProfileFragmentIntent.SignOutIntent)
            })
        )

        disposables += requireView().findViewById<MaterialButton>(R.id.edit_profile).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Replaces this fragment with the edit screen instead of stacking on top of it.
                startWithPop(ProfileEditFragment.newInstance())
            }
        // Same progress treatment as sign-out. render() undoes it when state.change or an error arrives.
        disposables += requireView().findViewById<MaterialButton>(R.id.change_password_btn).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit?) {
                    requireView().findViewById<MaterialButton>(R.id.change_password_btn)
                        .showProgress {
                            progressColor =
                                ContextCompat.getColor(requireContext(), R.color.colorWhite)
                            gravity = DrawableButton.GRAVITY_CENTER
                        }

                    requireView().findViewById<MaterialButton>(R.id.change_password_btn).icon.colorFilter =
                            PorterDuffColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.colorGray),
                        PorterDuff.Mode.SRC_ATOP
                    )

                    requireView().findViewById<MaterialButton>(R.id.change_password_btn).isSelected =
                        true
                    onChangePasswordIntentSubject.onNext(ProfileFragmentIntent.ChangePasswordIntent)
                }
            })


        // Deactivation sends no intent and is handed straight to the host. This fragment clears
        // the button's progress only when a later state reports no user (id -1).
        disposables.add(requireView().findViewById<MaterialButton>(R.id.deactivate).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Unit> {
                requireView().findViewById<MaterialButton>(R.id.deactivate)
                    .showProgress {
                        progressColor =
                            ContextCompat.getColor(requireContext(), R.color.colorWhite)
                        gravity = DrawableButton.GRAVITY_CENTER
                    }
                requireView().findViewById<MaterialButton>(R.id.deactivate).icon.colorFilter =
                        PorterDuffColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.colorGray),
                    PorterDuff.Mode.SRC_ATOP
                )

                requireView().findViewById<MaterialButton>(R.id.deactivate).isSelected = true
                actionsListener?.deactivate()

            })
        )


        // Sends the negation of the last rendered autoPlay value. Example: user.autoPlay false
        // gives AutoPlayIntent(true). Nothing is sent when the stored user has id -1.
        disposables.add(
            requireView().findViewById<SwitchCompat>(R.id.auto_play).clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {

                    if (user.id != -1)
                        intentSubject.onNext((ProfileFragmentIntent.AutoPlayIntent(!user.autoPlay)))
                })

        // Toggles between the switcher's `more` and `less` children. The user actions container is
        // visible exactly while `less` is shown, matching the collapse done in onSupportInvisible.
        requireView().findViewById<ViewSwitcher>(R.id.more_details).setOnClickListener {
            if (requireView().findViewById<ViewSwitcher>(R.id.more_details).currentView.id == R.id.more) {
                requireView().findViewById<ViewSwitcher>(R.id.more_details).showNext()
                requireView().findViewById<ConstraintLayout>(R.id.user_actions_container).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ViewSwitcher>(R.id.more_details).showPrevious()
                requireView().findViewById<ConstraintLayout>(R.id.user_actions_container).visibility =
                    View.GONE
            }
        }
        // Plain listeners with no throttle. They are not held in the disposables, and the view
        // keeps them until it is destroyed.
        requireView().findViewById<MaterialButton>(R.id.sign_in).setOnClickListener {
            actionsListener?.goToSignIn()
        }
        requireView().findViewById<MaterialButton>(R.id.close).setOnClickListener {
            pop()
        }
        // Subscribing render before passing intents means it is already attached when the initial
        // LoadProfileIntent is processed.
        disposables.add(profileFragmentViewModel.states().subscribe(this::render))
        profileFragmentViewModel.processIntents(intents())
    }
}
