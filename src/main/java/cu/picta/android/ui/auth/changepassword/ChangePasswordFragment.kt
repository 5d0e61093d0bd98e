/*
 * Runs a password-change screen where the user types a new password twice plus a code received by
 * SMS, and can ask for the SMS again after a countdown. Button clicks become intents pushed into
 * two PublishSubjects, which intents() merges and onViewCreated hands to the view model. The view
 * model's states come back through render. Render shows errors as an indefinite snackbar, or on
 * success a dialog that navigates away. A ten-minute CountDownTimer starts when the view is
 * created and after each resend, and tryAgain re-enables the resend button when it runs out. The
 * "argument_from_fragment" value set by newInstance picks the navigation target: 0 leads to the
 * profile screen, anything else goes back.
 */
package cu.picta.android.ui.auth.changepassword

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.common.ViewDialog
import cu.picta.android.ui.auth.signin.SignInFragment
import cu.picta.android.ui.profile.ProfileFragment

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException


import retrofit2.HttpException

class ChangePasswordFragment : AbstractFragment(), MviView<ChangePasswordIntent, ChangePasswordViewState> {

    // Views of the layout, looked up where they are used.
    private val change_password_btn: android.view.View get() = requireView().findViewById(R.id.change_password_btn)
    /**
     * Each read calls requireView, so these getters throw if the view has not been created yet or
     * is already destroyed.
     */
    private val retry_btn: android.widget.TextView get() = requireView().findViewById(R.id.retry_btn)
    private val chronometer: android.widget.TextView get() = requireView().findViewById(R.id.chronometer)
    private val activation_code: com.google.android.material.textfield.TextInputEditText get() = requireView().findViewById(R.id.activation_code)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Emissions from both subjects reach the view model only through the merged stream from
     * intents(). A PublishSubject does not replay items emitted while nothing is subscribed.
     */
    private var onChangePasswordIntentSubject: PublishSubject<ChangePasswordIntent.ChangeIntent> = PublishSubject.create()

    private var onResendSmsIntentSubject: PublishSubject<ChangePasswordIntent.ResendSmsIntent> = PublishSubject.create()

    private lateinit var changePasswordViewModel: ChangePasswordViewModel

    override fun layout(): Int = R.layout.fragment_change_password

    private val disposables = CompositeDisposable()

    /**
     * Ten minutes in milliseconds, 10*60*1000 = 600000, kept as an Int and mixed with Long Date
     * times in startCountdown.
     */
    private val retryDelayMillis = 10*60*1000

    private var viewDialog: ViewDialog? = null

    private var snackbar: Snackbar? = null

    /**
     * With from == 0, back replaces this screen with the profile screen and reports the press as
     * handled. Otherwise the default handling applies.
     */
    override fun onBackPressedSupport(): Boolean {
        val from = arguments!!.getInt("argument_from_fragment")
        return if (from == 0) {
            startWithPop(ProfileFragment.newInstance())
            true
        } else {
            super.onBackPressedSupport()
        }
    }

