/*
 * Runs the sign-up screen as an MVI loop: user actions become SignUpIntent values, the view model
 * turns them into SignUpViewState values, and render maps each state to the UI. onViewCreated sets
 * up the date picker and both click listeners, subscribes render to the view model's states, and
 * only then hands the intent stream to processIntents. ClickListener pushes CreateAccount into
 * onCreateAccountIntentSubject and opens viewDialog. render closes the dialog, then either shows
 * an error snackbar or replaces this screen with verification. The date-click and state
 * subscriptions share one CompositeDisposable, which is released in onDestroy.
 */
package cu.picta.android.ui.auth.signup

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.view.clicks
import com.rilixtech.CountryCodePicker
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.common.ViewDialog
import cu.picta.android.ui.auth.verification.VerificationFragment
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

@Suppress("CheckResult")
class SignUpFragment : AbstractFragment(), MviView<SignUpIntent, SignUpViewState> {

    /**
     * Must be injected before onViewCreated, which reads it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var signUpViewModel: SignUpViewModel

    /**
     * Public so ClickListener can show it. It stays null until onViewCreated creates it.
     */
    var viewDialog: ViewDialog? = null

    /**
     * A PublishSubject delivers only to subscribers present at emission, so CreateAccount values
     * pushed by ClickListener before processIntents subscribes would not reach the view model.
     */
    var onCreateAccountIntentSubject: PublishSubject<SignUpIntent> = PublishSubject.create()

    private val disposables = CompositeDisposable()

    /**
     * Kept so the generic HTTP branch of render can dismiss the last indefinite snackbar.
     */
    private var snackbar: Snackbar? = null
    private var date: String = ""

    companion object {
        fun newInstance() = SignUpFragment()
    }

    override fun intents(): Observable<SignUpIntent> = onCreateAccountIntentSubject

    override fun layout(): Int = R.layout.fragment_sign_up

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewDialog = ViewDialog(requireContext())

        // Calls the factory directly rather than going through ViewModelProvider, so each
        // onViewCreated gets whatever instance create returns.
        signUpViewModel = viewModelFactory.create(SignUpViewModel::class.java)

        // TYPE_NULL keeps the soft keyboard from editing the field, leaving the picker dialog
        // below as the way to set a date.
        requireView().findViewById<TextInputEditText>(R.id.date_edit_text).inputType =
            InputType.TYPE_NULL
        // Registering the phone field is what lets ClickListener's isValid judge the typed number.
        requireView().findViewById<CountryCodePicker>(R.id.ccp)
            .registerPhoneNumberTextView(requireView().findViewById(R.id.phone_number_text))

        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap opens one dialog.
        disposables.add(
            requireView().findViewById<TextInputEditText>(R.id.date_edit_text).clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {

                    val calendar: Calendar = Calendar.getInstance()
                    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
                    val month: Int = calendar.get(Calendar.MONTH)
                    // For current year Y, the picker opens on today's day and month in Y-26,
                    // allows nothing later than today, and allows nothing earlier than 1 January
                    // of Y-110.
                    val year: Int = calendar.get(Calendar.YEAR)

                    // Only the day is zero-padded. Day 5, month 2, year 1998 gives "05/2/1998"
                    // (the picker counts months from 0).
                    // The lambda's year shadows the outer one.
                    SpinnerDatePickerDialogBuilder()
                        .context(requireContext())
                        .callback { view, year, monthOfYear, dayOfMonth ->
                            requireView().findViewById<TextInputEditText>(R.id.date_edit_text)
                                .setText(
                                    "${dayOfMonth.toString().padStart(2, '0')}/${monthOfYear + 1}/$year"
                                )
                            date =
                                "${dayOfMonth.toString().padStart(2, '0')}/${monthOfYear + 1}/$year"
                        }
                        .showTitle(true)
                        .showDaySpinner(true)
                        .defaultDate(year - 26, month, day)
                        .maxDate(year, month, day)
                        .minDate(year - 110, 0, 1)
                        .build()
                        .show()
                }
        )

        requireView().findViewById<MaterialButton>(R.id.sign_up_btn)
            .setOnClickListener(ClickListener(0, this))
        requireView().findViewById<TextView>(R.id.sign_in_btn)
            .setOnClickListener(ClickListener(1, this))

        // render is subscribed before the intents are handed over, so it is already listening when
        // the view model emits states for the first intent.
        disposables.add(signUpViewModel.states().subscribe(::render))

        signUpViewModel.processIntents(intents())
    }

    /**
     * An error state returns early even if created is also set. The dialog is hidden first so it
     * does not stay up behind the snackbar.
     */
    override fun render(state: SignUpViewState) {
        val error = state.error
        if (error != null) {
            viewDialog?.hideDialog()
            // Error types other than the five listed only hide the dialog, with no message shown.
            when (error) {
                is HttpException -> {
                    try {
                        // A null body (via !!), a non-JSON body or a non-array "error" all throw.
                        // The catch logs and shows a generic server error snackbar; no status
                        // code is checked.
                        val json = JSONObject(error.response()!!.errorBody()!!.string())
                        // When an "error" key is present, only that one message yields a snackbar;
                        // any other first element shows nothing, whatever the status code.
                        if (json.has("error")) {
                            // Server message for exceeding the register/unregister limit per phone number
                            if ((json.get("error") as JSONArray)[0] == "Ha excedido el número de veces que se puede registrar y dar de baja con el mismo número de teléfono en la plataforma.")
                                showSnackbar(getString(R.string.exception_deactivate_max_count))
                        } else if (error.code() == 400)
                            showSnackbar(getString(R.string.exception_user_exist))
                        else if (error.code() == 500 || error.code() == 502)
                            showSnackbar(getString(R.string.exception_server_error))
                        else
                            snackbar?.dismiss()
                    } catch (e: Throwable) {
                        Timber.e(e)
                        showSnackbar(getString(R.string.exception_server_error))
                    }
                }
                is UnknownHostException -> {
                    // All four network failures share one check-connection message.
                    showSnackbar(getString(R.string.exception_check_connection))
                }
                is ConnectException -> {
                    showSnackbar(getString(R.string.exception_check_connection))
                }
                is SocketTimeoutException -> {
                    showSnackbar(getString(R.string.exception_check_connection))
                }
                is SSLHandshakeException -> {
                    showSnackbar(getString(R.string.exception_check_connection))
                }
            }
            return
        }
        // startWithPop removes this screen while opening verification.
        if (state.created) {
            viewDialog?.hideDialog()
            startWithPop(VerificationFragment.newInstance())
        }
    }

    /**
     * Does nothing once the view is gone. LENGTH_INDEFINITE keeps the message up until it is
     * dismissed or replaced.
     */
    private fun showSnackbar(message: String) {
        view?.let {
            snackbar = Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE)
            snackbar?.show()
        }
    }
}
