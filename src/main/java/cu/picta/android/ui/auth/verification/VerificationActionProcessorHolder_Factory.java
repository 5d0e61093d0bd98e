/*
 * Supplies VerificationActionProcessorHolder objects to the injector. get pulls a
 * NetworkRepository from the stored provider and hands it to the static helper, which calls the
 * holder's constructor.
 */
package cu.picta.android.ui.auth.verification;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationActionProcessorHolder_Factory
    implements Factory<VerificationActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public VerificationActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public VerificationActionProcessorHolder get() {
    // Each call constructs a new holder and passes it whatever repository the provider yields at
    // that moment.
    return newVerificationActionProcessorHolder(networkRepositoryProvider.get());
  }

  public static VerificationActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new VerificationActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  public static VerificationActionProcessorHolder newVerificationActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new VerificationActionProcessorHolder(networkRepository);
  }
}
