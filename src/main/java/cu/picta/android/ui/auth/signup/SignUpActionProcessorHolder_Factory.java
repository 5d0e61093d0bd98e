/*
 * Creates SignUpActionProcessorHolder instances around a NetworkRepository from a Dagger provider,
 * feeding SignUpViewModel_Factory one level up.
 */
package cu.picta.android.ui.auth.signup;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpActionProcessorHolder_Factory implements Factory<SignUpActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public SignUpActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public SignUpActionProcessorHolder get() {
    // Asks the provider for the repository on every call and wraps it in a new holder each time.
    return newSignUpActionProcessorHolder(networkRepositoryProvider.get());
  }

  /**
   * Keeps the provider as given; no repository is fetched until get() runs.
   */
  public static SignUpActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new SignUpActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  public static SignUpActionProcessorHolder newSignUpActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new SignUpActionProcessorHolder(networkRepository);
  }
}
