/*
 * Supplies CategoriesActionProcessorHolder objects to the injector. get takes a NetworkRepository
 * from the stored provider and passes it through the static helper into the holder's constructor.
 */
package cu.picta.android.ui.categories;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesActionProcessorHolder_Factory
    implements Factory<CategoriesActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public CategoriesActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public CategoriesActionProcessorHolder get() {
    return newCategoriesActionProcessorHolder(networkRepositoryProvider.get());
  }

  public static CategoriesActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new CategoriesActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  /**
   * Static, so a caller that already has a repository can build a holder without any provider.
   * Every call constructs a new holder.
   */
  public static CategoriesActionProcessorHolder newCategoriesActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new CategoriesActionProcessorHolder(networkRepository);
  }
}
