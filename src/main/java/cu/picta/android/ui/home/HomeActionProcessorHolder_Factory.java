/*
 * Supplies HomeActionProcessorHolder objects to Dagger, building each one around a
 * NetworkRepository taken from the stored provider. The static create and
 * newHomeActionProcessorHolder helpers let callers make the factory, or the holder itself, without
 * going through get().
 */
package cu.picta.android.ui.home;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeActionProcessorHolder_Factory implements Factory<HomeActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public HomeActionProcessorHolder_Factory(Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public HomeActionProcessorHolder get() {
    // The repository is fetched again on every call and a new holder is constructed each time;
    // whether the repository instance is shared depends only on how its provider is scoped.
    return newHomeActionProcessorHolder(networkRepositoryProvider.get());
  }

  public static HomeActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new HomeActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  public static HomeActionProcessorHolder newHomeActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new HomeActionProcessorHolder(networkRepository);
  }
}
