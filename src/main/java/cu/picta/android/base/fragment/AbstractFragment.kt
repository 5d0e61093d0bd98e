package cu.picta.android.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cu.picta.android.base.activity.AbstractActivity

import dagger.android.support.AndroidSupportInjection

import me.yokeyword.fragmentation.SupportFragment

/**
 * Base of the app's fragments: injected through the activity's fragment injector when attached,
 * with the view inflated from layout().
 */
abstract class AbstractFragment : SupportFragment() {

    abstract fun layout(): Int

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layout(), container, false)

    fun enableFullScreen(isEnabled: Boolean) {
        (activity as? AbstractActivity)?.enableFullScreen(isEnabled)
    }
}
