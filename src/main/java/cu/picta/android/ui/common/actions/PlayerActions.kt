/*
 * Declares one callback that starts playback from a given source string.
 */
package cu.picta.android.ui.common.actions

interface PlayerActions {
  fun goToPlayAction(source: String)
}
