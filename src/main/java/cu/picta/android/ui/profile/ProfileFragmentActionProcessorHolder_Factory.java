/*
 * Builds ProfileFragmentActionProcessorHolder objects for Dagger. The holder needs only a
 * NetworkRepository, which is read from the stored provider each time get() runs.
 */
package cu.picta.android.ui.profile;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileFragmentActionProcessorHolder_Factory implements Factory<ProfileFragmentActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public ProfileFragmentActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public ProfileFragmentActionProcessorHolder get() {
    // A new holder is constructed on every call. Whether calls share one NetworkRepository depends
    // on how that repository's provider is scoped.
    return newProfileFragmentActionProcessorHolder(networkRepositoryProvider.get());
  }

  public static ProfileFragmentActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new ProfileFragmentActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  public static ProfileFragmentActionProcessorHolder newProfileFragmentActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new ProfileFragmentActionProcessorHolder(networkRepository);
  }
}
