/*
 * Hosts a channel's screen as two tabs, a home page and a videos page, both built from the channel
 * id in the fragment arguments. newInstance must be used so those arguments exist before
 * onViewCreated reads them. The up button pops this fragment off the navigation stack.
 */
package cu.picta.android.ui.channel.container

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.ui.channel.home.ChannelHomeFragment
import cu.picta.android.ui.channel.videos.ChannelVideosFragment
import cu.picta.android.ui.common.adapters.ViewPagerAdapter

class ChannelContainerFragment : AbstractFragment() {

    // Views of the layout, looked up where they are used.
    private val channel_view_pager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.channel_view_pager)
    private val tab_layout: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(R.id.tab_layout)

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         * @return A new instance of fragment ChannelContainerFragment.
         */
        fun newInstance(
            channelId: Int,
            channelName: String
        ): ChannelContainerFragment =
            ChannelContainerFragment().apply {
                // The keys written here must match the reads in onViewCreated.
                val args = Bundle()
                args.putInt("channel_id", channelId)
                args.putString("channel_name", channelName)
                arguments = args
            }

    }

    override fun layout() = R.layout.fragment_channel_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onOptionsItemSelected receives the action bar's up button.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * activity and app up button (ActionBar) event listener
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            // The event still goes on to super, so this method returns whatever super returns.
            pop()
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // childFragmentManager makes the tab pages children of this fragment, so they follow its
        // lifecycle.
        val adapter = ViewPagerAdapter(childFragmentManager).apply {
            addFragment(
                ChannelHomeFragment.newInstance(arguments!!.getInt("channel_id")),
                getString(R.string.fragment_channel_home_title)
            )
            addFragment(
                ChannelVideosFragment.newInstance(arguments!!.getInt("channel_id")),
                getString(R.string.fragment_channel_videos_tittle)
            )
        }
        channel_view_pager.adapter = adapter
        // With two pages this is 1, so the hidden tab stays alive while the other is shown.
        channel_view_pager.offscreenPageLimit = adapter.count - 1
        // Tab labels come from the titles given to addFragment.
        tab_layout.setupWithViewPager(channel_view_pager)
    }
}
