/*
 * Builds the search screen's action processor holder from two sources, a local repository and a
 * network repository. get() resolves both providers on every call. create() stores them without
 * resolving anything. The static helper takes instances that are already resolved.
 */
package cu.picta.android.ui.search;

import cu.picta.android.repository.LocalRepository;
import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchActionProcessorHolder_Factory implements Factory<SearchActionProcessorHolder> {
  public final Provider<LocalRepository> localRepositoryProvider;

  public final Provider<NetworkRepository> networkRepositoryProvider;

  public SearchActionProcessorHolder_Factory(Provider<LocalRepository> localRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public SearchActionProcessorHolder get() {
    // Arguments go in the same order as the constructor parameters, local then network. Swapping
    // the providers would not compile, because their types differ.
    return new SearchActionProcessorHolder(localRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static SearchActionProcessorHolder_Factory create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new SearchActionProcessorHolder_Factory(localRepositoryProvider, networkRepositoryProvider);
  }

  public static SearchActionProcessorHolder newSearchActionProcessorHolder(
      LocalRepository localRepository, NetworkRepository networkRepository) {
    return new SearchActionProcessorHolder(localRepository, networkRepository);
  }
}
