/*
 * Collects the ViewModels into one Dagger multibound map keyed by class, and binds
 * ViewModelFactory as the ViewModelProvider.Factory. Each @IntoMap method adds an entry from a
 * Class to a Provider<ViewModel>, and the ViewModel itself comes from its own binding. Nothing is
 * created until a map provider is called. Three entries carry @Singleton, so their instances are
 * shared across all requests; the bindings here add no scope to the rest.
 */
package cu.picta.android.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cu.picta.android.ui.auth.changepassword.ChangePasswordViewModel
import cu.picta.android.ui.auth.signin.SignInViewModel
import cu.picta.android.ui.auth.signup.SignUpViewModel
import cu.picta.android.ui.auth.verification.VerificationViewModel
import cu.picta.android.ui.categories.CategoriesViewModel
import cu.picta.android.ui.channel.home.ChannelHomeViewModel
import cu.picta.android.ui.channel.videos.ChannelVideosViewModel
import cu.picta.android.ui.home.HomeViewModel
import cu.picta.android.ui.livetv.LiveTVViewModel
import cu.picta.android.ui.main.MainViewModel
import cu.picta.android.ui.notification.NotificationsViewModel
import cu.picta.android.ui.player.comments.CommentsViewModel
import cu.picta.android.ui.player.description.VideoDescriptionViewModel
import cu.picta.android.ui.player.nextcontent.NextContentViewModel
import cu.picta.android.ui.player.videoplayer.VideoPlayerViewModel
import cu.picta.android.ui.profile.ProfileFragmentViewModel
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentViewModel
import cu.picta.android.ui.search.SearchViewModel
import cu.picta.android.ui.subscriptions.SubscriptionViewModel
import cu.picta.android.util.ViewModelFactory

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import javax.inject.Singleton

/**
 * This is used by Dagger to inject the ViewModels into the [ViewModelFactory].
 *
 * Every new [ViewModel] added should be declared here as a new @Binds method.
 */
@Module
internal abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    internal abstract fun bindHomeViewModel(homeViewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    internal abstract fun bindSearchViewModel(searchViewModel: SearchViewModel): ViewModel

    /**
     * A second method with the same key would give a compile-time duplicate map key error.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionViewModel::class)
    internal abstract fun bindSubscriptionsViewModel(subscriptionViewModel: SubscriptionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CategoriesViewModel::class)
    internal abstract fun bindCategoriesViewModel(categoriesViewModel: CategoriesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileFragmentViewModel::class)
    internal abstract fun bindProfileFragmentViewModel(profileFragmentViewModel: ProfileFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    @Singleton
    internal abstract fun bindMainViewModel(mainViewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignInViewModel::class)
    internal abstract fun bindSignInViewModel(signInViewModel: SignInViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignUpViewModel::class)
    internal abstract fun bindSignUpViewModel(signUpViewModel: SignUpViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VerificationViewModel::class)
    internal abstract fun bindVerificationViewModel(verificationViewModel: VerificationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileEditFragmentViewModel::class)
    internal abstract fun bindProfileEditFragmentViewModel(profileEditFragmentViewModel: ProfileEditFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangePasswordViewModel::class)
    internal abstract fun bindChangePasswordViewModel(changePasswordViewModel: ChangePasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChannelVideosViewModel::class)
    internal abstract fun bindChannelVideosViewModel(channelVideosViewModel: ChannelVideosViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChannelHomeViewModel::class)
    internal abstract fun bindChannelHomeViewModel(channelHomeViewModel: ChannelHomeViewModel): ViewModel

    /**
     * Unscoped, like most entries here, so each provider call builds a fresh instance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VideoPlayerViewModel::class)
    internal abstract fun bindVideoPlayerViewModel(videoPlayerViewModel: VideoPlayerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CommentsViewModel::class)
    internal abstract fun bindCommentsViewModel(commentsViewModel: CommentsViewModel): ViewModel

    /**
     * Scoped the same way, so the description view model stays one instance for the component's
     * lifetime.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VideoDescriptionViewModel::class)
    @Singleton
    internal abstract fun bindVideoDescriptionViewModel(videoDescriptionViewModel: VideoDescriptionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NextContentViewModel::class)
    @Singleton
    internal abstract fun bindNextContentViewModel(nextContentViewModel: NextContentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LiveTVViewModel::class)
    internal abstract fun bindLiveTVViewModelViewModel(liveTVViewModel: LiveTVViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    internal abstract fun bindNotificationsViewModel(notificationsViewModel: NotificationsViewModel): ViewModel

    /**
     * Scoped, so one ViewModelFactory, holding the map of providers, serves every injection of
     * ViewModelProvider.Factory.
     */
    @Binds
    @Singleton
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
