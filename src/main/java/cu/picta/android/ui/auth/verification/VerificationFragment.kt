/*
 * Drives the screen where the user enters an SMS verification code, with the view model in an MVI
 * loop. Button taps push intents into four subjects. `intents()` merges those subjects and hands
 * the stream to the view model once per view-model instance. Each emitted `VerificationViewState`
 * comes back through `render`, which shows errors as snackbars or navigates on success. A
 * ten-minute countdown runs beside this loop. When it ends, `tryAgain` clears the code and enables
 * the retry button. Pressing retry emits a resend intent and restarts the countdown.
 */
package cu.picta.android.ui.auth.verification

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.common.ViewDialog
import cu.picta.android.ui.auth.signin.SignInFragment
import cu.picta.android.ui.common.actions.AuthActions

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

import androidx.lifecycle.ViewModelProvider

import retrofit2.HttpException

class VerificationFragment : AbstractFragment(), MviView<VerificationIntent, VerificationViewState> {

    private lateinit var verificationViewModel: VerificationViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var viewDialog: ViewDialog? = null

    private var authActions: AuthActions? = null

    private lateinit var countDownTimer: CountDownTimer

    private var snackbar: Snackbar? = null

    /**
     * The snackbar is indefinite and kept in a field so that a later `render` can dismiss it. If
     * there is no view, nothing is shown.
     */
    private fun showSnackbar(message: String) {
        view?.let {
            snackbar = Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE)
            snackbar?.show()
        }
    }

    /**
     * Remaining time is `expirationMillis` minus the time elapsed since `sentOn`. For example, a
     * code sent 3 minutes ago gives 600000 − 180000 = 420000 ms. The shown callers pass `Date()`,
     * so they start the full 600000 ms.
     */
    private fun startCountDown(sentOn: Date) {
        val currentTime = Date()
        val difference = expirationMillis - (currentTime.time - sentOn.time)

        if (difference > 0) {
            countDownTimer =
                object : CountDownTimer(difference, 1000) {
                    override fun onFinish() {
                        // The callback only acts while the view still holds the chronometer.
                        // `tryAgain` calls `requireView`, which throws when there is no view.
                        if (view?.findViewById<TextView>(R.id.chronometer_text) != null) {
                            tryAgain()
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (view?.findViewById<TextView>(R.id.chronometer_text) != null) {
                            view?.findViewById<TextView>(R.id.chronometer_text)?.text =
                                resources.getString(
                                    R.string.chronometer,
                                    (millisUntilFinished / 1000) / 60,
                                    (millisUntilFinished / 1000) % 60
                                )
                        }
                    }
                }.start()
        } else {
            // The window has already passed, so the screen is reset at once instead of starting a
            // timer.
            tryAgain()
        }
    }

    private val disposables = CompositeDisposable()
    private var onVerifyIntentSubject: PublishSubject<VerificationIntent.VerifyIntent> = PublishSubject.create()
    private var onResendSmsIntentSubject: PublishSubject<VerificationIntent.ResendSmsIntent> = PublishSubject.create()
    private var clearActivationLaterSubject: PublishSubject<VerificationIntent.ClearActivationLaterIntent> =
        PublishSubject.create()
    private var onAutoSignInIntentSubject: PublishSubject<VerificationIntent.AutoSignInIntent> = PublishSubject.create()

    /**
     * 1000 × 60 × 10 = 600000 ms, which is ten minutes.
     */
    private val expirationMillis: Long = 1000 * 60 * 10

    /**
     * The view model sees one stream of intents, whichever subject they come from.
     */
    override fun intents(): Observable<VerificationIntent> {
        return Observable.merge(
            onVerifyIntentSubject,
            onResendSmsIntentSubject,
            clearActivationLaterSubject,
            onAutoSignInIntentSubject
        )
    }

    override fun layout(): Int {
        return R.layout.fragment_verification
    }

    /**
     * This is set only when the host implements `AuthActions`. Otherwise the sign-in callback in
     * `render` is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthActions) {
            authActions = context
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // The clear intent is emitted before the default back handling leaves the screen.
        clearActivationLaterSubject.onNext(VerificationIntent.ClearActivationLaterIntent)
        return super.onBackPressedSupport()
    }

    override fun onDestroy() {
        super.onDestroy()
        // `dispose` is called only here. `onDestroyView` uses `clear`, which leaves the container
        // usable for the next view's subscription.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is stopped with the view so that its callbacks do not keep firing.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewDialog = ViewDialog(requireContext())

        // The view model survives view recreation while the fragment instance lives. Intents are
        // wired only on first creation, because wiring them again would add a second subscription.
        val isNewViewModel = !::verificationViewModel.isInitialized
        if (isNewViewModel) {
            verificationViewModel = viewModelFactory.create(VerificationViewModel::class.java)
        }

        requireView().findViewById<MaterialButton>(R.id.verify_btn).apply {
            setOnClickListener(ButtonClickListener(0, this@VerificationFragment))
        }

        requireView().findViewById<TextView>(R.id.retry_btn).apply {
            setOnClickListener(ButtonClickListener(1, this@VerificationFragment))
        }

        // Each view creation restarts the countdown from the full ten minutes.
        startCountDown(Date())

        // The state subscription is made again for every view, since `onDestroyView` clears it.
        disposables.add(verificationViewModel.states().subscribe(this::render))
        if (isNewViewModel) {
            verificationViewModel.processIntents(intents())
        }
    }

    override fun render(state: VerificationViewState) {
        // An error state hides the progress dialog and picks a message by type. It then returns,
        // so the navigation flags are ignored. Other HTTP codes only dismiss an existing snackbar.
        // Other exception types show nothing.
        state.error?.let {

            viewDialog?.hideDialog()

            when (it) {
                is HttpException -> {
                    when (it.code()) {
                        404 -> {
                            showSnackbar(getString(R.string.exception_invalid_verification_code))
                        }

                        500, 502 -> {
                            showSnackbar(getString(R.string.exception_server_error))
                        }

                        else -> {
                            snackbar?.dismiss()
                        }
                    }
                }

                is UnknownHostException, is ConnectException, is SocketTimeoutException, is SSLHandshakeException -> {
                    showSnackbar(getString(R.string.exception_check_connection))
                }
            }

            return
        }

        // A state without an error removes any error snackbar left from earlier.
        snackbar?.dismiss()

        // `goToSignIn` is checked first, so it wins when both flags are set.
        when {
            state.goToSignIn -> {
                popTo(SignInFragment::class.java, false)
            }

            state.loggedIn -> {
                authActions?.onSignIn()
            }
        }

        // On verification, the clear intent is emitted before the auto sign-in intent.
        if (state.verified) {
            viewDialog?.hideDialog()
            clearActivationLaterSubject.onNext(VerificationIntent.ClearActivationLaterIntent)
            onAutoSignInIntentSubject.onNext(VerificationIntent.AutoSignInIntent)
        }
    }

    /**
     * Resets the screen for a new attempt: the entered code, the running timer, the chronometer
     * text and the retry button's enabled state.
     */
    fun tryAgain() {
        requireView().findViewById<TextInputEditText>(R.id.activation_code_edit_text).text?.clear()
        countDownTimer.cancel()
        requireView().findViewById<TextView>(R.id.chronometer_text).text = ""
        requireView().findViewById<TextView>(R.id.retry_btn).isEnabled = true
    }

    // type 0 handles the verify button, type 1 the retry button
    private class ButtonClickListener(
        val type: Int,
        val fragment: VerificationFragment
    ) : View.OnClickListener {

        /**
         * `type` selects the action: 0 verifies and 1 resends.
         */
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    // An empty code sets an error on the input layout and sends nothing. Otherwise
                    // the progress dialog is shown and the text goes out as a `VerifyIntent`.
                    if (fragment.requireView().findViewById<TextInputEditText>(R.id.activation_code_edit_text).text.isNullOrEmpty()) {
                        fragment.requireView().findViewById<TextInputLayout>(R.id.activation_code_input).error =
                            fragment.getString(R.string.empty_activation_code)
                    } else {
                        fragment.viewDialog?.showDialog()
                        fragment.onVerifyIntentSubject.onNext(
                            VerificationIntent.VerifyIntent(
                                fragment.requireView().findViewById<TextInputEditText>(R.id.activation_code_edit_text).text.toString()
                            )
                        )
                    }
                }
                1 -> {
                    fragment.onResendSmsIntentSubject.onNext(VerificationIntent.ResendSmsIntent)
                    // Retry stays disabled until the new countdown finishes and `tryAgain` enables
                    // it again.
                    fragment.requireView().findViewById<TextView>(R.id.retry_btn).isEnabled = false
                    fragment.startCountDown(Date())
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): VerificationFragment = VerificationFragment()
    }

}
