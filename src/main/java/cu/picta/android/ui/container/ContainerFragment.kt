/*
 * Hosts the fragment stack of one tab. An integer argument fixes the tab, and the matching root
 * fragment is loaded into R.id.container when the fragment becomes visible. A back press pops a
 * ChannelContainerFragment that sits on top of the children, and otherwise goes to the base class.
 */
package cu.picta.android.ui.container

import android.os.Bundle
import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.ui.channel.container.ChannelContainerFragment
import cu.picta.android.ui.home.HomeFragment
import cu.picta.android.ui.livetv.LiveTVFragment
import cu.picta.android.ui.notification.NotificationsFragment
import cu.picta.android.ui.search.SearchFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class ContainerFragment : AbstractFragment() {

    companion object {
        /**
         * Stores child under the key that onSupportVisible reads.
         */
        fun newInstance(child: Int): ContainerFragment {
            val fragment = ContainerFragment()
            val bundle = Bundle()
            bundle.putInt("argument_child_fragment", child)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_container
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // 0 = home, 1 = search, 2 = notifications, 3 = live TV
        when (arguments!!.getInt("argument_child_fragment")) {
            0 -> {
                // The lookup keeps a later visibility event from loading a second root over one
                // already present.
                if (findChildFragment(HomeFragment::class.java) == null)
                    loadRootFragment(R.id.container, HomeFragment.newInstance())
            }
            1 -> {
                if (findChildFragment(SearchFragment::class.java) == null)
                    loadRootFragment(R.id.container, SearchFragment.newInstance())
            }
            2 -> {
                if (findChildFragment(NotificationsFragment::class.java) == null)
                    loadRootFragment(R.id.container, NotificationsFragment.newInstance())
            }
            3 -> {
                if (findChildFragment(LiveTVFragment::class.java) == null)
                    loadRootFragment(R.id.container, LiveTVFragment.newInstance())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressedSupport(): Boolean {
        // For example, with HomeFragment on top the press goes to the base handling.
        return if (getTopChildFragment() is ChannelContainerFragment) {
            popChild()
            true
        } else
            super.onBackPressedSupport()
    }

}
