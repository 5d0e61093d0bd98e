/*
 * Builds the subscriptions action processor holder from a network repository, the app preferences
 * and a CompositeDisposable. get() resolves all three providers on each call, in constructor
 * order, and passes them straight through. create() wraps the providers without resolving them.
 * The static helper takes three instances that are already resolved. A CompositeDisposable
 * provider is also read by SubscriptionsFragment_MembersInjector. Whether the two receive the same
 * container depends on how that binding is scoped, which this class does not decide.
 */
package cu.picta.android.ui.subscriptions;

import cu.picta.android.preferences.Preferences;
import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SubscriptionActionProcessorHolder_Factory implements Factory<SubscriptionActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public SubscriptionActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SubscriptionActionProcessorHolder get() {
    // Providers are resolved left to right in Java argument order. If one of them throws, the
    // providers after it are never asked.
    return new SubscriptionActionProcessorHolder(networkRepositoryProvider.get(), preferencesProvider.get(), compositeDisposableProvider.get());
  }

  public static SubscriptionActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SubscriptionActionProcessorHolder_Factory(networkRepositoryProvider, preferencesProvider, compositeDisposableProvider);
  }

  public static SubscriptionActionProcessorHolder newSubscriptionActionProcessorHolder(
      NetworkRepository networkRepository, Preferences preferences,
      CompositeDisposable compositeDisposable) {
    return new SubscriptionActionProcessorHolder(networkRepository, preferences, compositeDisposable);
  }
}
