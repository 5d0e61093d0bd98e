/*
 * Builds the quality list from the track groups that the selector currently maps to one renderer,
 * with one radio button per label, and on OK turns the checked label back into a selector
 * override. getDialog must come first: it sets the selector and renderer through init, and the two
 * setters then rebuild the list while keeping the checked label. Labels and buttons share
 * positions, and each button id is its label index plus one.
 */
package cu.picta.android.customviews.player

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * The video qualities of one renderer as a list of choices ("Auto" first, when adaptive selection
 * is allowed, then one per track by its height). The dialog applies the choice to the track
 * selector and reports its label.
 */
class TrackSelectionView(context: Context) : LinearLayout(context) {

    interface GetResolution {
        fun getResolutionText(resolution: String)
    }

    private val choices = RadioGroup(context)
    private var showDisableOption = false
    private var allowAdaptiveSelections = true
    private var labels: List<String> = emptyList()
    private var trackSelector: DefaultTrackSelector? = null
    private var rendererIndex = 0

    init {
        orientation = VERTICAL
        addView(choices)
    }

    fun setShowDisableOption(showDisableOption: Boolean) {
        this.showDisableOption = showDisableOption
        fill(currentLabel())
    }

    fun setAllowAdaptiveSelections(allowAdaptiveSelections: Boolean) {
        this.allowAdaptiveSelections = allowAdaptiveSelections
        fill(currentLabel())
    }

    private fun init(trackSelector: DefaultTrackSelector?, rendererIndex: Int, selected: String) {
        this.trackSelector = trackSelector
        this.rendererIndex = rendererIndex
        fill(selected)
    }

    /**
     * Maps the checked button back to its label by its position in the group; with nothing
     * checked, the index falls outside the labels and the result is empty.
     */
    private fun currentLabel(): String =
        labels.getOrNull(choices.indexOfChild(choices.findViewById(choices.checkedRadioButtonId))) ?: ""

    /**
     * Labels come in a fixed order: "-" when shown, "Auto" when allowed, then each track of each
     * group in turn. The given label is checked if present, otherwise the first entry; two tracks
     * of equal height give equal labels, and indexOf then picks the first.
     */
    private fun fill(selected: String) {
        val groups = trackSelector?.currentMappedTrackInfo?.getTrackGroups(rendererIndex)
        val found = mutableListOf<String>()
        if (showDisableOption) found.add(DISABLED)
        if (allowAdaptiveSelections) found.add(AUTO)
        if (groups != null) {
            for (group in 0 until groups.length) {
                for (track in 0 until groups[group].length) found.add("${groups[group].getFormat(track).height}p")
            }
        }
        labels = found
        choices.removeAllViews()
        found.forEachIndexed { index, label ->
            choices.addView(RadioButton(context).apply { id = index + 1; text = label })
        }
        val checked = found.indexOf(selected).takeIf { it >= 0 } ?: 0
        if (found.isNotEmpty()) choices.check(checked + 1)
    }

    /**
     * The renderer is disabled only when "-" is chosen, and its earlier overrides are always
     * cleared. The label's index minus the "-" and "Auto" entries is a flat track number walked
     * through the groups: with "Auto" and groups of 2 and 3 tracks, index 4 gives 3, which passes
     * group 0 (3 - 2 = 1) and overrides track 1 of group 1. A negative number leaves adaptive
     * selection in place.
     */
    private fun apply(listener: GetResolution) {
        val selector = trackSelector ?: return
        val label = currentLabel()
        // Without a selector or mapped track info nothing is applied and the listener is not told.
        val groups = selector.currentMappedTrackInfo?.getTrackGroups(rendererIndex) ?: return
        val parameters = selector.buildUponParameters()
            .setRendererDisabled(rendererIndex, label == DISABLED)
            .clearSelectionOverrides(rendererIndex)
        var position = labels.indexOf(label) - labels.count { it == DISABLED || it == AUTO }
        if (position >= 0) {
            for (group in 0 until groups.length) {
                if (position < groups[group].length) {
                    parameters.setSelectionOverride(rendererIndex, groups,
                        DefaultTrackSelector.SelectionOverride(group, position))
                    break
                }
                position -= groups[group].length
            }
        }
        selector.setParameters(parameters)
        listener.getResolutionText(label)
    }

    companion object {
        private const val AUTO = "Auto"
        private const val DISABLED = "-"

        @JvmStatic
        fun getDialog(
            activity: Activity,
            title: CharSequence,
            trackSelector: DefaultTrackSelector?,
            rendererIndex: Int,
            listener: GetResolution,
            selected: String
        ): Pair<AlertDialog, TrackSelectionView> {
            // init runs before the dialog is built, so the list is already filled and checked when
            // it appears; the caller gets both objects and shows the dialog itself.
            val view = TrackSelectionView(activity)
            view.init(trackSelector, rendererIndex, selected)
            val dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok) { _, _ -> view.apply(listener) }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
            return Pair(dialog, view)
        }
    }
}
