/*
 * Builds a new SignInViewModel on each get(), passing it the SignInActionProcessorHolder that its
 * Dagger provider returns at that moment.
 */
package cu.picta.android.ui.auth.signin;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  /**
   * Can be backed by SignInActionProcessorHolder_Factory, which in turn pulls a NetworkRepository.
   */
  public final Provider<SignInActionProcessorHolder> actionProcessorHolderProvider;

  public SignInViewModel_Factory(
      Provider<SignInActionProcessorHolder> actionProcessorHolderProvider) {
    this.actionProcessorHolderProvider = actionProcessorHolderProvider;
  }

  @Override
  public SignInViewModel get() {
    return newSignInViewModel(actionProcessorHolderProvider.get());
  }

  public static SignInViewModel_Factory create(
      Provider<SignInActionProcessorHolder> actionProcessorHolderProvider) {
    return new SignInViewModel_Factory(actionProcessorHolderProvider);
  }

  /**
   * Direct constructor call for use without a factory instance.
   */
  public static SignInViewModel newSignInViewModel(
      SignInActionProcessorHolder actionProcessorHolder) {
    return new SignInViewModel(actionProcessorHolder);
  }
}
