/*
 * Supplies LiveTVActionProcessorHolder objects to Dagger, built from a NetworkRepository, a
 * Preferences object and a CompositeDisposable, each taken from its own stored provider. get()
 * reads the three providers and passes their values in constructor order through
 * newLiveTVActionProcessorHolder, which callers can also use directly. The static create helper
 * wraps the three providers in a new factory.
 */
package cu.picta.android.ui.livetv;

import cu.picta.android.preferences.Preferences;
import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveTVActionProcessorHolder_Factory implements Factory<LiveTVActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public LiveTVActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public LiveTVActionProcessorHolder get() {
    // The providers are read left to right, repository, preferences, then disposables, and each
    // call builds a new holder from whatever instances they return at that moment.
    return newLiveTVActionProcessorHolder(networkRepositoryProvider.get(), preferencesProvider.get(), compositeDisposableProvider.get());
  }

  public static LiveTVActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new LiveTVActionProcessorHolder_Factory(networkRepositoryProvider, preferencesProvider, compositeDisposableProvider);
  }

  // The argument order must match the holder's constructor exactly; since the three types differ,
  // a mismatch fails to compile rather than silently swapping values.
  public static LiveTVActionProcessorHolder newLiveTVActionProcessorHolder(
      NetworkRepository networkRepository, Preferences preferences,
      CompositeDisposable compositeDisposable) {
    return new LiveTVActionProcessorHolder(networkRepository, preferences, compositeDisposable);
  }
}
