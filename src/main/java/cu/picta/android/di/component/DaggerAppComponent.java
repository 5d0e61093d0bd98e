/*
 * Builds and holds the app's object graph. AppComponentBuilder takes the Application and fills in
 * any missing module with a default; the constructor then runs initialize, which assigns every
 * app-wide provider in dependency order. The shared services (Preferences, both Retrofit clients,
 * repositories, database, RxBus, ViewModelFactory and the ExoPlayer cache pieces) are cached with
 * DoubleCheck. Injecting the App gives it dispatching injectors keyed by the two activity classes.
 * Each activity injection builds a fresh activity subcomponent whose fragment injector maps
 * activity and fragment classes to builders, and each fragment injection builds a new fragment
 * subcomponent that reads the shared providers of the enclosing DaggerAppComponent. Only the video
 * player subcomponent keeps state of its own: a per-fragment chain of ExoPlayer factories layered
 * over the app-wide SimpleCache and HTTP factory.
 */
package cu.picta.android.di.component;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import cu.picta.android.App;
import cu.picta.android.App_MembersInjector;
import cu.picta.android.api.services.AuthServices;
import cu.picta.android.api.services.BaseServices;
import cu.picta.android.base.activity.AbstractActivity_MembersInjector;
import cu.picta.android.db.PictaDatabase;
import cu.picta.android.di.module.ActivityModule_ContributeAuthActivityActivity$app_release;
import cu.picta.android.di.module.ActivityModule_ContributeAuthActivityActivity$app_release.AuthActivitySubcomponent;
import cu.picta.android.di.module.ActivityModule_ContributeMainActivity$app_release;
import cu.picta.android.di.module.ActivityModule_ContributeMainActivity$app_release.MainActivitySubcomponent;
import cu.picta.android.di.module.AppModule;
import cu.picta.android.di.module.AppModule_ProvideCompositeDisposable$app_releaseFactory;
import cu.picta.android.di.module.AppModule_ProviderDataBaseFactory;
import cu.picta.android.di.module.AppModule_ProviderRxBusFactory;
import cu.picta.android.di.module.AppModule_ProviderRxDownloadFactory;
import cu.picta.android.di.module.AppModule_ProvidersApplicationFactory;
import cu.picta.android.di.module.ExoModule;
import cu.picta.android.di.module.ExoModule_ProvideCacheDataSinkFactory;
import cu.picta.android.di.module.ExoModule_ProvideCacheDataSourceFactory;
import cu.picta.android.di.module.ExoModule_ProvideDashMediaSourceFactoryFactory;
import cu.picta.android.di.module.ExoModule_ProvideDataSourceFactoryFactory;
import cu.picta.android.di.module.ExoModule_ProvideDatabaseProviderFactory;
import cu.picta.android.di.module.ExoModule_ProvideDefaultBandwidthMeterFactory;
import cu.picta.android.di.module.ExoModule_ProvideDefaultDataSourceFactoryFactory;
import cu.picta.android.di.module.ExoModule_ProvideDefaultRenderersFactoryFactory;
import cu.picta.android.di.module.ExoModule_ProvideHlsMediaSourceFactoryFactory;
import cu.picta.android.di.module.ExoModule_ProvideHttpDataSourceFactoryFactory;
import cu.picta.android.di.module.ExoModule_ProvideLeastRecentlyUsedCacheEvictorFactory;
import cu.picta.android.di.module.ExoModule_ProvideLoadControlFactory;
import cu.picta.android.di.module.ExoModule_ProvideProgressiveMediaSourceFactoryFactory;
import cu.picta.android.di.module.ExoModule_ProvideSimpleCacheFactory;
import cu.picta.android.di.module.ExoModule_ProvideUserAgentFactory;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeAboutFragment$app_release.AboutFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeDownloadsFragment$app_release.DownloadsFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeCategoriesFragment$app_release.CategoriesFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeChangePasswordFragment$app_release.ChangePasswordFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeChannelContainerFragment$app_release.ChannelContainerFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeChannelHomeFragment$app_release.ChannelHomeFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeChannelVideosFragment$app_release.ChannelVideosFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeCommentsFragment$app_release.CommentsFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeContainerFragment$app_release.ContainerFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeHomeFragment$app_release.HomeFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeLiveTVFragmentFragment$app_release.LiveTVFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeMainFragment$app_release.MainFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeNextContentFragment$app_release.NextContentFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeNotificationsFragment$app_release.NotificationsFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeProfileEditFragment$app_release.ProfileEditFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeSignInFragment$app_release.SignInFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeSignUpFragment$app_release.SignUpFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeSubscriptionsFragment$app_release.SubscriptionsFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeVerificationFragment$app_release.VerificationFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeVideoDescriptionFragment$app_release.VideoDescriptionFragmentSubcomponent;
import cu.picta.android.di.module.FragmentBuildersModule_ContributeVideoPlayerFragment$app_release.VideoPlayerFragmentSubcomponent;
import cu.picta.android.di.module.RepositoryModule;
import cu.picta.android.di.module.RepositoryModule_ProviderLocalRepositoryFactory;
import cu.picta.android.di.module.RepositoryModule_ProviderNetworkRepositoryFactory;
import cu.picta.android.di.module.RestModule;
import cu.picta.android.di.module.RestModule_ProviderAuthRetrofitFactory;
import cu.picta.android.di.module.RestModule_ProviderAuthServicesFactory;
import cu.picta.android.di.module.RestModule_ProviderBaseRetrofitFactory;
import cu.picta.android.di.module.RestModule_ProviderBaseUrlFactory;
import cu.picta.android.di.module.RestModule_ProviderClientIdFactory;
import cu.picta.android.di.module.RestModule_ProviderOkHttpBuilderFactory;
import cu.picta.android.di.module.RestModule_ProviderRetrofitBuilderFactory;
import cu.picta.android.di.module.RestModule_ProviderServicesFactory;
import cu.picta.android.preferences.Preferences;
import cu.picta.android.preferences.Preferences_Factory;
import cu.picta.android.repository.LocalRepository;
import cu.picta.android.repository.NetworkRepository;
import cu.picta.android.rxdownload.RxDownloader;
import cu.picta.android.ui.about.AboutFragment;
import cu.picta.android.ui.downloads.DownloadsFragment;
import cu.picta.android.ui.downloads.DownloadsFragment_MembersInjector;
import cu.picta.android.ui.auth.AuthActivity;
import cu.picta.android.ui.auth.changepassword.ChangePasswordActionProcessorHolder;
import cu.picta.android.ui.auth.changepassword.ChangePasswordActionProcessorHolder_Factory;
import cu.picta.android.ui.auth.changepassword.ChangePasswordFragment;
import cu.picta.android.ui.auth.changepassword.ChangePasswordFragment_MembersInjector;
import cu.picta.android.ui.auth.changepassword.ChangePasswordViewModel;
import cu.picta.android.ui.auth.changepassword.ChangePasswordViewModel_Factory;
import cu.picta.android.ui.auth.signin.SignInActionProcessorHolder;
import cu.picta.android.ui.auth.signin.SignInActionProcessorHolder_Factory;
import cu.picta.android.ui.auth.signin.SignInFragment;
import cu.picta.android.ui.auth.signin.SignInFragment_MembersInjector;
import cu.picta.android.ui.auth.signin.SignInViewModel;
import cu.picta.android.ui.auth.signin.SignInViewModel_Factory;
import cu.picta.android.ui.auth.signup.SignUpActionProcessorHolder;
import cu.picta.android.ui.auth.signup.SignUpActionProcessorHolder_Factory;
import cu.picta.android.ui.auth.signup.SignUpFragment;
import cu.picta.android.ui.auth.signup.SignUpFragment_MembersInjector;
import cu.picta.android.ui.auth.signup.SignUpViewModel;
import cu.picta.android.ui.auth.signup.SignUpViewModel_Factory;
import cu.picta.android.ui.auth.verification.VerificationActionProcessorHolder;
import cu.picta.android.ui.auth.verification.VerificationActionProcessorHolder_Factory;
import cu.picta.android.ui.auth.verification.VerificationFragment;
import cu.picta.android.ui.auth.verification.VerificationFragment_MembersInjector;
import cu.picta.android.ui.auth.verification.VerificationViewModel;
import cu.picta.android.ui.auth.verification.VerificationViewModel_Factory;
import cu.picta.android.ui.categories.CategoriesActionProcessorHolder;
import cu.picta.android.ui.categories.CategoriesActionProcessorHolder_Factory;
import cu.picta.android.ui.categories.CategoriesFragment;
import cu.picta.android.ui.categories.CategoriesFragment_MembersInjector;
import cu.picta.android.ui.categories.CategoriesViewModel;
import cu.picta.android.ui.categories.CategoriesViewModel_Factory;
import cu.picta.android.ui.channel.container.ChannelContainerFragment;
import cu.picta.android.ui.channel.home.ChannelHomeActionProcessorHolder;
import cu.picta.android.ui.channel.home.ChannelHomeActionProcessorHolder_Factory;
import cu.picta.android.ui.channel.home.ChannelHomeFragment;
import cu.picta.android.ui.channel.home.ChannelHomeFragment_MembersInjector;
import cu.picta.android.ui.channel.home.ChannelHomeViewModel;
import cu.picta.android.ui.channel.home.ChannelHomeViewModel_Factory;
import cu.picta.android.ui.channel.videos.ChannelVideosActionProcessorHolder;
import cu.picta.android.ui.channel.videos.ChannelVideosActionProcessorHolder_Factory;
import cu.picta.android.ui.channel.videos.ChannelVideosFragment;
import cu.picta.android.ui.channel.videos.ChannelVideosFragment_MembersInjector;
import cu.picta.android.ui.channel.videos.ChannelVideosViewModel;
import cu.picta.android.ui.channel.videos.ChannelVideosViewModel_Factory;
import cu.picta.android.ui.container.ContainerFragment;
import cu.picta.android.ui.home.HomeActionProcessorHolder;
import cu.picta.android.ui.home.HomeActionProcessorHolder_Factory;
import cu.picta.android.ui.home.HomeFragment;
import cu.picta.android.ui.home.HomeFragment_MembersInjector;
import cu.picta.android.ui.home.HomeViewModel;
import cu.picta.android.ui.home.HomeViewModel_Factory;
import cu.picta.android.ui.livetv.LiveTVActionProcessorHolder;
import cu.picta.android.ui.livetv.LiveTVActionProcessorHolder_Factory;
import cu.picta.android.ui.livetv.LiveTVFragment;
import cu.picta.android.ui.livetv.LiveTVFragment_MembersInjector;
import cu.picta.android.ui.livetv.LiveTVViewModel;
import cu.picta.android.ui.livetv.LiveTVViewModel_Factory;
import cu.picta.android.ui.main.MainActionProcessorHolder;
import cu.picta.android.ui.main.MainActionProcessorHolder_Factory;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.main.MainActivity_MembersInjector;
import cu.picta.android.ui.main.MainFragment;
import cu.picta.android.ui.main.MainViewModel;
import cu.picta.android.ui.main.MainViewModel_Factory;
import cu.picta.android.ui.notification.NotificationsActionProcessorHolder;
import cu.picta.android.ui.notification.NotificationsActionProcessorHolder_Factory;
import cu.picta.android.ui.notification.NotificationsFragment;
import cu.picta.android.ui.notification.NotificationsFragment_MembersInjector;
import cu.picta.android.ui.notification.NotificationsViewModel;
import cu.picta.android.ui.notification.NotificationsViewModel_Factory;
import cu.picta.android.ui.player.comments.CommentsActionProcessorHolder;
import cu.picta.android.ui.player.comments.CommentsActionProcessorHolder_Factory;
import cu.picta.android.ui.player.comments.CommentsFragment;
import cu.picta.android.ui.player.comments.CommentsFragment_MembersInjector;
import cu.picta.android.ui.player.comments.CommentsViewModel;
import cu.picta.android.ui.player.comments.CommentsViewModel_Factory;
import cu.picta.android.ui.player.description.VideoDescriptionActionProcessorHolder;
import cu.picta.android.ui.player.description.VideoDescriptionActionProcessorHolder_Factory;
import cu.picta.android.ui.player.description.VideoDescriptionFragment;
import cu.picta.android.ui.player.description.VideoDescriptionFragment_MembersInjector;
import cu.picta.android.ui.player.description.VideoDescriptionViewModel;
import cu.picta.android.ui.player.description.VideoDescriptionViewModel_Factory;
import cu.picta.android.ui.player.nextcontent.NextContentActionProcessorHolder;
import cu.picta.android.ui.player.nextcontent.NextContentActionProcessorHolder_Factory;
import cu.picta.android.ui.player.nextcontent.NextContentFragment;
import cu.picta.android.ui.player.nextcontent.NextContentFragment_MembersInjector;
import cu.picta.android.ui.player.nextcontent.NextContentViewModel;
import cu.picta.android.ui.player.nextcontent.NextContentViewModel_Factory;
import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment;
import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment_MembersInjector;
import cu.picta.android.ui.player.videoplayer.VideoPlayerViewModel;
import cu.picta.android.ui.player.videoplayer.VideoPlayerViewModel_Factory;
import cu.picta.android.ui.profile.ProfileFragment;
import cu.picta.android.ui.profile.ProfileFragmentActionProcessorHolder;
import cu.picta.android.ui.profile.ProfileFragmentActionProcessorHolder_Factory;
import cu.picta.android.ui.profile.ProfileFragmentViewModel;
import cu.picta.android.ui.profile.ProfileFragmentViewModel_Factory;
import cu.picta.android.ui.profile.ProfileFragment_MembersInjector;
import cu.picta.android.ui.profile.profileedit.ProfileEditFragment;
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentActionProcessorHolder;
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentActionProcessorHolder_Factory;
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentViewModel;
import cu.picta.android.ui.profile.profileedit.ProfileEditFragmentViewModel_Factory;
import cu.picta.android.ui.profile.profileedit.ProfileEditFragment_MembersInjector;
import cu.picta.android.ui.search.SearchActionProcessorHolder;
import cu.picta.android.ui.search.SearchActionProcessorHolder_Factory;
import cu.picta.android.ui.search.SearchFragment;
import cu.picta.android.ui.search.SearchFragment_MembersInjector;
import cu.picta.android.ui.search.SearchViewModel;
import cu.picta.android.ui.search.SearchViewModel_Factory;
import cu.picta.android.ui.subscriptions.SubscriptionActionProcessorHolder;
import cu.picta.android.ui.subscriptions.SubscriptionActionProcessorHolder_Factory;
import cu.picta.android.ui.subscriptions.SubscriptionViewModel;
import cu.picta.android.ui.subscriptions.SubscriptionViewModel_Factory;
import cu.picta.android.ui.subscriptions.SubscriptionsFragment;
import cu.picta.android.ui.subscriptions.SubscriptionsFragment_MembersInjector;
import cu.picta.android.util.RxBus;
import cu.picta.android.util.ViewModelFactory;
import cu.picta.android.util.ViewModelFactory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Unchecked and raw-type warnings are suppressed because typed providers are cast to raw Provider
 * wherever they go into a class-keyed map: the view model map in initialize and the injector
 * factory maps of the App and both activity subcomponents.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Provider whose get never caches: each call returns a new MainActivity subcomponent builder. It
  // is registered under MainActivity.class in the App's activity map and in both activity
  // subcomponents' fragment maps.
  public Provider<ActivityModule_ContributeMainActivity$app_release.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  // Same non-caching pattern for AuthActivity. Each injection of an AuthActivity seeds its own
  // builder, so no seed is carried over between activities.
  public Provider<ActivityModule_ContributeAuthActivityActivity$app_release.AuthActivitySubcomponent.Builder> authActivitySubcomponentBuilderProvider;

  // Wraps the exact Application passed to the builder; every get returns that one instance.
  // Preferences, the database provider and the context provider all read from it.
  public Provider<Application> application;

  // A single Preferences for the whole component. The auth Retrofit, the network repository and
  // the LiveTV, notifications and subscription action holders all receive this same instance.
  public Provider<Preferences> preferencesProvider;

  // One Retrofit.Builder, cached, and the same instance is handed to both the base and the auth
  // Retrofit providers.
  public Provider<Retrofit.Builder> providerRetrofitBuilderProvider;

  // One OkHttpClient.Builder, cached, and likewise given to both Retrofit providers.
  public Provider<OkHttpClient.Builder> providerOkHttpBuilderProvider;

  // Base URL string computed once; both Retrofit instances are built with it.
  public Provider<String> providerBaseUrlProvider;

  // Retrofit behind BaseServices, made from the two shared builders and the base URL.
  public Provider<Retrofit> providerBaseRetrofitProvider;

  // BaseServices from the base Retrofit. It is also an input of the auth Retrofit, so the first
  // request for the auth client forces the base client to be built as well.
  public Provider<BaseServices> providerServicesProvider;

  // Client id string; in this class only the auth Retrofit provider reads it.
  public Provider<String> providerClientIdProvider;

  // Second Retrofit, behind AuthServices. Its inputs are the shared builders, Preferences,
  // BaseServices, the base URL and the client id.
  public Provider<Retrofit> providerAuthRetrofitProvider;

  // AuthServices from the auth Retrofit, one instance, consumed by the network repository.
  public Provider<AuthServices> providerAuthServicesProvider;

  // Context obtained from the Application through AppModule. It is not cached, so each get calls
  // the module method again. RxDownloader, the main action holder and the ExoPlayer providers for
  // database, cache, bandwidth meter, user agent, default data source and renderers read it.
  public Provider<Context> providersApplicationProvider;

  // One RxDownloader, shared by the network repository, the video description and main action
  // holders, and the downloads fragment.
  public Provider<RxDownloader> providerRxDownloadProvider;

  // One NetworkRepository for the component. All eighteen action processor holders take it, so
  // every screen goes through the same instance.
  public Provider<NetworkRepository> providerNetworkRepositoryProvider;

  // Left uncached: Dagger keeps no copy, and each get calls AppModule again. Any sharing of a
  // CompositeDisposable would have to come from the module itself.
  public Provider<CompositeDisposable> provideCompositeDisposable$app_releaseProvider;

  // Unscoped like every action processor holder here. Each get builds a new holder from the shared
  // repository and Preferences, plus whatever the disposable provider returns on that call.
  public Provider<LiveTVActionProcessorHolder> liveTVActionProcessorHolderProvider;

  // Unscoped. Each lookup through this provider yields a new LiveTVViewModel with its own new
  // holder.
  public Provider<LiveTVViewModel> liveTVViewModelProvider;

  // Unscoped holder over the shared repository and Preferences plus a disposable from its own
  // module call.
  public Provider<NotificationsActionProcessorHolder> notificationsActionProcessorHolderProvider;

  public Provider<NotificationsViewModel> notificationsViewModelProvider;

  // Holder for profile editing; it takes only the network repository.
  public Provider<ProfileEditFragmentActionProcessorHolder> profileEditFragmentActionProcessorHolderProvider;

  public Provider<ProfileEditFragmentViewModel> profileEditFragmentViewModelProvider;

  // Profile holder, again fed by the network repository alone.
  public Provider<ProfileFragmentActionProcessorHolder> profileFragmentActionProcessorHolderProvider;

  public Provider<ProfileFragmentViewModel> profileFragmentViewModelProvider;

  // Holder that takes the network repository and RxDownloader. Two view model factories read this
  // provider, and each of their gets receives a separate holder.
  public Provider<VideoDescriptionActionProcessorHolder> videoDescriptionActionProcessorHolderProvider;

  // VideoPlayerViewModel has no holder type of its own and is built from the video description
  // holder provider. It stays unscoped in the map.
  public Provider<VideoPlayerViewModel> videoPlayerViewModelProvider;

  // Plain factory for VideoDescriptionViewModel. The map does not hold it directly; it holds the
  // cached wrapper in the next field.
  public Provider<VideoDescriptionViewModel> videoDescriptionViewModelProvider;

  // Caches one VideoDescriptionViewModel for the component's whole life. It is typed as ViewModel
  // so it fits the class-keyed map, and every lookup of VideoDescriptionViewModel.class returns
  // this same instance.
  public Provider<ViewModel> videoDescriptionViewModelProvider2;

  // Holder that takes the network repository and a disposable.
  public Provider<NextContentActionProcessorHolder> nextContentActionProcessorHolderProvider;

  // Uncached factory; it is wrapped by the field below.
  public Provider<NextContentViewModel> nextContentViewModelProvider;

  // Cached NextContentViewModel, so every fragment that asks gets one shared instance rather than
  // a fresh one.
  public Provider<ViewModel> nextContentViewModelProvider2;

  // Comments holder, built from the repository and a disposable.
  public Provider<CommentsActionProcessorHolder> commentsActionProcessorHolderProvider;

  public Provider<CommentsViewModel> commentsViewModelProvider;

  // Categories holder, built from the repository alone.
  public Provider<CategoriesActionProcessorHolder> categoriesActionProcessorHolderProvider;

  public Provider<CategoriesViewModel> categoriesViewModelProvider;

  // Subscription holder, built from the repository, Preferences and a disposable.
  public Provider<SubscriptionActionProcessorHolder> subscriptionActionProcessorHolderProvider;

  public Provider<SubscriptionViewModel> subscriptionViewModelProvider;

  // One database for the component. It is built from the Application wrapper directly, not from
  // the context provider.
  public Provider<PictaDatabase> providerDataBaseProvider;

  // One LocalRepository over that database. The main and search holders and the downloads fragment
  // all receive it.
  public Provider<LocalRepository> providerLocalRepositoryProvider;

  // Main holder with the widest inputs: the network and local repositories, RxDownloader and the
  // context.
  public Provider<MainActionProcessorHolder> mainActionProcessorHolderProvider;

  // Uncached factory for MainViewModel; the map uses the cached wrapper below.
  public Provider<MainViewModel> mainViewModelProvider;

  // One MainViewModel for the component, typed as ViewModel for the map, so MainViewModel lookups
  // always yield the same object.
  public Provider<ViewModel> mainViewModelProvider2;

  // Sign-up holder, fed by the network repository only.
  public Provider<SignUpActionProcessorHolder> signUpActionProcessorHolderProvider;

  public Provider<SignUpViewModel> signUpViewModelProvider;

  // Verification holder, fed by the network repository only.
  public Provider<VerificationActionProcessorHolder> verificationActionProcessorHolderProvider;

  public Provider<VerificationViewModel> verificationViewModelProvider;

  // Change-password holder, fed by the network repository only.
  public Provider<ChangePasswordActionProcessorHolder> changePasswordActionProcessorHolderProvider;

  public Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

  // Sign-in holder, fed by the network repository only.
  public Provider<SignInActionProcessorHolder> signInActionProcessorHolderProvider;

  public Provider<SignInViewModel> signInViewModelProvider;

  // Search holder; unlike most holders it also takes the local repository.
  public Provider<SearchActionProcessorHolder> searchActionProcessorHolderProvider;

  public Provider<SearchViewModel> searchViewModelProvider;

  // Channel videos holder over the network repository.
  public Provider<ChannelVideosActionProcessorHolder> channelVideosActionProcessorHolderProvider;

  public Provider<ChannelVideosViewModel> channelVideosViewModelProvider;

  // Channel home holder over the network repository.
  public Provider<ChannelHomeActionProcessorHolder> channelHomeActionProcessorHolderProvider;

  public Provider<ChannelHomeViewModel> channelHomeViewModelProvider;

  // Home holder over the network repository.
  public Provider<HomeActionProcessorHolder> homeActionProcessorHolderProvider;

  public Provider<HomeViewModel> homeViewModelProvider;

  // Maps each of the 19 view model classes to its provider. Three entries (VideoDescription,
  // NextContent and Main) point at cached providers; every other entry builds a new view model per
  // get.
  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // One ViewModelFactory over that map. MainActivity and every fragment that takes a factory
  // receive this same instance.
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  // One RxBus for the component; the Home and Categories fragments are handed the same instance.
  public Provider<RxBus> providerRxBusProvider;

  // Evictor cached with SingleCheck, which takes no lock, so concurrent first calls could each
  // build one. Only the SimpleCache provider reads it, and that provider is DoubleCheck-cached.
  public Provider<LeastRecentlyUsedCacheEvictor> provideLeastRecentlyUsedCacheEvictorProvider;

  // ExoPlayer DatabaseProvider built from the context, one per component; the SimpleCache receives
  // it.
  public Provider<DatabaseProvider> provideDatabaseProvider;

  // One SimpleCache for the app. ExoPlayer does not allow two SimpleCache instances to hold the
  // same folder at once, so this must stay DoubleCheck-scoped rather than be built per player.
  public Provider<SimpleCache> provideSimpleCacheProvider;

  // One bandwidth meter, read by the HTTP data source factory and by each player's default data
  // source factory.
  public Provider<DefaultBandwidthMeter> provideDefaultBandwidthMeterProvider;

  // Kept after construction because fragment injection calls the CompositeDisposable module method
  // directly on this instance.
  public final AppModule appModule;

  // Kept so every video player subcomponent builds its ExoPlayer factories from this same module
  // instance.
  public final ExoModule exoModule;

  // User-agent string derived from the context and computed once; only the HTTP data source
  // factory reads it.
  public Provider<String> provideUserAgentProvider;

  // One HTTP data source factory combining the user agent and the bandwidth meter. It is the
  // upstream input of each player's default data source factory.
  public Provider<HttpDataSource.Factory> provideHttpDataSourceFactoryProvider;

  // Within this class it is called only from AppComponentBuilder.build, which has already
  // defaulted every module and required a non-null Application.
  public DaggerAppComponent(RepositoryModule repositoryModuleParam,
      RestModule restModuleParam, AppModule appModuleParam, ExoModule exoModuleParam,
      Application applicationParam) {
    // Both module fields are assigned before initialize; the inner subcomponents read them later
    // through the enclosing instance.
    this.appModule = appModuleParam;
    this.exoModule = exoModuleParam;
    initialize(repositoryModuleParam, restModuleParam, appModuleParam, exoModuleParam, applicationParam);

  }

  // Each call returns a new, empty builder. application must be set before build, while the
  // modules may be left to default.
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  // Assigns providers in dependency order. Each create call receives the current value of the
  // fields passed to it, so a field used as an argument must already be assigned above that line.
  // For example, the base Retrofit needs the Retrofit builder, OkHttp builder and base URL
  // assigned on the three lines before it.
  @SuppressWarnings("unchecked")
  private void initialize(final RepositoryModule repositoryModuleParam,
      final RestModule restModuleParam, final AppModule appModuleParam,
      final ExoModule exoModuleParam, final Application applicationParam) {
    // Anonymous provider with no cache: every get builds a new MainActivitySubcomponentBuilder, so
    // one activity's seed cannot leak into another's build.
    this.mainActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeMainActivity$app_release.MainActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeMainActivity$app_release.MainActivitySubcomponent.Builder get(
          ) {
        return new MainActivitySubcomponentBuilder();
      }
    };
    // Same uncached pattern for AuthActivity builders.
    this.authActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeAuthActivityActivity$app_release.AuthActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeAuthActivityActivity$app_release.AuthActivitySubcomponent.Builder get(
          ) {
        return new AuthActivitySubcomponentBuilder();
      }
    };
    // Wraps the given Application. InstanceFactory rejects null, although the builder has already
    // checked it.
    this.application = InstanceFactory.create(applicationParam);
    // DoubleCheck makes Preferences lazy and single: it is built on the first get, and later gets
    // return the same instance behind a locked double check.
    this.preferencesProvider = DoubleCheck.provider(Preferences_Factory.create(application));
    // The two builders and the URL are cached so both Retrofit providers below work from the same
    // objects.
    this.providerRetrofitBuilderProvider = DoubleCheck.provider(RestModule_ProviderRetrofitBuilderFactory.create(restModuleParam));
    this.providerOkHttpBuilderProvider = DoubleCheck.provider(RestModule_ProviderOkHttpBuilderFactory.create(restModuleParam));
    this.providerBaseUrlProvider = DoubleCheck.provider(RestModule_ProviderBaseUrlFactory.create(restModuleParam));
    // Base Retrofit needs only the three providers assigned just above.
    this.providerBaseRetrofitProvider = DoubleCheck.provider(RestModule_ProviderBaseRetrofitFactory.create(restModuleParam, providerRetrofitBuilderProvider, providerOkHttpBuilderProvider, providerBaseUrlProvider));
    // BaseServices has to come before the auth Retrofit, which takes it as an input.
    this.providerServicesProvider = DoubleCheck.provider(RestModule_ProviderServicesFactory.create(restModuleParam, providerBaseRetrofitProvider));
    this.providerClientIdProvider = DoubleCheck.provider(RestModule_ProviderClientIdFactory.create(restModuleParam));
    // Assigned after Preferences, BaseServices and the client id because it takes all of them.
    // Moving it above any of those would pass a null field into the factory.
    this.providerAuthRetrofitProvider = DoubleCheck.provider(RestModule_ProviderAuthRetrofitFactory.create(restModuleParam, providerRetrofitBuilderProvider, providerOkHttpBuilderProvider, preferencesProvider, providerServicesProvider, providerBaseUrlProvider, providerClientIdProvider));
    // AuthServices follows the auth Retrofit for the same reason.
    this.providerAuthServicesProvider = DoubleCheck.provider(RestModule_ProviderAuthServicesFactory.create(restModuleParam, providerAuthRetrofitProvider));
    // No caching wrapper, so the module call repeats on each get.
    this.providersApplicationProvider = AppModule_ProvidersApplicationFactory.create(appModuleParam, application);
    // RxDownloader needs the context provider from the previous line.
    this.providerRxDownloadProvider = DoubleCheck.provider(AppModule_ProviderRxDownloadFactory.create(appModuleParam, providersApplicationProvider));
    // The network repository comes after Preferences, both service sets and the downloader,
    // because it takes all four.
    this.providerNetworkRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProviderNetworkRepositoryFactory.create(repositoryModuleParam, preferencesProvider, providerServicesProvider, providerAuthServicesProvider, providerRxDownloadProvider));
    // Uncached provider, handed to several holders below. Each holder that is built triggers its
    // own module call.
    this.provideCompositeDisposable$app_releaseProvider = AppModule_ProvideCompositeDisposable$app_releaseFactory.create(appModuleParam);
    // Each holder and view model factory from here on is assigned directly after the providers it
    // consumes, pairing a holder with its view model.
    this.liveTVActionProcessorHolderProvider = LiveTVActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider, preferencesProvider, provideCompositeDisposable$app_releaseProvider);
    this.liveTVViewModelProvider = LiveTVViewModel_Factory.create(liveTVActionProcessorHolderProvider);
    this.notificationsActionProcessorHolderProvider = NotificationsActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider, preferencesProvider, provideCompositeDisposable$app_releaseProvider);
    this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(notificationsActionProcessorHolderProvider);
    this.profileEditFragmentActionProcessorHolderProvider = ProfileEditFragmentActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.profileEditFragmentViewModelProvider = ProfileEditFragmentViewModel_Factory.create(profileEditFragmentActionProcessorHolderProvider);
    this.profileFragmentActionProcessorHolderProvider = ProfileFragmentActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.profileFragmentViewModelProvider = ProfileFragmentViewModel_Factory.create(profileFragmentActionProcessorHolderProvider);
    this.videoDescriptionActionProcessorHolderProvider = VideoDescriptionActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider, providerRxDownloadProvider);
    // VideoPlayerViewModel is created from the video description holder provider, so both view
    // models draw holders from the same unscoped source.
    this.videoPlayerViewModelProvider = VideoPlayerViewModel_Factory.create(videoDescriptionActionProcessorHolderProvider);
    this.videoDescriptionViewModelProvider = VideoDescriptionViewModel_Factory.create(videoDescriptionActionProcessorHolderProvider);
    // The raw cast lets the typed provider be wrapped as Provider<ViewModel>; DoubleCheck then
    // fixes a single VideoDescriptionViewModel for the app.
    this.videoDescriptionViewModelProvider2 = DoubleCheck.provider((Provider) videoDescriptionViewModelProvider);
    this.nextContentActionProcessorHolderProvider = NextContentActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider, provideCompositeDisposable$app_releaseProvider);
    this.nextContentViewModelProvider = NextContentViewModel_Factory.create(nextContentActionProcessorHolderProvider);
    // Same raw-cast-and-cache step, so NextContentViewModel is single for the component.
    this.nextContentViewModelProvider2 = DoubleCheck.provider((Provider) nextContentViewModelProvider);
    this.commentsActionProcessorHolderProvider = CommentsActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider, provideCompositeDisposable$app_releaseProvider);
    this.commentsViewModelProvider = CommentsViewModel_Factory.create(commentsActionProcessorHolderProvider);
    this.categoriesActionProcessorHolderProvider = CategoriesActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.categoriesViewModelProvider = CategoriesViewModel_Factory.create(categoriesActionProcessorHolderProvider);
    this.subscriptionActionProcessorHolderProvider = SubscriptionActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider, preferencesProvider, provideCompositeDisposable$app_releaseProvider);
    this.subscriptionViewModelProvider = SubscriptionViewModel_Factory.create(subscriptionActionProcessorHolderProvider);
    // The database uses the Application wrapper, not the context provider.
    this.providerDataBaseProvider = DoubleCheck.provider(AppModule_ProviderDataBaseFactory.create(appModuleParam, application));
    // The local repository needs the database, so it comes right after it.
    this.providerLocalRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProviderLocalRepositoryFactory.create(repositoryModuleParam, providerDataBaseProvider));
    // The main holder is placed after the local repository because it takes it along with the
    // network repository, downloader and context.
    this.mainActionProcessorHolderProvider = MainActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider, providerLocalRepositoryProvider, providerRxDownloadProvider, providersApplicationProvider);
    this.mainViewModelProvider = MainViewModel_Factory.create(mainActionProcessorHolderProvider);
    // Caches MainViewModel once, for the map entry below.
    this.mainViewModelProvider2 = DoubleCheck.provider((Provider) mainViewModelProvider);
    this.signUpActionProcessorHolderProvider = SignUpActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.signUpViewModelProvider = SignUpViewModel_Factory.create(signUpActionProcessorHolderProvider);
    this.verificationActionProcessorHolderProvider = VerificationActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.verificationViewModelProvider = VerificationViewModel_Factory.create(verificationActionProcessorHolderProvider);
    this.changePasswordActionProcessorHolderProvider = ChangePasswordActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(changePasswordActionProcessorHolderProvider);
    this.signInActionProcessorHolderProvider = SignInActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.signInViewModelProvider = SignInViewModel_Factory.create(signInActionProcessorHolderProvider);
    // Argument order is local repository first, then network, matching this holder's factory.
    this.searchActionProcessorHolderProvider = SearchActionProcessorHolder_Factory.create(providerLocalRepositoryProvider, providerNetworkRepositoryProvider);
    this.searchViewModelProvider = SearchViewModel_Factory.create(searchActionProcessorHolderProvider);
    this.channelVideosActionProcessorHolderProvider = ChannelVideosActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.channelVideosViewModelProvider = ChannelVideosViewModel_Factory.create(channelVideosActionProcessorHolderProvider);
    this.channelHomeActionProcessorHolderProvider = ChannelHomeActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.channelHomeViewModelProvider = ChannelHomeViewModel_Factory.create(channelHomeActionProcessorHolderProvider);
    this.homeActionProcessorHolderProvider = HomeActionProcessorHolder_Factory.create(providerNetworkRepositoryProvider);
    this.homeViewModelProvider = HomeViewModel_Factory.create(homeActionProcessorHolderProvider);
    // Builds the 19-entry class-to-provider map, sized for exactly those entries. A fragment
    // asking the factory for SearchViewModel.class reaches searchViewModelProvider and gets a new
    // instance, while VideoDescription, NextContent and Main resolve to their cached providers.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(19)
        .put(LiveTVViewModel.class, (Provider) liveTVViewModelProvider)
        .put(NotificationsViewModel.class, (Provider) notificationsViewModelProvider)
        .put(ProfileEditFragmentViewModel.class, (Provider) profileEditFragmentViewModelProvider)
        .put(ProfileFragmentViewModel.class, (Provider) profileFragmentViewModelProvider)
        .put(VideoPlayerViewModel.class, (Provider) videoPlayerViewModelProvider)
        .put(VideoDescriptionViewModel.class, (Provider) videoDescriptionViewModelProvider2)
        .put(NextContentViewModel.class, (Provider) nextContentViewModelProvider2)
        .put(CommentsViewModel.class, (Provider) commentsViewModelProvider)
        .put(CategoriesViewModel.class, (Provider) categoriesViewModelProvider)
        .put(SubscriptionViewModel.class, (Provider) subscriptionViewModelProvider)
        .put(MainViewModel.class, (Provider) mainViewModelProvider2)
        .put(SignUpViewModel.class, (Provider) signUpViewModelProvider)
        .put(VerificationViewModel.class, (Provider) verificationViewModelProvider)
        .put(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider)
        .put(SignInViewModel.class, (Provider) signInViewModelProvider)
        .put(SearchViewModel.class, (Provider) searchViewModelProvider)
        .put(ChannelVideosViewModel.class, (Provider) channelVideosViewModelProvider)
        .put(ChannelHomeViewModel.class, (Provider) channelHomeViewModelProvider)
        .put(HomeViewModel.class, (Provider) homeViewModelProvider)
        .build();
    // Assigned only after the map because its factory takes the map provider.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // A single RxBus for the app, built from the module alone.
    this.providerRxBusProvider = DoubleCheck.provider(AppModule_ProviderRxBusFactory.create(appModuleParam));
    // SingleCheck rather than DoubleCheck: it caches the first result without locking.
    this.provideLeastRecentlyUsedCacheEvictorProvider = SingleCheck.provider(ExoModule_ProvideLeastRecentlyUsedCacheEvictorFactory.create(exoModuleParam));
    // The database provider needs the context, so it follows the context provider assigned
    // earlier.
    this.provideDatabaseProvider = DoubleCheck.provider(ExoModule_ProvideDatabaseProviderFactory.create(exoModuleParam, providersApplicationProvider));
    // SimpleCache takes the context, the evictor and the database provider, so it follows both
    // lines above.
    this.provideSimpleCacheProvider = DoubleCheck.provider(ExoModule_ProvideSimpleCacheFactory.create(exoModuleParam, providersApplicationProvider, provideLeastRecentlyUsedCacheEvictorProvider, provideDatabaseProvider));
    // The bandwidth meter is built from the context and cached once.
    this.provideDefaultBandwidthMeterProvider = DoubleCheck.provider(ExoModule_ProvideDefaultBandwidthMeterFactory.create(exoModuleParam, providersApplicationProvider));
    // The user agent is derived from the context and cached once.
    this.provideUserAgentProvider = DoubleCheck.provider(ExoModule_ProvideUserAgentFactory.create(exoModuleParam, providersApplicationProvider));
    // Last step, because it needs the user agent and bandwidth meter from the two lines above.
    this.provideHttpDataSourceFactoryProvider = DoubleCheck.provider(ExoModule_ProvideHttpDataSourceFactoryFactory.create(exoModuleParam, provideUserAgentProvider, provideDefaultBandwidthMeterProvider));
  }

  // Builds a new two-entry map on every call, keying the two activity builder providers by
  // activity class; the raw casts widen them to AndroidInjector.Factory providers.
  public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).put(AuthActivity.class, (Provider) authActivitySubcomponentBuilderProvider).build();
  }

  // Called once the App exists; the App's injectors are set here.
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // Gives the App two separate DispatchingAndroidInjector instances. Each is built over its own
  // freshly made copy of the activity map plus an empty string-keyed map.
  private App injectApp(App instance) {
    // The activity injector: an activity looked up through it is matched by class to one of the
    // two builders.
    App_MembersInjector.injectAndroidInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap()));
    // The service injector is built from the same two activity entries as the one above.
    App_MembersInjector.injectServiceInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap()));
    return instance;
  }

  // Collects the Application and the four modules. Only application has a setter in this class;
  // any module still null is defaulted in build.
  public static final class AppComponentBuilder implements AppComponent.Builder {
    public RepositoryModule repositoryModule;

    public RestModule restModule;

    public AppModule appModule;

    public ExoModule exoModule;

    public Application application;

    @Override
    public AppComponent.Builder application(Application application) {
      // Null fails here with NullPointerException rather than later in build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Defaults each missing module to a new instance, then requires the Application. Every build
     * yields an independent component with its own set of cached singletons.
     */
    @Override
    public AppComponent build() {
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (exoModule == null) {
        this.exoModule = new ExoModule();
      }
      // Throws IllegalStateException if application was never called; module defaults cannot stand
      // in for it.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(repositoryModule, restModule, appModule, exoModule, application);
    }
  }

  // Inner class, so the subcomponent it builds can reach the outer component's providers.
  public final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Builder {
    public MainActivity seedInstance;

    public MainActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(MainActivity activity) {
      // checkNotNull throws NullPointerException on null, so a stored seed is never null.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public MainActivitySubcomponent build() {
      // Fails with IllegalStateException when seedInstance was skipped; otherwise it builds a new
      // subcomponent for this one activity.
      Preconditions.checkBuilderRequirement(seedInstance, MainActivity.class);
      return new MainActivitySubcomponentImpl(seedInstance);
    }
  }

  // Builder for the AuthActivity subcomponent; a new one comes from every get of its provider.
  public final class AuthActivitySubcomponentBuilder extends AuthActivitySubcomponent.Builder {
    public AuthActivity seedInstance;

    public AuthActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(AuthActivity activity) {
      // Rejects a null activity immediately.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public AuthActivitySubcomponent build() {
      // Requires that seedInstance ran before a subcomponent is returned.
      Preconditions.checkBuilderRequirement(seedInstance, AuthActivity.class);
      return new AuthActivitySubcomponentImpl(seedInstance);
    }
  }

  // Per-activity subcomponent with 23 fragment builder providers. It injects MainActivity with a
  // fragment injector over those providers and with the shared view model factory. A new one is
  // made for each MainActivity injection.
  public final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    /**
     * initialize runs in the constructor, so every builder field is set before inject can be
     * called.
     */
    public MainActivitySubcomponentImpl(MainActivity activity) {
      initialize(activity);
    }

    /**
     * Each builder-provider field here holds an anonymous provider that returns a new fragment
     * builder on every get. The builder classes are inner to this subcomponent.
     */
    public Provider<LiveTVFragmentSubcomponent.Builder> liveTVFragmentSubcomponentBuilderProvider;

    public Provider<NotificationsFragmentSubcomponent.Builder> notificationsFragmentSubcomponentBuilderProvider;

    public Provider<ProfileEditFragmentSubcomponent.Builder> profileEditFragmentSubcomponentBuilderProvider;

    public Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;

    public Provider<NextContentFragmentSubcomponent.Builder> nextContentFragmentSubcomponentBuilderProvider;

    public Provider<CommentsFragmentSubcomponent.Builder> commentsFragmentSubcomponentBuilderProvider;

    public Provider<CategoriesFragmentSubcomponent.Builder> categoriesFragmentSubcomponentBuilderProvider;

    public Provider<SubscriptionsFragmentSubcomponent.Builder> subscriptionsFragmentSubcomponentBuilderProvider;

    /**
     * The video player builder leads to the only fragment subcomponent here with providers of its
     * own.
     */
    public Provider<VideoPlayerFragmentSubcomponent.Builder> videoPlayerFragmentSubcomponentBuilderProvider;

    public Provider<VideoDescriptionFragmentSubcomponent.Builder> videoDescriptionFragmentSubcomponentBuilderProvider;

    public Provider<ContainerFragmentSubcomponent.Builder> containerFragmentSubcomponentBuilderProvider;

    public Provider<MainFragmentSubcomponent.Builder> mainFragmentSubcomponentBuilderProvider;

    public Provider<SignUpFragmentSubcomponent.Builder> signUpFragmentSubcomponentBuilderProvider;

    public Provider<SignInFragmentSubcomponent.Builder> signInFragmentSubcomponentBuilderProvider;

    public Provider<VerificationFragmentSubcomponent.Builder> verificationFragmentSubcomponentBuilderProvider;

    public Provider<ChangePasswordFragmentSubcomponent.Builder> changePasswordFragmentSubcomponentBuilderProvider;

    public Provider<AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    public Provider<DownloadsFragmentSubcomponent.Builder> downloadsFragmentSubcomponentBuilderProvider;

    public Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;

    public Provider<ChannelVideosFragmentSubcomponent.Builder> channelVideosFragmentSubcomponentBuilderProvider;

    public Provider<ChannelHomeFragmentSubcomponent.Builder> channelHomeFragmentSubcomponentBuilderProvider;

    public Provider<ChannelContainerFragmentSubcomponent.Builder> channelContainerFragmentSubcomponentBuilderProvider;

    public Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    /**
     * Fills the 23 builder providers; they take no inputs, so their order does not matter.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity activity) {
      // A new LiveTV builder per get, so two LiveTV fragments never share a seed.
      this.liveTVFragmentSubcomponentBuilderProvider = new Provider<LiveTVFragmentSubcomponent.Builder>() {
        @Override
        public LiveTVFragmentSubcomponent.Builder get() {
          return new LiveTVFragmentSubcomponentBuilder();
        }
      };
      this.notificationsFragmentSubcomponentBuilderProvider = new Provider<NotificationsFragmentSubcomponent.Builder>() {
        @Override
        public NotificationsFragmentSubcomponent.Builder get() {
          return new NotificationsFragmentSubcomponentBuilder();
        }
      };
      this.profileEditFragmentSubcomponentBuilderProvider = new Provider<ProfileEditFragmentSubcomponent.Builder>() {
        @Override
        public ProfileEditFragmentSubcomponent.Builder get() {
          return new ProfileEditFragmentSubcomponentBuilder();
        }
      };
      this.profileFragmentSubcomponentBuilderProvider = new Provider<ProfileFragmentSubcomponent.Builder>() {
        @Override
        public ProfileFragmentSubcomponent.Builder get() {
          return new ProfileFragmentSubcomponentBuilder();
        }
      };
      this.nextContentFragmentSubcomponentBuilderProvider = new Provider<NextContentFragmentSubcomponent.Builder>() {
        @Override
        public NextContentFragmentSubcomponent.Builder get() {
          return new NextContentFragmentSubcomponentBuilder();
        }
      };
      this.commentsFragmentSubcomponentBuilderProvider = new Provider<CommentsFragmentSubcomponent.Builder>() {
        @Override
        public CommentsFragmentSubcomponent.Builder get() {
          return new CommentsFragmentSubcomponentBuilder();
        }
      };
      this.categoriesFragmentSubcomponentBuilderProvider = new Provider<CategoriesFragmentSubcomponent.Builder>() {
        @Override
        public CategoriesFragmentSubcomponent.Builder get() {
          return new CategoriesFragmentSubcomponentBuilder();
        }
      };
      this.subscriptionsFragmentSubcomponentBuilderProvider = new Provider<SubscriptionsFragmentSubcomponent.Builder>() {
        @Override
        public SubscriptionsFragmentSubcomponent.Builder get() {
          return new SubscriptionsFragmentSubcomponentBuilder();
        }
      };
      // Each get starts a chain that ends in a fresh VideoPlayerFragment subcomponent with its own
      // ExoPlayer factories.
      this.videoPlayerFragmentSubcomponentBuilderProvider = new Provider<VideoPlayerFragmentSubcomponent.Builder>() {
        @Override
        public VideoPlayerFragmentSubcomponent.Builder get() {
          return new VideoPlayerFragmentSubcomponentBuilder();
        }
      };
      this.videoDescriptionFragmentSubcomponentBuilderProvider = new Provider<VideoDescriptionFragmentSubcomponent.Builder>() {
        @Override
        public VideoDescriptionFragmentSubcomponent.Builder get() {
          return new VideoDescriptionFragmentSubcomponentBuilder();
        }
      };
      this.containerFragmentSubcomponentBuilderProvider = new Provider<ContainerFragmentSubcomponent.Builder>() {
        @Override
        public ContainerFragmentSubcomponent.Builder get() {
          return new ContainerFragmentSubcomponentBuilder();
        }
      };
      this.mainFragmentSubcomponentBuilderProvider = new Provider<MainFragmentSubcomponent.Builder>() {
        @Override
        public MainFragmentSubcomponent.Builder get() {
          return new MainFragmentSubcomponentBuilder();
        }
      };
      this.signUpFragmentSubcomponentBuilderProvider = new Provider<SignUpFragmentSubcomponent.Builder>() {
        @Override
        public SignUpFragmentSubcomponent.Builder get() {
          return new SignUpFragmentSubcomponentBuilder();
        }
      };
      this.signInFragmentSubcomponentBuilderProvider = new Provider<SignInFragmentSubcomponent.Builder>() {
        @Override
        public SignInFragmentSubcomponent.Builder get() {
          return new SignInFragmentSubcomponentBuilder();
        }
      };
      this.verificationFragmentSubcomponentBuilderProvider = new Provider<VerificationFragmentSubcomponent.Builder>() {
        @Override
        public VerificationFragmentSubcomponent.Builder get() {
          return new VerificationFragmentSubcomponentBuilder();
        }
      };
      this.changePasswordFragmentSubcomponentBuilderProvider = new Provider<ChangePasswordFragmentSubcomponent.Builder>() {
        @Override
        public ChangePasswordFragmentSubcomponent.Builder get() {
          return new ChangePasswordFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<AboutFragmentSubcomponent.Builder>() {
        @Override
        public AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      this.downloadsFragmentSubcomponentBuilderProvider = new Provider<DownloadsFragmentSubcomponent.Builder>() {
        @Override
        public DownloadsFragmentSubcomponent.Builder get() {
          return new DownloadsFragmentSubcomponentBuilder();
        }
      };
      this.searchFragmentSubcomponentBuilderProvider = new Provider<SearchFragmentSubcomponent.Builder>() {
        @Override
        public SearchFragmentSubcomponent.Builder get() {
          return new SearchFragmentSubcomponentBuilder();
        }
      };
      this.channelVideosFragmentSubcomponentBuilderProvider = new Provider<ChannelVideosFragmentSubcomponent.Builder>() {
        @Override
        public ChannelVideosFragmentSubcomponent.Builder get() {
          return new ChannelVideosFragmentSubcomponentBuilder();
        }
      };
      this.channelHomeFragmentSubcomponentBuilderProvider = new Provider<ChannelHomeFragmentSubcomponent.Builder>() {
        @Override
        public ChannelHomeFragmentSubcomponent.Builder get() {
          return new ChannelHomeFragmentSubcomponentBuilder();
        }
      };
      this.channelContainerFragmentSubcomponentBuilderProvider = new Provider<ChannelContainerFragmentSubcomponent.Builder>() {
        @Override
        public ChannelContainerFragmentSubcomponent.Builder get() {
          return new ChannelContainerFragmentSubcomponentBuilder();
        }
      };
      this.homeFragmentSubcomponentBuilderProvider = new Provider<HomeFragmentSubcomponent.Builder>() {
        @Override
        public HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
    }

    /**
     * Injects through the private helper, which returns the instance.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets the fragment injector, then the view model factory. The factory comes from the app-wide
     * cached provider, so every MainActivity receives the same one.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      AbstractActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Builds a new DispatchingAndroidInjector on each call, over a freshly built map and an empty
     * string-keyed map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * 25 entries: the two activity builders from the outer component plus this subcomponent's 23
     * fragment builders. A fragment is matched by class; for example HomeFragment.class leads to
     * homeFragmentSubcomponentBuilderProvider.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(25).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentBuilderProvider).put(AuthActivity.class, (Provider) DaggerAppComponent.this.authActivitySubcomponentBuilderProvider).put(LiveTVFragment.class, (Provider) liveTVFragmentSubcomponentBuilderProvider).put(NotificationsFragment.class, (Provider) notificationsFragmentSubcomponentBuilderProvider).put(ProfileEditFragment.class, (Provider) profileEditFragmentSubcomponentBuilderProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentBuilderProvider).put(NextContentFragment.class, (Provider) nextContentFragmentSubcomponentBuilderProvider).put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider).put(CategoriesFragment.class, (Provider) categoriesFragmentSubcomponentBuilderProvider).put(SubscriptionsFragment.class, (Provider) subscriptionsFragmentSubcomponentBuilderProvider).put(VideoPlayerFragment.class, (Provider) videoPlayerFragmentSubcomponentBuilderProvider).put(VideoDescriptionFragment.class, (Provider) videoDescriptionFragmentSubcomponentBuilderProvider).put(ContainerFragment.class, (Provider) containerFragmentSubcomponentBuilderProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentBuilderProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentBuilderProvider).put(SignInFragment.class, (Provider) signInFragmentSubcomponentBuilderProvider).put(VerificationFragment.class, (Provider) verificationFragmentSubcomponentBuilderProvider).put(ChangePasswordFragment.class, (Provider) changePasswordFragmentSubcomponentBuilderProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentBuilderProvider).put(DownloadsFragment.class, (Provider) downloadsFragmentSubcomponentBuilderProvider).put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider).put(ChannelVideosFragment.class, (Provider) channelVideosFragmentSubcomponentBuilderProvider).put(ChannelHomeFragment.class, (Provider) channelHomeFragmentSubcomponentBuilderProvider).put(ChannelContainerFragment.class, (Provider) channelContainerFragmentSubcomponentBuilderProvider).put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * Seeds and builds the MainFragment subcomponent.
     */
    public final class MainFragmentSubcomponentBuilder extends MainFragmentSubcomponent.Builder {
      public MainFragment seedInstance;

      public MainFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(MainFragment fragment) {
        // A null fragment fails here with NullPointerException.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public MainFragmentSubcomponent build() {
        // Throws IllegalStateException if seedInstance was never called; the subcomponent built
        // here sets no member of MainFragment.
        Preconditions.checkBuilderRequirement(seedInstance, MainFragment.class);
        return new MainFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder behind LiveTVFragment entries in the fragment map.
     */
    public final class LiveTVFragmentSubcomponentBuilder extends LiveTVFragmentSubcomponent.Builder {
      public LiveTVFragment seedInstance;

      public LiveTVFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(LiveTVFragment fragment) {
        // Only a non-null fragment is accepted.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public LiveTVFragmentSubcomponent build() {
        // Requires the seed, then builds a subcomponent that injects the factory and disposables.
        Preconditions.checkBuilderRequirement(seedInstance, LiveTVFragment.class);
        return new LiveTVFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for NotificationsFragment subcomponents.
     */
    public final class NotificationsFragmentSubcomponentBuilder extends NotificationsFragmentSubcomponent.Builder {
      public NotificationsFragment seedInstance;

      public NotificationsFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(NotificationsFragment fragment) {
        // Rejects null immediately.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public NotificationsFragmentSubcomponent build() {
        // Without a prior seed this throws IllegalStateException.
        Preconditions.checkBuilderRequirement(seedInstance, NotificationsFragment.class);
        return new NotificationsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ProfileEditFragment subcomponents.
     */
    public final class ProfileEditFragmentSubcomponentBuilder extends ProfileEditFragmentSubcomponent.Builder {
      public ProfileEditFragment seedInstance;

      public ProfileEditFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ProfileEditFragment fragment) {
        // Rejects null immediately.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ProfileEditFragmentSubcomponent build() {
        // A missing seed is reported with IllegalStateException before anything is built.
        Preconditions.checkBuilderRequirement(seedInstance, ProfileEditFragment.class);
        return new ProfileEditFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ProfileFragment subcomponents.
     */
    public final class ProfileFragmentSubcomponentBuilder extends ProfileFragmentSubcomponent.Builder {
      public ProfileFragment seedInstance;

      public ProfileFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ProfileFragment fragment) {
        // A null fragment never reaches the field.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ProfileFragmentSubcomponent build() {
        // Requires that seedInstance ran first.
        Preconditions.checkBuilderRequirement(seedInstance, ProfileFragment.class);
        return new ProfileFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for HomeFragment subcomponents.
     */
    public final class HomeFragmentSubcomponentBuilder extends HomeFragmentSubcomponent.Builder {
      public HomeFragment seedInstance;

      public HomeFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(HomeFragment fragment) {
        // Rejects null with NullPointerException.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public HomeFragmentSubcomponent build() {
        // Throws if unseeded, then returns a subcomponent that gives HomeFragment the factory,
        // disposables and shared RxBus.
        Preconditions.checkBuilderRequirement(seedInstance, HomeFragment.class);
        return new HomeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for the per-fragment video player subcomponent.
     */
    public final class VideoPlayerFragmentSubcomponentBuilder extends VideoPlayerFragmentSubcomponent.Builder {
      public VideoPlayerFragment seedInstance;

      public VideoPlayerFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(VideoPlayerFragment fragment) {
        // Rejects null immediately.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public VideoPlayerFragmentSubcomponent build() {
        // Each successful build creates a whole new set of per-player ExoPlayer providers.
        Preconditions.checkBuilderRequirement(seedInstance, VideoPlayerFragment.class);
        return new VideoPlayerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for VideoDescriptionFragment subcomponents.
     */
    public final class VideoDescriptionFragmentSubcomponentBuilder extends VideoDescriptionFragmentSubcomponent.Builder {
      public VideoDescriptionFragment seedInstance;

      public VideoDescriptionFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(VideoDescriptionFragment fragment) {
        // Rejects null immediately.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public VideoDescriptionFragmentSubcomponent build() {
        // Requires the seed before building.
        Preconditions.checkBuilderRequirement(seedInstance, VideoDescriptionFragment.class);
        return new VideoDescriptionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for NextContentFragment subcomponents.
     */
    public final class NextContentFragmentSubcomponentBuilder extends NextContentFragmentSubcomponent.Builder {
      public NextContentFragment seedInstance;

      public NextContentFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(NextContentFragment fragment) {
        // Null is refused here.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public NextContentFragmentSubcomponent build() {
        // Throws IllegalStateException when unseeded.
        Preconditions.checkBuilderRequirement(seedInstance, NextContentFragment.class);
        return new NextContentFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for CommentsFragment subcomponents.
     */
    public final class CommentsFragmentSubcomponentBuilder extends CommentsFragmentSubcomponent.Builder {
      public CommentsFragment seedInstance;

      public CommentsFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(CommentsFragment fragment) {
        // Null is refused here.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public CommentsFragmentSubcomponent build() {
        // The seed must be set before build.
        Preconditions.checkBuilderRequirement(seedInstance, CommentsFragment.class);
        return new CommentsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for CategoriesFragment subcomponents.
     */
    public final class CategoriesFragmentSubcomponentBuilder extends CategoriesFragmentSubcomponent.Builder {
      public CategoriesFragment seedInstance;

      public CategoriesFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(CategoriesFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public CategoriesFragmentSubcomponent build() {
        // Fails fast when seedInstance was skipped.
        Preconditions.checkBuilderRequirement(seedInstance, CategoriesFragment.class);
        return new CategoriesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for SubscriptionsFragment subcomponents.
     */
    public final class SubscriptionsFragmentSubcomponentBuilder extends SubscriptionsFragmentSubcomponent.Builder {
      public SubscriptionsFragment seedInstance;

      public SubscriptionsFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(SubscriptionsFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public SubscriptionsFragmentSubcomponent build() {
        // Requires a prior seed.
        Preconditions.checkBuilderRequirement(seedInstance, SubscriptionsFragment.class);
        return new SubscriptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ContainerFragment subcomponents.
     */
    public final class ContainerFragmentSubcomponentBuilder extends ContainerFragmentSubcomponent.Builder {
      public ContainerFragment seedInstance;

      public ContainerFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ContainerFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ContainerFragmentSubcomponent build() {
        // Requires a prior seed; the resulting subcomponent injects nothing.
        Preconditions.checkBuilderRequirement(seedInstance, ContainerFragment.class);
        return new ContainerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for SignInFragment subcomponents.
     */
    public final class SignInFragmentSubcomponentBuilder extends SignInFragmentSubcomponent.Builder {
      public SignInFragment seedInstance;

      public SignInFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(SignInFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public SignInFragmentSubcomponent build() {
        // A missing seed throws IllegalStateException.
        Preconditions.checkBuilderRequirement(seedInstance, SignInFragment.class);
        return new SignInFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for SignUpFragment subcomponents.
     */
    public final class SignUpFragmentSubcomponentBuilder extends SignUpFragmentSubcomponent.Builder {
      public SignUpFragment seedInstance;

      public SignUpFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(SignUpFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public SignUpFragmentSubcomponent build() {
        // Requires a prior seed.
        Preconditions.checkBuilderRequirement(seedInstance, SignUpFragment.class);
        return new SignUpFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for VerificationFragment subcomponents.
     */
    public final class VerificationFragmentSubcomponentBuilder extends VerificationFragmentSubcomponent.Builder {
      public VerificationFragment seedInstance;

      public VerificationFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(VerificationFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public VerificationFragmentSubcomponent build() {
        // Requires a prior seed.
        Preconditions.checkBuilderRequirement(seedInstance, VerificationFragment.class);
        return new VerificationFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ChangePasswordFragment subcomponents.
     */
    public final class ChangePasswordFragmentSubcomponentBuilder extends ChangePasswordFragmentSubcomponent.Builder {
      public ChangePasswordFragment seedInstance;

      public ChangePasswordFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ChangePasswordFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ChangePasswordFragmentSubcomponent build() {
        // Requires a prior seed.
        Preconditions.checkBuilderRequirement(seedInstance, ChangePasswordFragment.class);
        return new ChangePasswordFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for AboutFragment subcomponents.
     */
    public final class AboutFragmentSubcomponentBuilder extends AboutFragmentSubcomponent.Builder {
      public AboutFragment seedInstance;

      public AboutFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(AboutFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AboutFragmentSubcomponent build() {
        // Requires a prior seed; the resulting inject sets no member.
        Preconditions.checkBuilderRequirement(seedInstance, AboutFragment.class);
        return new AboutFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for DownloadsFragment subcomponents.
     */
    public final class DownloadsFragmentSubcomponentBuilder extends DownloadsFragmentSubcomponent.Builder {
      public DownloadsFragment seedInstance;

      public DownloadsFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(DownloadsFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public DownloadsFragmentSubcomponent build() {
        // Requires a prior seed.
        Preconditions.checkBuilderRequirement(seedInstance, DownloadsFragment.class);
        return new DownloadsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for SearchFragment subcomponents.
     */
    public final class SearchFragmentSubcomponentBuilder extends SearchFragmentSubcomponent.Builder {
      public SearchFragment seedInstance;

      public SearchFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(SearchFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public SearchFragmentSubcomponent build() {
        // Requires a prior seed.
        Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
        return new SearchFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ChannelVideosFragment subcomponents.
     */
    public final class ChannelVideosFragmentSubcomponentBuilder extends ChannelVideosFragmentSubcomponent.Builder {
      public ChannelVideosFragment seedInstance;

      public ChannelVideosFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ChannelVideosFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ChannelVideosFragmentSubcomponent build() {
        // Requires a prior seed.
        Preconditions.checkBuilderRequirement(seedInstance, ChannelVideosFragment.class);
        return new ChannelVideosFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ChannelHomeFragment subcomponents.
     */
    public final class ChannelHomeFragmentSubcomponentBuilder extends ChannelHomeFragmentSubcomponent.Builder {
      public ChannelHomeFragment seedInstance;

      public ChannelHomeFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ChannelHomeFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ChannelHomeFragmentSubcomponent build() {
        // Requires a prior seed.
        Preconditions.checkBuilderRequirement(seedInstance, ChannelHomeFragment.class);
        return new ChannelHomeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ChannelContainerFragment subcomponents.
     */
    public final class ChannelContainerFragmentSubcomponentBuilder extends ChannelContainerFragmentSubcomponent.Builder {
      public ChannelContainerFragment seedInstance;

      public ChannelContainerFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ChannelContainerFragment fragment) {
        // Refuses null.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ChannelContainerFragmentSubcomponent build() {
        // Requires a prior seed; the resulting subcomponent injects nothing.
        Preconditions.checkBuilderRequirement(seedInstance, ChannelContainerFragment.class);
        return new ChannelContainerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Its inject sets no member, but registering it lets the fragment dispatcher find a factory
     * for AboutFragment.
     */
    public final class AboutFragmentSubcomponentImpl implements AboutFragmentSubcomponent {
      public AboutFragmentSubcomponentImpl(AboutFragment fragment) {
      }

      @Override
      public void inject(AboutFragment fragment) {
      }
    }

    /**
     * Unlike the other fragments it receives no view model factory, only the repository,
     * downloader and disposables.
     */
    public final class DownloadsFragmentSubcomponentImpl implements DownloadsFragmentSubcomponent {
      public DownloadsFragmentSubcomponentImpl(DownloadsFragment fragment) {
      }

      @Override
      public void inject(DownloadsFragment fragment) {
        // Delegates to the helper below.
        injectDownloadsFragment(fragment);
      }

      /**
       * The shared local repository and downloader, and disposables from an uncached module call.
       */
      private DownloadsFragment injectDownloadsFragment(DownloadsFragment instance) {
        // This is the same LocalRepository instance the main and search holders get, since its
        // provider is DoubleCheck-cached.
        DownloadsFragment_MembersInjector.injectLocalRepository(instance, DaggerAppComponent.this.providerLocalRepositoryProvider.get());
        // This is the same downloader the network repository was built with.
        DownloadsFragment_MembersInjector.injectRxDownloader(instance, DaggerAppComponent.this.providerRxDownloadProvider.get());
        // Goes straight to the stored AppModule rather than through the provider field; neither
        // path caches the result.
        DownloadsFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        return instance;
      }
    }

    /**
     * Injects disposables, the view model factory and the shared bus into CategoriesFragment.
     */
    public final class CategoriesFragmentSubcomponentImpl implements CategoriesFragmentSubcomponent {
      public CategoriesFragmentSubcomponentImpl(CategoriesFragment fragment) {
      }

      @Override
      public void inject(CategoriesFragment fragment) {
        injectCategoriesFragment(fragment);
      }

      /**
       * Disposables come first, then the app-wide factory, then the RxBus, which is the same
       * instance HomeFragment receives.
       */
      private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
        CategoriesFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        CategoriesFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        CategoriesFragment_MembersInjector.inject_rxBus(instance, DaggerAppComponent.this.providerRxBusProvider.get());
        return instance;
      }
    }

    /**
     * ChangePasswordFragment needs only the view model factory.
     */
    public final class ChangePasswordFragmentSubcomponentImpl implements ChangePasswordFragmentSubcomponent {
      public ChangePasswordFragmentSubcomponentImpl(ChangePasswordFragment fragment) {
      }

      @Override
      public void inject(ChangePasswordFragment fragment) {
        injectChangePasswordFragment(fragment);
      }

      /**
       * The factory is the single app-wide instance.
       */
      private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
        ChangePasswordFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Registered so the dispatcher can handle ChannelContainerFragment; inject sets nothing.
     */
    public final class ChannelContainerFragmentSubcomponentImpl implements ChannelContainerFragmentSubcomponent {
      public ChannelContainerFragmentSubcomponentImpl(ChannelContainerFragment fragment) {
      }

      @Override
      public void inject(ChannelContainerFragment fragment) {
      }
    }

    /**
     * ChannelHomeFragment gets only the view model factory.
     */
    public final class ChannelHomeFragmentSubcomponentImpl implements ChannelHomeFragmentSubcomponent {
      public ChannelHomeFragmentSubcomponentImpl(ChannelHomeFragment fragment) {
      }

      @Override
      public void inject(ChannelHomeFragment fragment) {
        injectChannelHomeFragment(fragment);
      }

      private ChannelHomeFragment injectChannelHomeFragment(ChannelHomeFragment instance) {
        // Shared factory; ChannelHomeViewModel lookups through it build a new view model each
        // time.
        ChannelHomeFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ChannelVideosFragment gets only the view model factory.
     */
    public final class ChannelVideosFragmentSubcomponentImpl implements ChannelVideosFragmentSubcomponent {
      public ChannelVideosFragmentSubcomponentImpl(ChannelVideosFragment fragment) {
      }

      @Override
      public void inject(ChannelVideosFragment fragment) {
        injectChannelVideosFragment(fragment);
      }

      private ChannelVideosFragment injectChannelVideosFragment(ChannelVideosFragment instance) {
        // The same factory as every other fragment.
        ChannelVideosFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * CommentsFragment gets only the view model factory, although its view model's holder takes a
     * disposable of its own.
     */
    public final class CommentsFragmentSubcomponentImpl implements CommentsFragmentSubcomponent {
      public CommentsFragmentSubcomponentImpl(CommentsFragment fragment) {
      }

      @Override
      public void inject(CommentsFragment fragment) {
        injectCommentsFragment(fragment);
      }

      private CommentsFragment injectCommentsFragment(CommentsFragment instance) {
        // Shared factory; CommentsViewModel is not cached, so each lookup builds one.
        CommentsFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Present for dispatch only; inject leaves ContainerFragment unchanged.
     */
    public final class ContainerFragmentSubcomponentImpl implements ContainerFragmentSubcomponent {
      public ContainerFragmentSubcomponentImpl(ContainerFragment fragment) {
      }

      @Override
      public void inject(ContainerFragment fragment) {
      }
    }

    /**
     * HomeFragment receives three members: the factory, disposables and the bus.
     */
    public final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
      public HomeFragmentSubcomponentImpl(HomeFragment fragment) {
      }

      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }

      /**
       * The factory comes first, then the disposables from a direct module call, then the app-wide
       * RxBus.
       */
      private HomeFragment injectHomeFragment(HomeFragment instance) {
        HomeFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        HomeFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        HomeFragment_MembersInjector.injectRxBus(instance, DaggerAppComponent.this.providerRxBusProvider.get());
        return instance;
      }
    }

    /**
     * LiveTVFragment receives the factory and disposables.
     */
    public final class LiveTVFragmentSubcomponentImpl implements LiveTVFragmentSubcomponent {
      public LiveTVFragmentSubcomponentImpl(LiveTVFragment fragment) {
      }

      @Override
      public void inject(LiveTVFragment fragment) {
        injectLiveTVFragment(fragment);
      }

      /**
       * Its disposables come from the module directly, separately from the ones its holder got.
       */
      private LiveTVFragment injectLiveTVFragment(LiveTVFragment instance) {
        LiveTVFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        LiveTVFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        return instance;
      }
    }

    /**
     * Present for dispatch only; MainFragment gets no members here.
     */
    public final class MainFragmentSubcomponentImpl implements MainFragmentSubcomponent {
      public MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * NextContentFragment receives disposables and the factory.
     */
    public final class NextContentFragmentSubcomponentImpl implements NextContentFragmentSubcomponent {
      public NextContentFragmentSubcomponentImpl(NextContentFragment fragment) {
      }

      @Override
      public void inject(NextContentFragment fragment) {
        injectNextContentFragment(fragment);
      }

      /**
       * Disposables are set before the factory; a NextContentViewModel lookup returns the one
       * cached instance.
       */
      private NextContentFragment injectNextContentFragment(NextContentFragment instance) {
        NextContentFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        NextContentFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * NotificationsFragment receives disposables and the factory.
     */
    public final class NotificationsFragmentSubcomponentImpl implements NotificationsFragmentSubcomponent {
      public NotificationsFragmentSubcomponentImpl(NotificationsFragment fragment) {
      }

      @Override
      public void inject(NotificationsFragment fragment) {
        injectNotificationsFragment(fragment);
      }

      /**
       * The disposables call goes straight to AppModule, then the shared factory is set.
       */
      private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
        NotificationsFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        NotificationsFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileEditFragment needs only the view model factory.
     */
    public final class ProfileEditFragmentSubcomponentImpl implements ProfileEditFragmentSubcomponent {
      public ProfileEditFragmentSubcomponentImpl(ProfileEditFragment fragment) {
      }

      @Override
      public void inject(ProfileEditFragment fragment) {
        injectProfileEditFragment(fragment);
      }

      /**
       * Single app-wide factory.
       */
      private ProfileEditFragment injectProfileEditFragment(ProfileEditFragment instance) {
        ProfileEditFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment needs only the view model factory.
     */
    public final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
      public ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      /**
       * Single app-wide factory.
       */
      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SearchFragment needs only the factory; its view model reaches both repositories through its
     * holder.
     */
    public final class SearchFragmentSubcomponentImpl implements SearchFragmentSubcomponent {
      public SearchFragmentSubcomponentImpl(SearchFragment fragment) {
      }

      @Override
      public void inject(SearchFragment fragment) {
        injectSearchFragment(fragment);
      }

      /**
       * Shared factory; each SearchViewModel lookup builds a new one.
       */
      private SearchFragment injectSearchFragment(SearchFragment instance) {
        SearchFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignInFragment needs only the view model factory.
     */
    public final class SignInFragmentSubcomponentImpl implements SignInFragmentSubcomponent {
      public SignInFragmentSubcomponentImpl(SignInFragment fragment) {
      }

      @Override
      public void inject(SignInFragment fragment) {
        injectSignInFragment(fragment);
      }

      /**
       * Single app-wide factory.
       */
      private SignInFragment injectSignInFragment(SignInFragment instance) {
        SignInFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment needs only the view model factory.
     */
    public final class SignUpFragmentSubcomponentImpl implements SignUpFragmentSubcomponent {
      public SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      /**
       * Single app-wide factory.
       */
      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SubscriptionsFragment receives the factory and disposables.
     */
    public final class SubscriptionsFragmentSubcomponentImpl implements SubscriptionsFragmentSubcomponent {
      public SubscriptionsFragmentSubcomponentImpl(SubscriptionsFragment fragment) {
      }

      @Override
      public void inject(SubscriptionsFragment fragment) {
        injectSubscriptionsFragment(fragment);
      }

      /**
       * The factory is set first, then disposables from a direct module call.
       */
      private SubscriptionsFragment injectSubscriptionsFragment(SubscriptionsFragment instance) {
        SubscriptionsFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        SubscriptionsFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        return instance;
      }
    }

    /**
     * VerificationFragment needs only the view model factory.
     */
    public final class VerificationFragmentSubcomponentImpl implements VerificationFragmentSubcomponent {
      public VerificationFragmentSubcomponentImpl(VerificationFragment fragment) {
      }

      @Override
      public void inject(VerificationFragment fragment) {
        injectVerificationFragment(fragment);
      }

      /**
       * Single app-wide factory.
       */
      private VerificationFragment injectVerificationFragment(VerificationFragment instance) {
        VerificationFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * VideoDescriptionFragment receives the factory and disposables.
     */
    public final class VideoDescriptionFragmentSubcomponentImpl implements VideoDescriptionFragmentSubcomponent {
      public VideoDescriptionFragmentSubcomponentImpl(VideoDescriptionFragment fragment) {
      }

      @Override
      public void inject(VideoDescriptionFragment fragment) {
        injectVideoDescriptionFragment(fragment);
      }

      /**
       * A VideoDescriptionViewModel lookup through this factory returns the single cached
       * instance.
       */
      private VideoDescriptionFragment injectVideoDescriptionFragment(VideoDescriptionFragment instance) {
        VideoDescriptionFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        VideoDescriptionFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        return instance;
      }
    }

    /**
     * Per-fragment ExoPlayer wiring whose providers are cached per subcomponent with SingleCheck.
     * A new subcomponent is built for each injection, so each VideoPlayerFragment gets its own
     * factories while sharing the app-wide SimpleCache, bandwidth meter and HTTP factory.
     */
    public final class VideoPlayerFragmentSubcomponentImpl implements VideoPlayerFragmentSubcomponent {
      /**
       * Default data source factory over the app's HTTP factory, cached for this player. It is the
       * upstream of the cache source and the direct source for DASH and HLS.
       */
      public Provider<DefaultDataSourceFactory> provideDefaultDataSourceFactoryProvider;

      /**
       * Unscoped, so each get builds a new sink into the shared SimpleCache.
       */
      public Provider<CacheDataSink> provideCacheDataSinkProvider;

      /**
       * Unscoped as well: every request builds a new CacheDataSource.
       */
      public Provider<CacheDataSource> provideCacheDataSourceProvider;

      /**
       * Cached factory that supplies cache-backed sources to the progressive factory.
       */
      public Provider<DataSource.Factory> provideDataSourceFactoryProvider;

      /**
       * Progressive media source factory, one per player.
       */
      public Provider<ProgressiveMediaSource.Factory> provideProgressiveMediaSourceFactoryProvider;

      /**
       * DASH media source factory, one per player.
       */
      public Provider<DashMediaSource.Factory> provideDashMediaSourceFactoryProvider;

      /**
       * HLS media source factory, one per player.
       */
      public Provider<HlsMediaSource.Factory> provideHlsMediaSourceFactoryProvider;

      /**
       * Renderers factory built from the context, one per player.
       */
      public Provider<DefaultRenderersFactory> provideDefaultRenderersFactoryProvider;

      /**
       * LoadControl built from the module alone, one per player.
       */
      public Provider<LoadControl> provideLoadControlProvider;

      /**
       * Providers are wired here, before inject can be called on this instance.
       */
      public VideoPlayerFragmentSubcomponentImpl(VideoPlayerFragment fragment) {
        initialize(fragment);

      }

      /**
       * Each provider passed to a create must already be assigned above its use. The outer fields
       * (exoModule, the context, the bandwidth meter, the HTTP factory and the SimpleCache) are
       * reached through the enclosing DaggerAppComponent.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final VideoPlayerFragment fragment) {
        // Built from the context, the bandwidth meter and the HTTP factory; SingleCheck caches it
        // for this player only.
        this.provideDefaultDataSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideDefaultDataSourceFactoryFactory.create(exoModule, providersApplicationProvider, provideDefaultBandwidthMeterProvider, provideHttpDataSourceFactoryProvider));
        // Sink provider over the app-wide SimpleCache, with no caching wrapper.
        this.provideCacheDataSinkProvider = ExoModule_ProvideCacheDataSinkFactory.create(exoModule, provideSimpleCacheProvider);
        // Each get builds a new source: it reads from the shared SimpleCache, uses an upstream of
        // the default factory above and writes through a new sink. Both inputs must be assigned
        // above this line.
        this.provideCacheDataSourceProvider = ExoModule_ProvideCacheDataSourceFactory.create(exoModule, provideSimpleCacheProvider, provideDefaultDataSourceFactoryProvider, provideCacheDataSinkProvider);
        // Asks for a new CacheDataSource (with its own sink) for each data source it creates, and
        // is used only by the progressive factory.
        this.provideDataSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideDataSourceFactoryFactory.create(exoModule, provideCacheDataSourceProvider));
        // Progressive media reads through the cache-backed factory, so it is served from and
        // written into the SimpleCache.
        this.provideProgressiveMediaSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideProgressiveMediaSourceFactoryFactory.create(exoModule, provideDataSourceFactoryProvider));
        // DASH uses the default factory directly and skips the cache layer.
        this.provideDashMediaSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideDashMediaSourceFactoryFactory.create(exoModule, provideDefaultDataSourceFactoryProvider));
        // HLS likewise goes straight to the default factory.
        this.provideHlsMediaSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideHlsMediaSourceFactoryFactory.create(exoModule, provideDefaultDataSourceFactoryProvider));
        // Renderers need only the context.
        this.provideDefaultRenderersFactoryProvider = SingleCheck.provider(ExoModule_ProvideDefaultRenderersFactoryFactory.create(exoModule, providersApplicationProvider));
        // LoadControl takes no inputs beyond the module.
        this.provideLoadControlProvider = SingleCheck.provider(ExoModule_ProvideLoadControlFactory.create(exoModule));
      }

      /**
       * Delegates to the helper.
       */
      @Override
      public void inject(VideoPlayerFragment fragment) {
        injectVideoPlayerFragment(fragment);
      }

      /**
       * The five SingleCheck providers are first asked for their objects here, so those objects
       * are built during this injection; the view model factory is the app-wide one.
       */
      private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
        // Disposables come from a direct AppModule call, as for the other fragments.
        VideoPlayerFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        VideoPlayerFragment_MembersInjector.injectProgressiveFactory(instance, provideProgressiveMediaSourceFactoryProvider.get());
        VideoPlayerFragment_MembersInjector.injectDashFactory(instance, provideDashMediaSourceFactoryProvider.get());
        VideoPlayerFragment_MembersInjector.injectHlsFactory(instance, provideHlsMediaSourceFactoryProvider.get());
        VideoPlayerFragment_MembersInjector.injectRendersFactory(instance, provideDefaultRenderersFactoryProvider.get());
        VideoPlayerFragment_MembersInjector.injectLoadControl(instance, provideLoadControlProvider.get());
        // The factory is set last; a VideoPlayerViewModel lookup builds a new view model each
        // time.
        VideoPlayerFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Per-activity subcomponent for AuthActivity. It has the same 23 fragment builders as the
  // MainActivity one, but its inject sets only the fragment injector.
  public final class AuthActivitySubcomponentImpl implements AuthActivitySubcomponent {
    /**
     * The builder providers are assigned here, before inject.
     */
    public AuthActivitySubcomponentImpl(AuthActivity activity) {
      initialize(activity);
    }

    /**
     * As in the MainActivity subcomponent, each builder-provider field holds an uncached anonymous
     * provider whose builders are inner to this class, so the fragment subcomponents they build
     * belong to this activity's subcomponent.
     */
    public Provider<LiveTVFragmentSubcomponent.Builder> liveTVFragmentSubcomponentBuilderProvider;

    public Provider<NotificationsFragmentSubcomponent.Builder> notificationsFragmentSubcomponentBuilderProvider;

    public Provider<ProfileEditFragmentSubcomponent.Builder> profileEditFragmentSubcomponentBuilderProvider;

    public Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;

    public Provider<NextContentFragmentSubcomponent.Builder> nextContentFragmentSubcomponentBuilderProvider;

    public Provider<CommentsFragmentSubcomponent.Builder> commentsFragmentSubcomponentBuilderProvider;

    public Provider<CategoriesFragmentSubcomponent.Builder> categoriesFragmentSubcomponentBuilderProvider;

    public Provider<SubscriptionsFragmentSubcomponent.Builder> subscriptionsFragmentSubcomponentBuilderProvider;

    /**
     * Leads to video player subcomponents with their own ExoPlayer factories, even under
     * AuthActivity.
     */
    public Provider<VideoPlayerFragmentSubcomponent.Builder> videoPlayerFragmentSubcomponentBuilderProvider;

    public Provider<VideoDescriptionFragmentSubcomponent.Builder> videoDescriptionFragmentSubcomponentBuilderProvider;

    public Provider<ContainerFragmentSubcomponent.Builder> containerFragmentSubcomponentBuilderProvider;

    public Provider<MainFragmentSubcomponent.Builder> mainFragmentSubcomponentBuilderProvider;

    public Provider<SignUpFragmentSubcomponent.Builder> signUpFragmentSubcomponentBuilderProvider;

    public Provider<SignInFragmentSubcomponent.Builder> signInFragmentSubcomponentBuilderProvider;

    public Provider<VerificationFragmentSubcomponent.Builder> verificationFragmentSubcomponentBuilderProvider;

    public Provider<ChangePasswordFragmentSubcomponent.Builder> changePasswordFragmentSubcomponentBuilderProvider;

    public Provider<AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    public Provider<DownloadsFragmentSubcomponent.Builder> downloadsFragmentSubcomponentBuilderProvider;

    public Provider<SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;

    public Provider<ChannelVideosFragmentSubcomponent.Builder> channelVideosFragmentSubcomponentBuilderProvider;

    public Provider<ChannelHomeFragmentSubcomponent.Builder> channelHomeFragmentSubcomponentBuilderProvider;

    public Provider<ChannelContainerFragmentSubcomponent.Builder> channelContainerFragmentSubcomponentBuilderProvider;

    public Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    /**
     * Fills all 23 builder providers; none reads another, so their order is free.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AuthActivity activity) {
      // A new builder per get; the LiveTV fragment map entry points here.
      this.liveTVFragmentSubcomponentBuilderProvider = new Provider<LiveTVFragmentSubcomponent.Builder>() {
        @Override
        public LiveTVFragmentSubcomponent.Builder get() {
          return new LiveTVFragmentSubcomponentBuilder();
        }
      };
      this.notificationsFragmentSubcomponentBuilderProvider = new Provider<NotificationsFragmentSubcomponent.Builder>() {
        @Override
        public NotificationsFragmentSubcomponent.Builder get() {
          return new NotificationsFragmentSubcomponentBuilder();
        }
      };
      this.profileEditFragmentSubcomponentBuilderProvider = new Provider<ProfileEditFragmentSubcomponent.Builder>() {
        @Override
        public ProfileEditFragmentSubcomponent.Builder get() {
          return new ProfileEditFragmentSubcomponentBuilder();
        }
      };
      this.profileFragmentSubcomponentBuilderProvider = new Provider<ProfileFragmentSubcomponent.Builder>() {
        @Override
        public ProfileFragmentSubcomponent.Builder get() {
          return new ProfileFragmentSubcomponentBuilder();
        }
      };
      this.nextContentFragmentSubcomponentBuilderProvider = new Provider<NextContentFragmentSubcomponent.Builder>() {
        @Override
        public NextContentFragmentSubcomponent.Builder get() {
          return new NextContentFragmentSubcomponentBuilder();
        }
      };
      this.commentsFragmentSubcomponentBuilderProvider = new Provider<CommentsFragmentSubcomponent.Builder>() {
        @Override
        public CommentsFragmentSubcomponent.Builder get() {
          return new CommentsFragmentSubcomponentBuilder();
        }
      };
      this.categoriesFragmentSubcomponentBuilderProvider = new Provider<CategoriesFragmentSubcomponent.Builder>() {
        @Override
        public CategoriesFragmentSubcomponent.Builder get() {
          return new CategoriesFragmentSubcomponentBuilder();
        }
      };
      this.subscriptionsFragmentSubcomponentBuilderProvider = new Provider<SubscriptionsFragmentSubcomponent.Builder>() {
        @Override
        public SubscriptionsFragmentSubcomponent.Builder get() {
          return new SubscriptionsFragmentSubcomponentBuilder();
        }
      };
      this.videoPlayerFragmentSubcomponentBuilderProvider = new Provider<VideoPlayerFragmentSubcomponent.Builder>() {
        @Override
        public VideoPlayerFragmentSubcomponent.Builder get() {
          return new VideoPlayerFragmentSubcomponentBuilder();
        }
      };
      this.videoDescriptionFragmentSubcomponentBuilderProvider = new Provider<VideoDescriptionFragmentSubcomponent.Builder>() {
        @Override
        public VideoDescriptionFragmentSubcomponent.Builder get() {
          return new VideoDescriptionFragmentSubcomponentBuilder();
        }
      };
      this.containerFragmentSubcomponentBuilderProvider = new Provider<ContainerFragmentSubcomponent.Builder>() {
        @Override
        public ContainerFragmentSubcomponent.Builder get() {
          return new ContainerFragmentSubcomponentBuilder();
        }
      };
      this.mainFragmentSubcomponentBuilderProvider = new Provider<MainFragmentSubcomponent.Builder>() {
        @Override
        public MainFragmentSubcomponent.Builder get() {
          return new MainFragmentSubcomponentBuilder();
        }
      };
      // Sign-up fragments injected under AuthActivity get their builders from this provider.
      this.signUpFragmentSubcomponentBuilderProvider = new Provider<SignUpFragmentSubcomponent.Builder>() {
        @Override
        public SignUpFragmentSubcomponent.Builder get() {
          return new SignUpFragmentSubcomponentBuilder();
        }
      };
      // Sign-in builders for fragments under AuthActivity.
      this.signInFragmentSubcomponentBuilderProvider = new Provider<SignInFragmentSubcomponent.Builder>() {
        @Override
        public SignInFragmentSubcomponent.Builder get() {
          return new SignInFragmentSubcomponentBuilder();
        }
      };
      this.verificationFragmentSubcomponentBuilderProvider = new Provider<VerificationFragmentSubcomponent.Builder>() {
        @Override
        public VerificationFragmentSubcomponent.Builder get() {
          return new VerificationFragmentSubcomponentBuilder();
        }
      };
      this.changePasswordFragmentSubcomponentBuilderProvider = new Provider<ChangePasswordFragmentSubcomponent.Builder>() {
        @Override
        public ChangePasswordFragmentSubcomponent.Builder get() {
          return new ChangePasswordFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<AboutFragmentSubcomponent.Builder>() {
        @Override
        public AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      this.downloadsFragmentSubcomponentBuilderProvider = new Provider<DownloadsFragmentSubcomponent.Builder>() {
        @Override
        public DownloadsFragmentSubcomponent.Builder get() {
          return new DownloadsFragmentSubcomponentBuilder();
        }
      };
      this.searchFragmentSubcomponentBuilderProvider = new Provider<SearchFragmentSubcomponent.Builder>() {
        @Override
        public SearchFragmentSubcomponent.Builder get() {
          return new SearchFragmentSubcomponentBuilder();
        }
      };
      this.channelVideosFragmentSubcomponentBuilderProvider = new Provider<ChannelVideosFragmentSubcomponent.Builder>() {
        @Override
        public ChannelVideosFragmentSubcomponent.Builder get() {
          return new ChannelVideosFragmentSubcomponentBuilder();
        }
      };
      this.channelHomeFragmentSubcomponentBuilderProvider = new Provider<ChannelHomeFragmentSubcomponent.Builder>() {
        @Override
        public ChannelHomeFragmentSubcomponent.Builder get() {
          return new ChannelHomeFragmentSubcomponentBuilder();
        }
      };
      this.channelContainerFragmentSubcomponentBuilderProvider = new Provider<ChannelContainerFragmentSubcomponent.Builder>() {
        @Override
        public ChannelContainerFragmentSubcomponent.Builder get() {
          return new ChannelContainerFragmentSubcomponentBuilder();
        }
      };
      this.homeFragmentSubcomponentBuilderProvider = new Provider<HomeFragmentSubcomponent.Builder>() {
        @Override
        public HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
    }

    /**
     * Delegates to the helper below.
     */
    @Override
    public void inject(AuthActivity activity) {
      injectAuthActivity(activity);
    }

    /**
     * Only the fragment injector is set; this activity gets no view model factory.
     */
    private AuthActivity injectAuthActivity(AuthActivity instance) {
      AbstractActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * A new dispatcher on each call, over a freshly built map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The same 25 keys as in the MainActivity subcomponent, but the fragment entries point at
      // this subcomponent's builders, so a fragment matched here is injected through
      // AuthActivity's subcomponent classes.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(25).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentBuilderProvider).put(AuthActivity.class, (Provider) DaggerAppComponent.this.authActivitySubcomponentBuilderProvider).put(LiveTVFragment.class, (Provider) liveTVFragmentSubcomponentBuilderProvider).put(NotificationsFragment.class, (Provider) notificationsFragmentSubcomponentBuilderProvider).put(ProfileEditFragment.class, (Provider) profileEditFragmentSubcomponentBuilderProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentBuilderProvider).put(NextContentFragment.class, (Provider) nextContentFragmentSubcomponentBuilderProvider).put(CommentsFragment.class, (Provider) commentsFragmentSubcomponentBuilderProvider).put(CategoriesFragment.class, (Provider) categoriesFragmentSubcomponentBuilderProvider).put(SubscriptionsFragment.class, (Provider) subscriptionsFragmentSubcomponentBuilderProvider).put(VideoPlayerFragment.class, (Provider) videoPlayerFragmentSubcomponentBuilderProvider).put(VideoDescriptionFragment.class, (Provider) videoDescriptionFragmentSubcomponentBuilderProvider).put(ContainerFragment.class, (Provider) containerFragmentSubcomponentBuilderProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentBuilderProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentBuilderProvider).put(SignInFragment.class, (Provider) signInFragmentSubcomponentBuilderProvider).put(VerificationFragment.class, (Provider) verificationFragmentSubcomponentBuilderProvider).put(ChangePasswordFragment.class, (Provider) changePasswordFragmentSubcomponentBuilderProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentBuilderProvider).put(DownloadsFragment.class, (Provider) downloadsFragmentSubcomponentBuilderProvider).put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider).put(ChannelVideosFragment.class, (Provider) channelVideosFragmentSubcomponentBuilderProvider).put(ChannelHomeFragment.class, (Provider) channelHomeFragmentSubcomponentBuilderProvider).put(ChannelContainerFragment.class, (Provider) channelContainerFragmentSubcomponentBuilderProvider).put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * Builder for MainFragment subcomponents under AuthActivity.
     */
    public final class MainFragmentSubcomponentBuilder extends MainFragmentSubcomponent.Builder {
      public MainFragment seedInstance;

      public MainFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(MainFragment fragment) {
        // NullPointerException on a null fragment.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public MainFragmentSubcomponent build() {
        // IllegalStateException if unseeded; the built subcomponent injects nothing.
        Preconditions.checkBuilderRequirement(seedInstance, MainFragment.class);
        return new MainFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for LiveTVFragment subcomponents under AuthActivity.
     */
    public final class LiveTVFragmentSubcomponentBuilder extends LiveTVFragmentSubcomponent.Builder {
      public LiveTVFragment seedInstance;

      public LiveTVFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(LiveTVFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public LiveTVFragmentSubcomponent build() {
        // Requires a seed, then builds the injector of factory and disposables.
        Preconditions.checkBuilderRequirement(seedInstance, LiveTVFragment.class);
        return new LiveTVFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for NotificationsFragment subcomponents under AuthActivity.
     */
    public final class NotificationsFragmentSubcomponentBuilder extends NotificationsFragmentSubcomponent.Builder {
      public NotificationsFragment seedInstance;

      public NotificationsFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(NotificationsFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public NotificationsFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, NotificationsFragment.class);
        return new NotificationsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ProfileEditFragment subcomponents under AuthActivity.
     */
    public final class ProfileEditFragmentSubcomponentBuilder extends ProfileEditFragmentSubcomponent.Builder {
      public ProfileEditFragment seedInstance;

      public ProfileEditFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ProfileEditFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ProfileEditFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, ProfileEditFragment.class);
        return new ProfileEditFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ProfileFragment subcomponents under AuthActivity.
     */
    public final class ProfileFragmentSubcomponentBuilder extends ProfileFragmentSubcomponent.Builder {
      public ProfileFragment seedInstance;

      public ProfileFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ProfileFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ProfileFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, ProfileFragment.class);
        return new ProfileFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for HomeFragment subcomponents under AuthActivity.
     */
    public final class HomeFragmentSubcomponentBuilder extends HomeFragmentSubcomponent.Builder {
      public HomeFragment seedInstance;

      public HomeFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(HomeFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public HomeFragmentSubcomponent build() {
        // Requires a seed, then builds a subcomponent handing out the shared RxBus.
        Preconditions.checkBuilderRequirement(seedInstance, HomeFragment.class);
        return new HomeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for video player subcomponents under AuthActivity.
     */
    public final class VideoPlayerFragmentSubcomponentBuilder extends VideoPlayerFragmentSubcomponent.Builder {
      public VideoPlayerFragment seedInstance;

      public VideoPlayerFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(VideoPlayerFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public VideoPlayerFragmentSubcomponent build() {
        // Each build sets up a new per-player provider chain.
        Preconditions.checkBuilderRequirement(seedInstance, VideoPlayerFragment.class);
        return new VideoPlayerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for VideoDescriptionFragment subcomponents under AuthActivity.
     */
    public final class VideoDescriptionFragmentSubcomponentBuilder extends VideoDescriptionFragmentSubcomponent.Builder {
      public VideoDescriptionFragment seedInstance;

      public VideoDescriptionFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(VideoDescriptionFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public VideoDescriptionFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, VideoDescriptionFragment.class);
        return new VideoDescriptionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for NextContentFragment subcomponents under AuthActivity.
     */
    public final class NextContentFragmentSubcomponentBuilder extends NextContentFragmentSubcomponent.Builder {
      public NextContentFragment seedInstance;

      public NextContentFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(NextContentFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public NextContentFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, NextContentFragment.class);
        return new NextContentFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for CommentsFragment subcomponents under AuthActivity.
     */
    public final class CommentsFragmentSubcomponentBuilder extends CommentsFragmentSubcomponent.Builder {
      public CommentsFragment seedInstance;

      public CommentsFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(CommentsFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public CommentsFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, CommentsFragment.class);
        return new CommentsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for CategoriesFragment subcomponents under AuthActivity.
     */
    public final class CategoriesFragmentSubcomponentBuilder extends CategoriesFragmentSubcomponent.Builder {
      public CategoriesFragment seedInstance;

      public CategoriesFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(CategoriesFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public CategoriesFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, CategoriesFragment.class);
        return new CategoriesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for SubscriptionsFragment subcomponents under AuthActivity.
     */
    public final class SubscriptionsFragmentSubcomponentBuilder extends SubscriptionsFragmentSubcomponent.Builder {
      public SubscriptionsFragment seedInstance;

      public SubscriptionsFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(SubscriptionsFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public SubscriptionsFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, SubscriptionsFragment.class);
        return new SubscriptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ContainerFragment subcomponents under AuthActivity.
     */
    public final class ContainerFragmentSubcomponentBuilder extends ContainerFragmentSubcomponent.Builder {
      public ContainerFragment seedInstance;

      public ContainerFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ContainerFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ContainerFragmentSubcomponent build() {
        // Requires a seed; the result injects nothing.
        Preconditions.checkBuilderRequirement(seedInstance, ContainerFragment.class);
        return new ContainerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for SignInFragment subcomponents under AuthActivity.
     */
    public final class SignInFragmentSubcomponentBuilder extends SignInFragmentSubcomponent.Builder {
      public SignInFragment seedInstance;

      public SignInFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(SignInFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public SignInFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, SignInFragment.class);
        return new SignInFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for SignUpFragment subcomponents under AuthActivity.
     */
    public final class SignUpFragmentSubcomponentBuilder extends SignUpFragmentSubcomponent.Builder {
      public SignUpFragment seedInstance;

      public SignUpFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(SignUpFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public SignUpFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, SignUpFragment.class);
        return new SignUpFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for VerificationFragment subcomponents under AuthActivity.
     */
    public final class VerificationFragmentSubcomponentBuilder extends VerificationFragmentSubcomponent.Builder {
      public VerificationFragment seedInstance;

      public VerificationFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(VerificationFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public VerificationFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, VerificationFragment.class);
        return new VerificationFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ChangePasswordFragment subcomponents under AuthActivity.
     */
    public final class ChangePasswordFragmentSubcomponentBuilder extends ChangePasswordFragmentSubcomponent.Builder {
      public ChangePasswordFragment seedInstance;

      public ChangePasswordFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ChangePasswordFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ChangePasswordFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, ChangePasswordFragment.class);
        return new ChangePasswordFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for AboutFragment subcomponents under AuthActivity.
     */
    public final class AboutFragmentSubcomponentBuilder extends AboutFragmentSubcomponent.Builder {
      public AboutFragment seedInstance;

      public AboutFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(AboutFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AboutFragmentSubcomponent build() {
        // Requires a seed; the result injects nothing.
        Preconditions.checkBuilderRequirement(seedInstance, AboutFragment.class);
        return new AboutFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for DownloadsFragment subcomponents under AuthActivity.
     */
    public final class DownloadsFragmentSubcomponentBuilder extends DownloadsFragmentSubcomponent.Builder {
      public DownloadsFragment seedInstance;

      public DownloadsFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(DownloadsFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public DownloadsFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, DownloadsFragment.class);
        return new DownloadsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for SearchFragment subcomponents under AuthActivity.
     */
    public final class SearchFragmentSubcomponentBuilder extends SearchFragmentSubcomponent.Builder {
      public SearchFragment seedInstance;

      public SearchFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(SearchFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public SearchFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
        return new SearchFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ChannelVideosFragment subcomponents under AuthActivity.
     */
    public final class ChannelVideosFragmentSubcomponentBuilder extends ChannelVideosFragmentSubcomponent.Builder {
      public ChannelVideosFragment seedInstance;

      public ChannelVideosFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ChannelVideosFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ChannelVideosFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, ChannelVideosFragment.class);
        return new ChannelVideosFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ChannelHomeFragment subcomponents under AuthActivity.
     */
    public final class ChannelHomeFragmentSubcomponentBuilder extends ChannelHomeFragmentSubcomponent.Builder {
      public ChannelHomeFragment seedInstance;

      public ChannelHomeFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ChannelHomeFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ChannelHomeFragmentSubcomponent build() {
        // Requires a seed first.
        Preconditions.checkBuilderRequirement(seedInstance, ChannelHomeFragment.class);
        return new ChannelHomeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Builder for ChannelContainerFragment subcomponents under AuthActivity.
     */
    public final class ChannelContainerFragmentSubcomponentBuilder extends ChannelContainerFragmentSubcomponent.Builder {
      public ChannelContainerFragment seedInstance;

      public ChannelContainerFragmentSubcomponentBuilder() {
      }

      @Override
      public void seedInstance(ChannelContainerFragment fragment) {
        // Null is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ChannelContainerFragmentSubcomponent build() {
        // Requires a seed; the result injects nothing.
        Preconditions.checkBuilderRequirement(seedInstance, ChannelContainerFragment.class);
        return new ChannelContainerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Dispatch entry for AboutFragment under AuthActivity; no member is set.
     */
    public final class AboutFragmentSubcomponentImpl implements AboutFragmentSubcomponent {
      public AboutFragmentSubcomponentImpl(AboutFragment fragment) {
      }

      @Override
      public void inject(AboutFragment fragment) {
      }
    }

    /**
     * DownloadsFragment under AuthActivity gets the same app-wide repository and downloader as
     * under MainActivity.
     */
    public final class DownloadsFragmentSubcomponentImpl implements DownloadsFragmentSubcomponent {
      public DownloadsFragmentSubcomponentImpl(DownloadsFragment fragment) {
      }

      @Override
      public void inject(DownloadsFragment fragment) {
        injectDownloadsFragment(fragment);
      }

      /**
       * The shared local repository and downloader, and disposables from an uncached module call.
       */
      private DownloadsFragment injectDownloadsFragment(DownloadsFragment instance) {
        // DoubleCheck-cached, so it is the one LocalRepository of the component.
        DownloadsFragment_MembersInjector.injectLocalRepository(instance, DaggerAppComponent.this.providerLocalRepositoryProvider.get());
        // The one RxDownloader of the component.
        DownloadsFragment_MembersInjector.injectRxDownloader(instance, DaggerAppComponent.this.providerRxDownloadProvider.get());
        // The module is reached through the outer component's stored field.
        DownloadsFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        return instance;
      }
    }

    /**
     * CategoriesFragment under AuthActivity still gets the app-wide RxBus.
     */
    public final class CategoriesFragmentSubcomponentImpl implements CategoriesFragmentSubcomponent {
      public CategoriesFragmentSubcomponentImpl(CategoriesFragment fragment) {
      }

      @Override
      public void inject(CategoriesFragment fragment) {
        injectCategoriesFragment(fragment);
      }

      private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
        // Disposables first, from a direct module call.
        CategoriesFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        // The shared view model factory.
        CategoriesFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        // The same bus instance HomeFragment receives.
        CategoriesFragment_MembersInjector.inject_rxBus(instance, DaggerAppComponent.this.providerRxBusProvider.get());
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class ChangePasswordFragmentSubcomponentImpl implements ChangePasswordFragmentSubcomponent {
      public ChangePasswordFragmentSubcomponentImpl(ChangePasswordFragment fragment) {
      }

      @Override
      public void inject(ChangePasswordFragment fragment) {
        injectChangePasswordFragment(fragment);
      }

      private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
        // App-wide factory.
        ChangePasswordFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Dispatch entry only; inject sets nothing.
     */
    public final class ChannelContainerFragmentSubcomponentImpl implements ChannelContainerFragmentSubcomponent {
      public ChannelContainerFragmentSubcomponentImpl(ChannelContainerFragment fragment) {
      }

      @Override
      public void inject(ChannelContainerFragment fragment) {
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class ChannelHomeFragmentSubcomponentImpl implements ChannelHomeFragmentSubcomponent {
      public ChannelHomeFragmentSubcomponentImpl(ChannelHomeFragment fragment) {
      }

      @Override
      public void inject(ChannelHomeFragment fragment) {
        injectChannelHomeFragment(fragment);
      }

      private ChannelHomeFragment injectChannelHomeFragment(ChannelHomeFragment instance) {
        // App-wide factory.
        ChannelHomeFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class ChannelVideosFragmentSubcomponentImpl implements ChannelVideosFragmentSubcomponent {
      public ChannelVideosFragmentSubcomponentImpl(ChannelVideosFragment fragment) {
      }

      @Override
      public void inject(ChannelVideosFragment fragment) {
        injectChannelVideosFragment(fragment);
      }

      private ChannelVideosFragment injectChannelVideosFragment(ChannelVideosFragment instance) {
        // App-wide factory.
        ChannelVideosFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class CommentsFragmentSubcomponentImpl implements CommentsFragmentSubcomponent {
      public CommentsFragmentSubcomponentImpl(CommentsFragment fragment) {
      }

      @Override
      public void inject(CommentsFragment fragment) {
        injectCommentsFragment(fragment);
      }

      private CommentsFragment injectCommentsFragment(CommentsFragment instance) {
        // App-wide factory.
        CommentsFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Dispatch entry only; inject sets nothing.
     */
    public final class ContainerFragmentSubcomponentImpl implements ContainerFragmentSubcomponent {
      public ContainerFragmentSubcomponentImpl(ContainerFragment fragment) {
      }

      @Override
      public void inject(ContainerFragment fragment) {
      }
    }

    /**
     * HomeFragment gets the factory, disposables and bus.
     */
    public final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
      public HomeFragmentSubcomponentImpl(HomeFragment fragment) {
      }

      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }

      private HomeFragment injectHomeFragment(HomeFragment instance) {
        // App-wide factory first.
        HomeFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        // Then disposables from AppModule directly.
        HomeFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        // Then the shared RxBus.
        HomeFragment_MembersInjector.injectRxBus(instance, DaggerAppComponent.this.providerRxBusProvider.get());
        return instance;
      }
    }

    /**
     * LiveTVFragment gets the factory and disposables.
     */
    public final class LiveTVFragmentSubcomponentImpl implements LiveTVFragmentSubcomponent {
      public LiveTVFragmentSubcomponentImpl(LiveTVFragment fragment) {
      }

      @Override
      public void inject(LiveTVFragment fragment) {
        injectLiveTVFragment(fragment);
      }

      private LiveTVFragment injectLiveTVFragment(LiveTVFragment instance) {
        // App-wide factory.
        LiveTVFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        // Disposables from a direct module call.
        LiveTVFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        return instance;
      }
    }

    /**
     * Dispatch entry only; MainFragment is left as is.
     */
    public final class MainFragmentSubcomponentImpl implements MainFragmentSubcomponent {
      public MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * NextContentFragment gets disposables and the factory.
     */
    public final class NextContentFragmentSubcomponentImpl implements NextContentFragmentSubcomponent {
      public NextContentFragmentSubcomponentImpl(NextContentFragment fragment) {
      }

      @Override
      public void inject(NextContentFragment fragment) {
        injectNextContentFragment(fragment);
      }

      private NextContentFragment injectNextContentFragment(NextContentFragment instance) {
        // Disposables are set first.
        NextContentFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        // Through this factory NextContentViewModel resolves to its one cached instance.
        NextContentFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * NotificationsFragment gets disposables and the factory.
     */
    public final class NotificationsFragmentSubcomponentImpl implements NotificationsFragmentSubcomponent {
      public NotificationsFragmentSubcomponentImpl(NotificationsFragment fragment) {
      }

      @Override
      public void inject(NotificationsFragment fragment) {
        injectNotificationsFragment(fragment);
      }

      private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
        // Disposables are set first.
        NotificationsFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        // Then the app-wide factory.
        NotificationsFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class ProfileEditFragmentSubcomponentImpl implements ProfileEditFragmentSubcomponent {
      public ProfileEditFragmentSubcomponentImpl(ProfileEditFragment fragment) {
      }

      @Override
      public void inject(ProfileEditFragment fragment) {
        injectProfileEditFragment(fragment);
      }

      private ProfileEditFragment injectProfileEditFragment(ProfileEditFragment instance) {
        // App-wide factory.
        ProfileEditFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
      public ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        // App-wide factory.
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class SearchFragmentSubcomponentImpl implements SearchFragmentSubcomponent {
      public SearchFragmentSubcomponentImpl(SearchFragment fragment) {
      }

      @Override
      public void inject(SearchFragment fragment) {
        injectSearchFragment(fragment);
      }

      private SearchFragment injectSearchFragment(SearchFragment instance) {
        // App-wide factory.
        SearchFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class SignInFragmentSubcomponentImpl implements SignInFragmentSubcomponent {
      public SignInFragmentSubcomponentImpl(SignInFragment fragment) {
      }

      @Override
      public void inject(SignInFragment fragment) {
        injectSignInFragment(fragment);
      }

      private SignInFragment injectSignInFragment(SignInFragment instance) {
        // App-wide factory.
        SignInFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class SignUpFragmentSubcomponentImpl implements SignUpFragmentSubcomponent {
      public SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        // App-wide factory.
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SubscriptionsFragment gets the factory and disposables.
     */
    public final class SubscriptionsFragmentSubcomponentImpl implements SubscriptionsFragmentSubcomponent {
      public SubscriptionsFragmentSubcomponentImpl(SubscriptionsFragment fragment) {
      }

      @Override
      public void inject(SubscriptionsFragment fragment) {
        injectSubscriptionsFragment(fragment);
      }

      private SubscriptionsFragment injectSubscriptionsFragment(SubscriptionsFragment instance) {
        // Factory first.
        SubscriptionsFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        // Disposables second, from AppModule directly.
        SubscriptionsFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        return instance;
      }
    }

    /**
     * Only the view model factory is injected.
     */
    public final class VerificationFragmentSubcomponentImpl implements VerificationFragmentSubcomponent {
      public VerificationFragmentSubcomponentImpl(VerificationFragment fragment) {
      }

      @Override
      public void inject(VerificationFragment fragment) {
        injectVerificationFragment(fragment);
      }

      private VerificationFragment injectVerificationFragment(VerificationFragment instance) {
        // App-wide factory.
        VerificationFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * VideoDescriptionFragment gets the factory and disposables.
     */
    public final class VideoDescriptionFragmentSubcomponentImpl implements VideoDescriptionFragmentSubcomponent {
      public VideoDescriptionFragmentSubcomponentImpl(VideoDescriptionFragment fragment) {
      }

      @Override
      public void inject(VideoDescriptionFragment fragment) {
        injectVideoDescriptionFragment(fragment);
      }

      private VideoDescriptionFragment injectVideoDescriptionFragment(
          VideoDescriptionFragment instance) {
        // Through this factory VideoDescriptionViewModel resolves to its cached instance.
        VideoDescriptionFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        // Disposables from a direct module call.
        VideoDescriptionFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        return instance;
      }
    }

    /**
     * Video player subcomponent under AuthActivity. It has its own SingleCheck-cached ExoPlayer
     * factories over the app-wide cache and network pieces, and is rebuilt for each injected
     * fragment.
     */
    public final class VideoPlayerFragmentSubcomponentImpl implements VideoPlayerFragmentSubcomponent {
      /**
       * Per-player default data source factory, the upstream for caching and the direct source for
       * DASH and HLS.
       */
      public Provider<DefaultDataSourceFactory> provideDefaultDataSourceFactoryProvider;

      /**
       * A new cache sink per get.
       */
      public Provider<CacheDataSink> provideCacheDataSinkProvider;

      /**
       * A new cache data source per get.
       */
      public Provider<CacheDataSource> provideCacheDataSourceProvider;

      /**
       * Cache-backed factory feeding only progressive playback.
       */
      public Provider<DataSource.Factory> provideDataSourceFactoryProvider;

      /**
       * One progressive factory per player.
       */
      public Provider<ProgressiveMediaSource.Factory> provideProgressiveMediaSourceFactoryProvider;

      /**
       * One DASH factory per player.
       */
      public Provider<DashMediaSource.Factory> provideDashMediaSourceFactoryProvider;

      /**
       * One HLS factory per player.
       */
      public Provider<HlsMediaSource.Factory> provideHlsMediaSourceFactoryProvider;

      /**
       * One renderers factory per player.
       */
      public Provider<DefaultRenderersFactory> provideDefaultRenderersFactoryProvider;

      /**
       * One LoadControl per player.
       */
      public Provider<LoadControl> provideLoadControlProvider;

      /**
       * Wires the providers before inject is reachable.
       */
      public VideoPlayerFragmentSubcomponentImpl(VideoPlayerFragment fragment) {
        initialize(fragment);

      }

      /**
       * Each create call uses fields already assigned above it; the unqualified outer fields come
       * from the enclosing DaggerAppComponent.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final VideoPlayerFragment fragment) {
        // Cached for this player only; it combines the context, the bandwidth meter and the HTTP
        // factory.
        this.provideDefaultDataSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideDefaultDataSourceFactoryFactory.create(exoModule, providersApplicationProvider, provideDefaultBandwidthMeterProvider, provideHttpDataSourceFactoryProvider));
        // Sink provider into the app-wide SimpleCache, left uncached.
        this.provideCacheDataSinkProvider = ExoModule_ProvideCacheDataSinkFactory.create(exoModule, provideSimpleCacheProvider);
        // Wires the SimpleCache, default factory and sink providers together with no cache on top.
        // Its default factory part is the same per-player instance that DASH and HLS receive.
        this.provideCacheDataSourceProvider = ExoModule_ProvideCacheDataSourceFactory.create(exoModule, provideSimpleCacheProvider, provideDefaultDataSourceFactoryProvider, provideCacheDataSinkProvider);
        // One cache-backed DataSource.Factory per player subcomponent, cached with SingleCheck, so
        // no lock is taken on get.
        this.provideDataSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideDataSourceFactoryFactory.create(exoModule, provideCacheDataSourceProvider));
        // Progressive playback goes through the cache layer.
        this.provideProgressiveMediaSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideProgressiveMediaSourceFactoryFactory.create(exoModule, provideDataSourceFactoryProvider));
        // DASH bypasses the cache and reads the default factory.
        this.provideDashMediaSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideDashMediaSourceFactoryFactory.create(exoModule, provideDefaultDataSourceFactoryProvider));
        // HLS also bypasses the cache.
        this.provideHlsMediaSourceFactoryProvider = SingleCheck.provider(ExoModule_ProvideHlsMediaSourceFactoryFactory.create(exoModule, provideDefaultDataSourceFactoryProvider));
        // Renderers need only the context.
        this.provideDefaultRenderersFactoryProvider = SingleCheck.provider(ExoModule_ProvideDefaultRenderersFactoryFactory.create(exoModule, providersApplicationProvider));
        // LoadControl is built from the module alone.
        this.provideLoadControlProvider = SingleCheck.provider(ExoModule_ProvideLoadControlFactory.create(exoModule));
      }

      /**
       * Delegates to the helper.
       */
      @Override
      public void inject(VideoPlayerFragment fragment) {
        injectVideoPlayerFragment(fragment);
      }

      /**
       * The first gets on the SingleCheck providers happen here, so the player's factory chain is
       * built during this injection.
       */
      private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
        // Disposables from AppModule directly.
        VideoPlayerFragment_MembersInjector.injectDisposables(instance, AppModule_ProvideCompositeDisposable$app_releaseFactory.proxyProvideCompositeDisposable$app_release(DaggerAppComponent.this.appModule));
        VideoPlayerFragment_MembersInjector.injectProgressiveFactory(instance, provideProgressiveMediaSourceFactoryProvider.get());
        VideoPlayerFragment_MembersInjector.injectDashFactory(instance, provideDashMediaSourceFactoryProvider.get());
        VideoPlayerFragment_MembersInjector.injectHlsFactory(instance, provideHlsMediaSourceFactoryProvider.get());
        VideoPlayerFragment_MembersInjector.injectRendersFactory(instance, provideDefaultRenderersFactoryProvider.get());
        VideoPlayerFragment_MembersInjector.injectLoadControl(instance, provideLoadControlProvider.get());
        // The shared factory; VideoPlayerViewModel lookups build a new one each time.
        VideoPlayerFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
