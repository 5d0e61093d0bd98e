/*
 * Defines the four intents the verification screen sends to its view model. Only the verify intent
 * carries data: the entered code.
 */
package cu.picta.android.ui.auth.verification

import cu.picta.android.base.mvibase.MviIntent

sealed class VerificationIntent : MviIntent {

    data class VerifyIntent(
        val code: String
    ) : VerificationIntent()

    object ResendSmsIntent : VerificationIntent()

    object ClearActivationLaterIntent : VerificationIntent()

    object AutoSignInIntent : VerificationIntent()

}
