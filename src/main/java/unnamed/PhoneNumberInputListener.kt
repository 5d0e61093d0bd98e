package unnamed

import android.content.DialogInterface
import android.view.View
import com.rilixtech.CountryCodePicker
import cu.picta.android.R
import cu.picta.android.ui.auth.signin.SignInFragment
import cu.picta.android.ui.auth.signin.SignInIntent

/**
 * OK of the phone number dialog of the sign-in screen: sends the number typed in the dialog to
 * activate the account or to recover the password.
 */
class PhoneNumberInputListener(
    private val fragment: SignInFragment,
    private val input: View,
    private val type: SignInFragment.IntentType
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val phoneNumber = input.findViewById<CountryCodePicker>(R.id.ccp).fullNumberWithPlus
        when (type) {
            SignInFragment.IntentType.ACTIVATE ->
                fragment.onActivateAccountIntentSubject.onNext(SignInIntent.ActivateAccountIntent(phoneNumber))
            SignInFragment.IntentType.RECOVER ->
                fragment.onRecoverPasswordIntentSubject.onNext(SignInIntent.RecoverPasswordIntent(phoneNumber))
        }
        dialog.dismiss()
    }
}
