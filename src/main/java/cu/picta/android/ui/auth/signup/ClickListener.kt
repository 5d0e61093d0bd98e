/*
 * Handles clicks for the sign-up screen's two buttons, choosing the action by the index given at
 * construction: 0 validates the form and 1 returns to sign-in. For index 0 it looks up the
 * fragment's fields by id. Only when every check passes does it push a CreateAccount intent into
 * the fragment's onCreateAccountIntentSubject and open the fragment's progress dialog, which
 * SignUpFragment.render later hides. Every lookup goes through requireView, so the fragment's view
 * must exist when a click arrives.
 */
package cu.picta.android.ui.auth.signup

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.rilixtech.CountryCodePicker
import cu.picta.android.R
import cu.picta.android.ui.auth.signin.SignInFragment

/**
 * SignUpFragment wires index 0 to the sign-up button and 1 to the sign-in link. Any other index
 * throws on the first click.
 */
class ClickListener(
    private val index: Int,
    private val fragment: SignUpFragment
) : View.OnClickListener {
    /**
     * Checks run in a fixed order and stop at the first failure, so one click shows at most one
     * error. Errors set earlier are not cleared here, except the password mismatch error once the
     * passwords match.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val userName =
                    fragment.requireView().findViewById<TextInputEditText>(R.id.user_name_text)

                // Empty-field errors go on the edit text itself, while the date, mismatch and
                // phone errors below are set on the enclosing TextInputLayout.
                if (userName.text.isNullOrEmpty()) {
                    userName.error = fragment.getString(R.string.empty_username)
                } else {
                    val phoneNumber =
                        fragment.requireView()
                            .findViewById<TextInputEditText>(R.id.phone_number_text)

                    if (phoneNumber.text.isNullOrEmpty()) {
                        phoneNumber.error = fragment.getString(R.string.empty_phone_number)
                    } else {
                        val password =
                            fragment.requireView()
                                .findViewById<TextInputEditText>(R.id.password_edit_text)

                        if (password.text.isNullOrEmpty()) {
                            password.error = fragment.getString(R.string.empty_password)
                        } else {
                            val retypePassword =
                                fragment.requireView()
                                    .findViewById<TextInputEditText>(R.id.retype_password_edit_text)

                            if (retypePassword.text.isNullOrEmpty()) {
                                retypePassword.error =
                                    fragment.getString(R.string.empty_password)
                            } else {
                                val date =
                                    fragment.requireView()
                                        .findViewById<TextInputEditText>(R.id.date_edit_text)

                                // The date field cannot be typed into, so it is only non-empty
                                // after the picker dialog in SignUpFragment has filled it.
                                if (date.text.isNullOrEmpty()) {
                                    fragment.requireView()
                                        .findViewById<TextInputLayout>(R.id.date_text_layout).error =
                                        fragment.getString(R.string.empty_date)
                                } else if (password.text.toString() != retypePassword.text.toString()) {
                                    // The passwords are compared only once all five fields are
                                    // non-empty, and as full strings with no trimming, so "abc"
                                    // and "abc " count as different.
                                    fragment.requireView()
                                        .findViewById<TextInputLayout>(R.id.retype_password_text_layout).error =
                                        fragment.getString(R.string.passwords_did_not_match)
                                } else {
                                    fragment.requireView()
                                        .findViewById<TextInputLayout>(R.id.retype_password_text_layout).error =
                                        null
                                    val ccp =
                                        fragment.requireView()
                                            .findViewById<CountryCodePicker>(R.id.ccp)
                                    // SignUpFragment registers the phone field with this picker in
                                    // onViewCreated, so this check covers the typed number
                                    // together with the chosen country.
                                    if (ccp.isValid) {
                                        // The intent carries the raw field texts. The date is the
                                        // picker's text, such as "05/2/1998", and the country code
                                        // includes its plus sign.
                                        fragment.onCreateAccountIntentSubject.onNext(
                                            SignUpIntent.CreateAccount(
                                                userName.text.toString(),
                                                phoneNumber.text.toString(),
                                                password.text.toString(),
                                                date.text.toString(),
                                                ccp.selectedCountryCodeWithPlus
                                            )
                                        )
                                        // Safe-call because viewDialog is only created in
                                        // onViewCreated. On error or success, render hides it
                                        // again.
                                        fragment.viewDialog?.showDialog()
                                    } else {
                                        fragment.requireView()
                                            .findViewById<TextInputLayout>(R.id.phone_number_layout).error =
                                            fragment.getString(R.string.verify_number)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Leaves the form without validating or sending anything.
            1 -> fragment.popTo(SignInFragment::class.java, false)

            else -> throw NullPointerException()
        }
    }
}
