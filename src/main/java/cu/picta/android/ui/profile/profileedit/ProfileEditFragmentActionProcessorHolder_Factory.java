/*
 * Builds the action processor holder for the profile edit screen by handing it a
 * NetworkRepository. get() asks the stored provider for a repository each time it is called.
 * create() only wraps a provider and does not resolve it. The static new... helper skips providers
 * and takes a repository the caller has already resolved.
 */
package cu.picta.android.ui.profile.profileedit;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileEditFragmentActionProcessorHolder_Factory implements Factory<ProfileEditFragmentActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public ProfileEditFragmentActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public ProfileEditFragmentActionProcessorHolder get() {
    // Any failure while resolving the repository propagates out of get(), and no holder is built.
    return new ProfileEditFragmentActionProcessorHolder(networkRepositoryProvider.get());
  }

  public static ProfileEditFragmentActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new ProfileEditFragmentActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  public static ProfileEditFragmentActionProcessorHolder newProfileEditFragmentActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new ProfileEditFragmentActionProcessorHolder(networkRepository);
  }
}
