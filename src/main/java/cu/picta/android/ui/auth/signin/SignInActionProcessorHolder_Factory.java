/*
 * Creates SignInActionProcessorHolder instances around a NetworkRepository from a Dagger provider,
 * feeding SignInViewModel_Factory one level up.
 */
package cu.picta.android.ui.auth.signin;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInActionProcessorHolder_Factory implements Factory<SignInActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public SignInActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public SignInActionProcessorHolder get() {
    // The repository is requested from its provider on each call, and a new holder is built around
    // it every time.
    return newSignInActionProcessorHolder(networkRepositoryProvider.get());
  }

  /**
   * Stores the provider unresolved; nothing is fetched until get() runs.
   */
  public static SignInActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new SignInActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  public static SignInActionProcessorHolder newSignInActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new SignInActionProcessorHolder(networkRepository);
  }
}
