/*
 * Toolbar events: go to the profile, or load a category by its string.
 */
package cu.picta.android.ui.common.actions

sealed class ToolbarActions {
    object goToProfile : ToolbarActions()
    data class loadCategory(val category: String) : ToolbarActions()
}
