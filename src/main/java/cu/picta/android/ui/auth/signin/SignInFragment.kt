/*
 * Runs the sign-in screen: it checks the phone and password fields, emits sign-in, activation and
 * recovery intents into a view model, and renders the states it gets back. Button clicks go
 * through ButtonClickListener, which either pushes a GoToSignInIntent or opens a phone-number
 * dialog whose PhoneNumberInputListener receives this fragment and the dialog type. The three
 * subjects are merged by intents() and handed to the view model in onViewCreated, after render has
 * been subscribed to its states. render hides the progress dialog on errors and success flags,
 * turns errors into indefinite snackbars, and otherwise signs in or moves to verification or
 * password change.
 */
package cu.picta.android.ui.auth.signin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.rilixtech.CountryCodePicker

import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.common.ViewDialog
import cu.picta.android.ui.auth.changepassword.ChangePasswordFragment
import cu.picta.android.ui.auth.signup.SignUpFragment
import cu.picta.android.ui.auth.verification.VerificationFragment
import cu.picta.android.ui.common.actions.AuthActions

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

import org.json.JSONObject

import retrofit2.HttpException

import timber.log.Timber

import unnamed.PhoneNumberInputListener

class SignInFragment: AbstractFragment(), MviView<SignInIntent, SignInViewState> {

    /**
     * PublishSubject only delivers to current subscribers, so anything emitted before
     * processIntents subscribes through intents() is dropped.
     */
    private var onGoToSignInIntentSubject: PublishSubject<SignInIntent.GoToSignInIntent> = PublishSubject.create()
    /**
     * Internal visibility lets other code in the module, not just this class, emit activation and
     * recovery intents.
     */
    internal var onActivateAccountIntentSubject: PublishSubject<SignInIntent.ActivateAccountIntent> = PublishSubject.create()
    internal var onRecoverPasswordIntentSubject: PublishSubject<SignInIntent.RecoverPasswordIntent> = PublishSubject.create()

    /**
     * Assigned in onViewCreated, so nothing may touch it before the view exists.
     */
    private lateinit var signInViewModel: SignInViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewDialog: ViewDialog? = null

    private val disposables = CompositeDisposable()

    /**
     * Stays null when the host context does not implement AuthActions, and the later onSignIn call
     * is then skipped.
     */
    private var authActions: AuthActions? = null

    private var snackbar: Snackbar? = null

    companion object {
        // CREA UN NUEVO FRAGMENTO
        fun newInstance(): SignInFragment {
            return SignInFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthActions) { this.authActions = context }
    }

    enum class IntentType {
        ACTIVATE,
        RECOVER
    }

