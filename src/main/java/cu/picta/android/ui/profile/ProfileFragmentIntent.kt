/*
 * Profile screen inputs mirroring the four actions; only AutoPlayIntent carries data, the
 * requested autoplay flag.
 */
package cu.picta.android.ui.profile

import cu.picta.android.base.mvibase.MviIntent

sealed class ProfileFragmentIntent : MviIntent {

    object LoadProfileIntent : ProfileFragmentIntent()
    object ChangePasswordIntent : ProfileFragmentIntent()
    data class AutoPlayIntent(val autoPlay: Boolean) : ProfileFragmentIntent()
    object SignOutIntent : ProfileFragmentIntent()
}
