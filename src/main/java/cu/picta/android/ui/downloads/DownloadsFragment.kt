package cu.picta.android.ui.downloads

import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment

/**
 * Only supplies its layout and takes no arguments.
 */
class DownloadsFragment : AbstractFragment() {

    companion object {
        fun newInstance(): DownloadsFragment {
            return DownloadsFragment()
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_downloads
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