    /**
     * One listener type serves all four buttons, picked by index: 0 sign in, 1 sign up, 2 activate
     * account, 3 forgot password; any other index throws.
     */
    private class ButtonClickListener(private val index: Int, private val target: Any): View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    target as SignInFragment
                    // Checks run in a fixed order and stop at the first failure; for example, a
                    // filled phone with an empty password sets only the password error.
                    if (target.requireView().findViewById<TextInputEditText>(R.id.user_edit_text).text.isNullOrEmpty()) {
                        target.requireView().findViewById<TextInputLayout>(R.id.user_text_layout).error = target.getString(R.string.empty_phone_number)
                    } else if (target.requireView().findViewById<TextInputEditText>(R.id.password_edit_text).text.isNullOrEmpty()) {
                        target.requireView().findViewById<TextInputLayout>(R.id.password_text_layout).error = target.getString(R.string.empty_password)
                    } else if (!target.requireView().findViewById<CountryCodePicker>(R.id.ccp).isValid) {
                        target.requireView().findViewById<TextInputLayout>(R.id.user_text_layout).error = target.getString(R.string.verify_number)
                    } else {
                        // Sends the full international number from the picker, not the raw field
                        // text, together with the password.
                        target.onGoToSignInIntentSubject.onNext(SignInIntent.GoToSignInIntent(
                            target.requireView().findViewById<CountryCodePicker>(R.id.ccp).fullNumberWithPlus,
                            target.requireView().findViewById<TextInputEditText>(R.id.password_edit_text).text.toString()
                        ))
                        // The progress dialog stays up until render receives an error or a success
                        // flag.
                        target.viewDialog?.showDialog()
                    }
                }
                1 -> {
                    target as SignInFragment
                    target.start(SignUpFragment.newInstance())
                }
                2 -> {
                    target as SignInFragment
                    val message = target.getString(R.string.enter_phone_number)
                    // Activation and recovery share the same dialog; only the message and
                    // IntentType differ, and PhoneNumberInputListener receives the type.
                    target.inputDialog(message, IntentType.ACTIVATE).show()
                }
                3 -> {
                    target as SignInFragment
                    val message = target.getString(R.string.empty_phone_number)
                    target.inputDialog(message, IntentType.RECOVER).show()
                }
                else -> throw NullPointerException()
            }
        }
    }

    // DIALOGO PARA INTRODUCIR UN NUMERO DE TELEFONO
    private fun inputDialog(message: String, type: IntentType): AlertDialog.Builder {
        // Builds a dialog with a picker bound to its own phone field and returns the builder, so
        // callers display it through show().
        val builder = AlertDialog.Builder(requireContext())
        val input = layoutInflater.inflate(R.layout.view_phone_number_input, null)
        // Binding the picker to the field here means the dialog's number is checked and formatted
        // apart from the main screen's field.
        input.findViewById<CountryCodePicker>(R.id.ccp).registerPhoneNumberTextView(input.findViewById<TextInputEditText>(R.id.user_edit_text))
        input.findViewById<TextInputEditText>(R.id.user_edit_text).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        builder.setView(input)
            .setMessage(message)
            .setPositiveButton(getString(R.string.ok), PhoneNumberInputListener(this, input, type))
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .create()
        return builder
    }

    private fun simpleDialog(message: String): AlertDialog.Builder {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .create()
        return builder
    }

    override fun layout(): Int { return R.layout.fragment_sign_in }

    override fun intents(): Observable<SignInIntent> {
        // All three subjects feed one stream, so the view model sees sign-in, activation and
        // recovery intents in the order they were emitted.
        return Observable.merge(onGoToSignInIntentSubject, onActivateAccountIntentSubject, onRecoverPasswordIntentSubject) }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are released only here, when the fragment itself is destroyed, not when
        // its view is.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new progress dialog is made for each view, bound to the current context.
        viewDialog = ViewDialog(requireContext())

        // SETUP TEXT WATCHERS
        requireView().findViewById<TextInputEditText>(R.id.password_edit_text).addTextChangedListener(passwordTextWatch)
        // Each watcher only clears its own layout's error, so a validation message disappears as
        // soon as the user edits that field.
        requireView().findViewById<TextInputEditText>(R.id.user_edit_text).addTextChangedListener(usernameTextWatch)

        // SETUP VIEW MODEL
        signInViewModel = viewModelFactory.create(SignInViewModel::class.java)
        requireView().findViewById<CountryCodePicker>(R.id.ccp).registerPhoneNumberTextView(requireView().findViewById<TextInputEditText>(R.id.user_edit_text))

        // SETUP BUTTONS
        requireView().findViewById<MaterialButton>(R.id.sign_in_btn).setOnClickListener(ButtonClickListener(0, this))
        requireView().findViewById<TextView>(R.id.sign_up_btn).setOnClickListener(ButtonClickListener(1, this))
        requireView().findViewById<TextView>(R.id.activate_acc_btn).setOnClickListener(ButtonClickListener(2, this))
        requireView().findViewById<TextView>(R.id.password_forgot_btn).setOnClickListener(ButtonClickListener(3, this))

        // SUBSCRIBE VIEW MODEL TO STATES
        disposables.add(signInViewModel.states().subscribe(this::render))

        // PROCESS INTENTS
        signInViewModel.processIntents(intents())

    }

    private fun showSnackbar(msg: String) {
        // Does nothing once the view is gone; otherwise it keeps a reference to the newest
        // snackbar so a later HTTP branch can dismiss it.
        view?.let { view ->
            snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE)
            snackbar?.show()
        }
    }

    private val usernameTextWatch = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            requireView().findViewById<TextInputLayout>(R.id.user_text_layout).error = null
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    private val passwordTextWatch = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            requireView().findViewById<TextInputLayout>(R.id.password_text_layout).error = null
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun render(state: SignInViewState) {
        // An error wins over every flag: the early return means signedIn, activate and recover in
        // the same state are ignored.
        if (state.error != null) {
            viewDialog?.hideDialog()
            when (state.error) {
                is HttpException -> {
                    try {
                        // A missing response or body, or a body that is not JSON, throws here and
                        // lands in the catch below.
                        val jsonObject = JSONObject(state.error.response()!!.errorBody()!!.string())
                        if (jsonObject.has("error_description")) {
                            // Only these four exact strings produce a message; any other
                            // error_description shows nothing and leaves any earlier snackbar in
                            // place.
                            when (jsonObject.get("error_description")) {
                                "Invalid credentials given." -> {
                                    val message = getString(R.string.exception_invalid_credentials)
                                    showSnackbar(message)
                                }
                                "no_registrado" -> {
                                    val message = getString(R.string.exception_incomplete_registration)
                                    showSnackbar(message)
                                }
                                "inactive" -> {
                                    val message = getString(R.string.exception_inactive)
                                    showSnackbar(message)
                                }
                                "baja" -> {
                                    val message = getString(R.string.exception_deactivated)
                                    showSnackbar(message)
                                }
                            }

                        } else if (state.error.code() == 404) {
                            val message = getString(R.string.exception_no_such_user)
                            showSnackbar(message)
                        } else if (state.error.code() == 500 || state.error.code() == 502) {
                            val message = getString(R.string.exception_server_error)
                            showSnackbar(message)
                        } else {
                            // Any other code gets no message of its own; it only dismisses the
                            // current snackbar.
                            snackbar?.dismiss()
                        }
                    } catch (e: Throwable) {
                        // Falls back to the exception's message, or its string form when the
                        // message is null, so a parse failure still shows something.
                        showSnackbar(e.message ?: e.toString())
                        Timber.e(e)
                    }
                }
                is UnknownHostException -> {
                    // The four network failure types all map to the same check-connection message;
                    // any other non-HTTP error only hides the progress dialog.
                    val message = getString(R.string.exception_check_connection)
                    showSnackbar(message)
                }
                is ConnectException -> {
                    val message = getString(R.string.exception_check_connection)
                    showSnackbar(message)
                }
                is SocketTimeoutException -> {
                    val message = getString(R.string.exception_check_connection)
                    showSnackbar(message)
                }
                is SSLHandshakeException -> {
                    val message = getString(R.string.exception_check_connection)
                    showSnackbar(message)
                }
            }
            return
        }
        // These flags are checked one after another and are not exclusive, so a state with several
        // set runs every matching branch.
        if (state.signedIn) {
            viewDialog?.hideDialog()
            authActions?.onSignIn()
        }
        if (state.activate) {
            viewDialog?.hideDialog()
            start(VerificationFragment.newInstance())
        }
        if (state.recover) {
            viewDialog?.hideDialog()
            start(ChangePasswordFragment.newInstance(1))
        }
    }
}
