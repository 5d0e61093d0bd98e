/*
 * Marks intent types in the MVI layer and declares no members.
 */
package cu.picta.android.base.mvibase

interface MviIntent
