/*
 * Supplies VerificationViewModel objects. get resolves a VerificationActionProcessorHolder from
 * the stored provider and passes it to the static helper, which calls the view model constructor.
 * The holder factory in this package can fill that provider role, since a Dagger Factory is a
 * Provider.
 */
package cu.picta.android.ui.auth.verification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationViewModel_Factory implements Factory<VerificationViewModel> {
  public final Provider<VerificationActionProcessorHolder> verificationActionProcessorHolderProvider;

  public VerificationViewModel_Factory(
      Provider<VerificationActionProcessorHolder> verificationActionProcessorHolderProvider) {
    this.verificationActionProcessorHolderProvider = verificationActionProcessorHolderProvider;
  }

  @Override
  public VerificationViewModel get() {
    // A fresh view model is built on every call, and nothing is cached here.
    return newVerificationViewModel(verificationActionProcessorHolderProvider.get());
  }

  public static VerificationViewModel_Factory create(
      Provider<VerificationActionProcessorHolder> verificationActionProcessorHolderProvider) {
    return new VerificationViewModel_Factory(verificationActionProcessorHolderProvider);
  }

  public static VerificationViewModel newVerificationViewModel(
      VerificationActionProcessorHolder verificationActionProcessorHolder) {
    return new VerificationViewModel(verificationActionProcessorHolder);
  }
}
