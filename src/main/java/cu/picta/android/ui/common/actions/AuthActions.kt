/*
 * Declares a single callback an implementer receives for signing in.
 */
package cu.picta.android.ui.common.actions

interface AuthActions {
    fun onSignIn()
}
