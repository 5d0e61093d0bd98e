/*
 * Supplies NotificationsActionProcessorHolder instances to Dagger by pulling a NetworkRepository,
 * a Preferences and a CompositeDisposable from stored providers and handing them to the holder's
 * constructor through newNotificationsActionProcessorHolder.
 */
package cu.picta.android.ui.notification;

import cu.picta.android.preferences.Preferences;
import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NotificationsActionProcessorHolder_Factory implements Factory<NotificationsActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public NotificationsActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NotificationsActionProcessorHolder get() {
    // Each call queries all three providers again, in constructor-argument order, and returns a
    // new holder; whether two holders share a repository or disposable container depends on how
    // those providers are bound.
    return newNotificationsActionProcessorHolder(networkRepositoryProvider.get(), preferencesProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Equivalent to calling the constructor; nothing is resolved from the providers until get()
   * runs.
   */
  public static NotificationsActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NotificationsActionProcessorHolder_Factory(networkRepositoryProvider, preferencesProvider, compositeDisposableProvider);
  }

  /**
   * Builds from instances already in hand, so callers and get() share one construction path.
   */
  public static NotificationsActionProcessorHolder newNotificationsActionProcessorHolder(
      NetworkRepository networkRepository, Preferences preferences,
      CompositeDisposable compositeDisposable) {
    return new NotificationsActionProcessorHolder(networkRepository, preferences, compositeDisposable);
  }
}