    companion object {

        /**
         * The from value is stored in the arguments so it outlives recreation and can be read in
         * onBackPressedSupport and render.
         */
        fun newInstance(from: Int): ChangePasswordFragment {
            val args = Bundle()
            args.putInt("argument_from_fragment", from)
            val fragment = ChangePasswordFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Assigned only when startCountdown finds a positive delay, which is why onDestroyView checks
     * isInitialized first.
     */
    lateinit var countDownTimer : CountDownTimer

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        // clear, unlike dispose, leaves the container usable, so a recreated view can add its new
        // state subscription. onDestroy disposes it for good.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDialog = ViewDialog(requireContext())
        changePasswordViewModel = viewModelFactory.create(ChangePasswordViewModel::class.java!!)
        // Starting from the current time gives a delay of about 600000 ms, so the resend timer
        // runs the full ten minutes.
        startCountdown(Date())
        // Action 0 validates the form and submits it. Action 1 asks for the SMS again.
        change_password_btn.setOnClickListener(ButtonClickListener(0, this))
        retry_btn.setOnClickListener(ButtonClickListener(1,this))
        // This subscription is disposed when the view is destroyed.
        disposables.add(changePasswordViewModel.states().subscribe(this::render))
        // States are subscribed before intents are handed over.
        changePasswordViewModel.processIntents(intents())
    }

    override fun render(state: ChangePasswordViewState) {
        // An error state hides the progress dialog and returns before the success handling below.
        // HTTP 404 means a bad verification code, and 500 or 502 a server error. Other HTTP codes
        // only dismiss the current snackbar. Network and TLS failures ask the user to check the
        // connection. Any other error shows nothing new.
        if (state.error != null) {
            viewDialog?.hideDialog()
            if (state.error is HttpException) {
                when (state.error.code()) {
                    404 -> showMessage(getString(R.string.exception_invalid_verification_code))
                    500, 502 -> showMessage(getString(R.string.exception_server_error))
                    else -> snackbar?.dismiss()
                }
            } else if (state.error is UnknownHostException || state.error is ConnectException ||
                state.error is SocketTimeoutException || state.error is SSLHandshakeException
            ) {
                showMessage(getString(R.string.exception_check_connection))
            }
            return
        }
        // Any state without an error removes a message left by an earlier failure.
        snackbar?.dismiss()
        // Success hides the progress dialog and shows a notice. Its OK button navigates like the
        // back handling: profile for from == 0, otherwise back to SignInFragment.
        if (state.changed) {
            viewDialog?.hideDialog()
            val builderSecondFactorNotification = AlertDialog.Builder(requireContext())
            builderSecondFactorNotification.setMessage(getString(R.string.changed_password))
            builderSecondFactorNotification.setNegativeButton(getString(R.string.ok),
                DialogInterface.OnClickListener { dialogInterface, i ->
                        val from = arguments!!.getInt("argument_from_fragment")
                        if (from == 0){
                            startWithPop(ProfileFragment.newInstance())
                        }else{
                            popTo(SignInFragment::class.java, false)
                        }
                    dialogInterface.dismiss()
                }
            ).create().show()
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the message on screen until render dismisses it, which is why the
     * reference is kept. Nothing is shown when the view is gone.
     */
    fun showMessage(message: String) {
        view?.let {
            snackbar = Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE)
            snackbar?.show()
        }
    }

    override fun intents(): Observable<ChangePasswordIntent> {
        return Observable.merge(onChangePasswordIntentSubject, onResendSmsIntentSubject)
    }

    /**
     * The remaining time is ten minutes minus the time elapsed since date. For a date four minutes
     * ago, 600000 - 240000 = 360000 ms remain, with a tick every 1000 ms. A zero or negative
     * result skips the timer and calls tryAgain at once.
     */
    fun startCountdown(date: Date) {
        val currentDate = Date()
        val delay = (retryDelayMillis - (currentDate.time - date.time))
        val delayMillisUntilFinished = 1000L
        if (delay > 0) {
            countDownTimer = object : CountDownTimer(delay, delayMillisUntilFinished) {
                override fun onFinish() {
                    // The timer is cancelled with the view in onDestroyView.
                    if (chronometer != null) tryAgain()
                }

                // Whole seconds left are split into minutes and seconds. For example, 359000 ms
                // gives 359 s, shown as 5 minutes (359 / 60) and 59 seconds (359 % 60).
                override fun onTick(millisUntilFinished: Long) {
                    if (chronometer != null)
                    chronometer.text = resources.getString(
                        R.string.chronometer, millisUntilFinished / 1000 / 60,
                        millisUntilFinished / 1000 % 60
                    )
                }
            }.start()
        } else {
            tryAgain()
        }
    }

    /**
     * Runs when the countdown ends. It clears the entered code, stops the timer, blanks the
     * countdown text and lets the user request a new SMS.
     */
    fun tryAgain() {
        activation_code.text?.clear()
        countDownTimer.cancel()
        chronometer.text = ""
        retry_btn.isEnabled = true
    }

    // action 0: change password button, action 1: resend SMS button
    class ButtonClickListener(
        private val action: Int,
        private val fragment: Any
    ) : View.OnClickListener {
        /**
         * Action 0 checks the password, the retyped password and the code in that order. It stops
         * at the first empty field and sets its layout error. A null text counts as empty, through
         * the != false test. Equal passwords clear the mismatch error, emit a ChangeIntent with
         * the code and password, and show the progress dialog that render later hides. Unequal
         * passwords set the mismatch error instead.
         */
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    val password = (fragment as ChangePasswordFragment).view!!.findViewById<TextInputEditText>(R.id.password_edit_text)
                    if (password.text?.isEmpty() != false){
                        val layout = fragment.view!!.findViewById<TextInputLayout>(R.id.password_text_layout)
                        layout.error = fragment.getString(R.string.empty_password)
                        return
                    }
                    val retypePassword = (fragment ).view!!.findViewById<TextInputEditText>(R.id.retype_password_edit_text)
                    if (retypePassword.text?.isEmpty() != false){
                        val layout = fragment.view!!.findViewById<TextInputLayout>(R.id.retype_password_text_layout)
                        layout.error = fragment.getString(R.string.empty_password)
                        return
                    }
                    val code = fragment.view!!.findViewById<TextInputEditText>(R.id.activation_code)
                    if (code.text?.isEmpty() != false){
                        val layout = fragment.view!!.findViewById<TextInputLayout>(R.id.activation_code_layout)
                        layout.error = fragment.getString(R.string.empty_activation_code)
                        return
                    }
                    if (fragment!!.view!!.findViewById<TextInputEditText>(R.id.password_edit_text).text.toString() ==
                        fragment.view!!.findViewById<TextInputEditText>(R.id.retype_password_edit_text).text.toString()
                    ) {
                        fragment.view!!.findViewById<TextInputLayout>(R.id.retype_password_text_layout).error = null
                        fragment.onChangePasswordIntentSubject.onNext(
                            ChangePasswordIntent.ChangeIntent(fragment.view!!.findViewById<TextInputEditText>(R.id.activation_code).text.toString(),
                            fragment.view!!.findViewById<TextInputEditText>(R.id.password_edit_text).text.toString()))
                        fragment.viewDialog?.showDialog()
                    } else {
                        val layout = fragment.view!!.findViewById<TextInputLayout>(R.id.retype_password_text_layout)
                        layout.error = fragment.getString(R.string.passwords_did_not_match)
                    }
                }
                // A resend emits the intent, disables the button and restarts the full ten-minute
                // countdown from now.
                1 ->{
                    var fragment = fragment as ChangePasswordFragment
                    fragment.onResendSmsIntentSubject.onNext(
                        ChangePasswordIntent.ResendSmsIntent
                    )
                    fragment.view!!.findViewById<TextView>(R.id.retry_btn).isEnabled = false
                    fragment.startCountdown(Date())
                }
            }
        }
    }
}
