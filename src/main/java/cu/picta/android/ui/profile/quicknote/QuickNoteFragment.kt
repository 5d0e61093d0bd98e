/*
 * Declares an empty class with no members or supertype.
 */
package cu.picta.android.ui.profile.quicknote

class QuickNoteFragment
