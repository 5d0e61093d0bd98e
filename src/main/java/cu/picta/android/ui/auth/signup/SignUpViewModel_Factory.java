/*
 * Builds a new SignUpViewModel on each get(), passing it the SignUpActionProcessorHolder that its
 * Dagger provider returns at that moment.
 */
package cu.picta.android.ui.auth.signup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  /**
   * Can be backed by SignUpActionProcessorHolder_Factory, which in turn pulls a NetworkRepository.
   */
  public final Provider<SignUpActionProcessorHolder> actionProcessorHolderProvider;

  public SignUpViewModel_Factory(
      Provider<SignUpActionProcessorHolder> actionProcessorHolderProvider) {
    this.actionProcessorHolderProvider = actionProcessorHolderProvider;
  }

  @Override
  public SignUpViewModel get() {
    return newSignUpViewModel(actionProcessorHolderProvider.get());
  }

  public static SignUpViewModel_Factory create(
      Provider<SignUpActionProcessorHolder> actionProcessorHolderProvider) {
    return new SignUpViewModel_Factory(actionProcessorHolderProvider);
  }

  /**
   * Direct constructor call for use without a factory instance.
   */
  public static SignUpViewModel newSignUpViewModel(
      SignUpActionProcessorHolder actionProcessorHolder) {
    return new SignUpViewModel(actionProcessorHolder);
  }
}
