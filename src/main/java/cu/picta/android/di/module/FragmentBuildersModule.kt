/*
 * Registers each listed fragment type with dagger.android, so that Dagger generates a subcomponent
 * and an injector factory for each fragment, keyed by the fragment's class. When a fragment asks
 * Android injection for its members, it is looked up by its runtime class in the map of these
 * factories. Its @Inject fields are then filled from bindings of the component that includes this
 * module, because no subcomponent here names modules of its own. Injecting a fragment type missing
 * from this list fails at runtime rather than at compile time, so each new injectable fragment
 * needs a method here.
 */
package cu.picta.android.di.module

import cu.picta.android.ui.about.AboutFragment
import cu.picta.android.ui.auth.changepassword.ChangePasswordFragment
import cu.picta.android.ui.auth.signin.SignInFragment
import cu.picta.android.ui.auth.signup.SignUpFragment
import cu.picta.android.ui.auth.verification.VerificationFragment
import cu.picta.android.ui.categories.CategoriesFragment
import cu.picta.android.ui.channel.container.ChannelContainerFragment
import cu.picta.android.ui.channel.home.ChannelHomeFragment
import cu.picta.android.ui.channel.videos.ChannelVideosFragment
import cu.picta.android.ui.container.ContainerFragment
import cu.picta.android.ui.downloads.DownloadsFragment
import cu.picta.android.ui.home.HomeFragment
import cu.picta.android.ui.livetv.LiveTVFragment
import cu.picta.android.ui.main.MainFragment
import cu.picta.android.ui.notification.NotificationsFragment
import cu.picta.android.ui.player.comments.CommentsFragment
import cu.picta.android.ui.player.description.VideoDescriptionFragment
import cu.picta.android.ui.player.nextcontent.NextContentFragment
import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment
import cu.picta.android.ui.profile.ProfileFragment
import cu.picta.android.ui.profile.profileedit.ProfileEditFragment
import cu.picta.android.ui.search.SearchFragment
import cu.picta.android.ui.subscriptions.SubscriptionsFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Abstract and never instantiated; Dagger reads only the annotated method signatures at compile
 * time.
 */
@Module
internal abstract class FragmentBuildersModule {
    /**
     * Only the return type matters: it becomes the injected class and the map key. The method
     * itself is never called, and its name can be anything unique in this module.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeHomeFragment(): HomeFragment

    @ContributesAndroidInjector
    internal abstract fun contributeCategoriesFragment(): CategoriesFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSearchFragment(): SearchFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSubscriptionsFragment(): SubscriptionsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeProfileFragment(): ProfileFragment

    /**
     * A new subcomponent instance is created for each fragment injection, so unscoped dependencies
     * are built fresh every time, while scoped ones are shared from the parent component.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeMainFragment(): MainFragment

    @ContributesAndroidInjector
    internal abstract fun contributeAboutFragment(): AboutFragment

    @ContributesAndroidInjector
    internal abstract fun contributeDownloadsFragment(): DownloadsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSignInFragment(): SignInFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSignUpFragment(): SignUpFragment

    @ContributesAndroidInjector
    internal abstract fun contributeVerificationFragment(): VerificationFragment

    @ContributesAndroidInjector
    internal abstract fun contributeProfileEditFragment(): ProfileEditFragment

    @ContributesAndroidInjector
    internal abstract fun contributeChangePasswordFragment(): ChangePasswordFragment

    @ContributesAndroidInjector
    internal abstract fun contributeContainerFragment(): ContainerFragment

    @ContributesAndroidInjector
    internal abstract fun contributeChannelVideosFragment(): ChannelVideosFragment

    @ContributesAndroidInjector
    internal abstract fun contributeChannelHomeFragment(): ChannelHomeFragment

    @ContributesAndroidInjector
    internal abstract fun contributeChannelContainerFragment(): ChannelContainerFragment

    @ContributesAndroidInjector
    internal abstract fun contributeVideoPlayerFragment(): VideoPlayerFragment

    @ContributesAndroidInjector
    internal abstract fun contributeVideoDescriptionFragment(): VideoDescriptionFragment

    @ContributesAndroidInjector
    internal abstract fun contributeCommentsFragment(): CommentsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeNextContentFragment(): NextContentFragment

    @ContributesAndroidInjector
    internal abstract fun contributeLiveTVFragmentFragment(): LiveTVFragment

    /**
     * Listing the same fragment type twice gives a compile-time duplicate-binding error for its
     * map key.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeNotificationsFragment(): NotificationsFragment
}
