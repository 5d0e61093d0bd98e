/*
 * Defines the three MVI intents for the profile edit screen, as a sealed set: load the profile,
 * save edited fields, and store a given user.
 */
package cu.picta.android.ui.profile.profileedit

import cu.picta.android.api.response.User
import cu.picta.android.base.mvibase.MviIntent
import java.io.File

sealed class ProfileEditFragmentIntent : MviIntent {
    object LoadProfileIntent : ProfileEditFragmentIntent()
    /**
     * Avatar, name and last name may be null, while phone, country code, birth date and email must
     * always be supplied.
     */
    data class SaveProfileIntent(val userId: Int, val avatar: File?, val name: String?, val lastName: String?, val phoneNumber: String, val countryCode: String, val birthDate: String, val email: String) :
        ProfileEditFragmentIntent()

    data class SaveProfileInPreferencesIntent(val user: User) : ProfileEditFragmentIntent()
}
