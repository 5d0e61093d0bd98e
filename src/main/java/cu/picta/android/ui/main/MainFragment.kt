/*
 * Hosts the app's four main tabs in a ViewPager: home, search, notifications and live TV. Each tab
 * is a ContainerFragment built with its page index. onStart and reloadViewPager each build a new
 * adapter with those four pages, attach it, keep every page alive off screen, and register the
 * host context as the page-change listener. The host context must therefore implement
 * ViewPager.OnPageChangeListener.
 */
package cu.picta.android.ui.main

import androidx.viewpager.widget.ViewPager

import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.ui.common.adapters.ViewPagerAdapter
import cu.picta.android.ui.container.ContainerFragment


class MainFragment : AbstractFragment() {

    // Views of the layout, looked up where they are used.
    private val view_pager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.view_pager)

    companion object {
        fun newInstance(): MainFragment = MainFragment()
    }

    override fun layout(): Int = R.layout.fragment_main

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Create the pager adapter
        val adapter = ViewPagerAdapter(childFragmentManager)
        // Add each fragment with title to adapter
        val homeContainer = ContainerFragment.newInstance(0)
        adapter.addFragment(homeContainer, getString(R.string.fragment_home_title))
        val searchContainer = ContainerFragment.newInstance(1)
        adapter.addFragment(searchContainer, getString(R.string.fragment_search_title))
        val notificationsContainer = ContainerFragment.newInstance(2)
        adapter.addFragment(notificationsContainer, getString(R.string.fragment_notifications_title))
        val liveTVContainer = ContainerFragment.newInstance(3)
        adapter.addFragment(liveTVContainer, getString(R.string.fragment_live_tv_title))
        view_pager.adapter = adapter
        // With four pages this is 3, so every page stays alive when the user swipes away from it.
        view_pager.offscreenPageLimit =
            adapter.count - 1
        // Removing before adding keeps the listener registered only once, even though onStart runs
        // on every return to the foreground. The cast throws ClassCastException if the host does
        // not implement the interface.
        view_pager.removeOnPageChangeListener(context as ViewPager.OnPageChangeListener)
        view_pager
            .addOnPageChangeListener(context as ViewPager.OnPageChangeListener)
    }

    /**
     * Builds a new adapter with new page fragments, so the pages are recreated rather than reused.
     * The listener is re-registered as in onStart.
     */
    fun reloadViewPager() {
        // Create the pager adapter
        val adapter = ViewPagerAdapter(childFragmentManager)
        // Add each fragment with title to adapter
        val homeContainer = ContainerFragment.newInstance(0)
        adapter.addFragment(homeContainer, getString(R.string.fragment_home_title))
        val searchContainer = ContainerFragment.newInstance(1)
        adapter.addFragment(searchContainer, getString(R.string.fragment_search_title))
        val notificationsContainer = ContainerFragment.newInstance(2)
        adapter.addFragment(notificationsContainer, getString(R.string.fragment_notifications_title))
        val liveTVContainer = ContainerFragment.newInstance(3)
        adapter.addFragment(liveTVContainer, getString(R.string.fragment_live_tv_title))
        view_pager.adapter = adapter
        view_pager.offscreenPageLimit =
            adapter.count - 1
        view_pager.removeOnPageChangeListener(context as ViewPager.OnPageChangeListener)
        view_pager
            .addOnPageChangeListener(context as ViewPager.OnPageChangeListener)
    }

}
