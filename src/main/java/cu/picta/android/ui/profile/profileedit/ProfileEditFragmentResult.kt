/*
 * Pairs each profile edit intent with a sealed result family, and each family has exactly one
 * Success and one Failure case.
 */
package cu.picta.android.ui.profile.profileedit

import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviResult

sealed class ProfileEditFragmentResult : MviResult {
    /**
     * Success carries the loaded User, and Failure keeps the Throwable.
     */
    sealed class LoadProfileResult : ProfileEditFragmentResult() {
        data class Success(val user: User) : LoadProfileResult()
        data class Failure(val error : Throwable) : LoadProfileResult()
    }

    /**
     * Success carries a User, so the saved profile can be shown.
     */
    sealed class SaveProfileResult : ProfileEditFragmentResult() {
        data class Success(val user: User) : SaveProfileResult()
        data class Failure(val error : Throwable) : SaveProfileResult()
    }

    /**
     * Both cases mirror the intent that carried the User.
     */
    sealed class SaveProfileInPreferencesResult : ProfileEditFragmentResult() {
        data class Success(val user: User) : SaveProfileInPreferencesResult()
        data class Failure(val error : Throwable) : SaveProfileInPreferencesResult()
    }

}
