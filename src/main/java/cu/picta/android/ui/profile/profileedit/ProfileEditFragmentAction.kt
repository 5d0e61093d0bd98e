/*
 * Requests the profile-edit screen can make: reload the profile, send edited fields (only avatar,
 * name and lastName may be null), or pass a User to be saved.
 */
package cu.picta.android.ui.profile.profileedit

import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviAction
import java.io.File

sealed class ProfileEditFragmentAction: MviAction{
    object LoadProfileAction: ProfileEditFragmentAction()
    data class EditProfileAction(
        val userId: Int,
        val avatar: File?,
        val name: String?,
        val lastName: String?,
        val phoneNumber: String,
        val countryCode: String,
        val birthDate: String,
        val email: String
    ): ProfileEditFragmentAction()
    data class SaveProfileInPreferencesAction(val user: User): ProfileEditFragmentAction()
}
