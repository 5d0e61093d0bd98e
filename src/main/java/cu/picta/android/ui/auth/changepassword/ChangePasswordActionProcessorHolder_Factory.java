/*
 * Produces ChangePasswordActionProcessorHolder objects backed by a NetworkRepository taken from a
 * Dagger provider. ChangePasswordViewModel_Factory takes these holders through its own provider,
 * so this factory sits one step below the view model in the chain.
 */
package cu.picta.android.ui.auth.changepassword;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordActionProcessorHolder_Factory implements Factory<ChangePasswordActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public ChangePasswordActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public ChangePasswordActionProcessorHolder get() {
    // A new holder is built on each call, using the repository the provider returns at that time.
    return newChangePasswordActionProcessorHolder(networkRepositoryProvider.get());
  }

  /**
   * Wraps the provider without resolving it, so no repository is requested until get() runs.
   */
  public static ChangePasswordActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new ChangePasswordActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  public static ChangePasswordActionProcessorHolder newChangePasswordActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new ChangePasswordActionProcessorHolder(networkRepository);
  }
}
