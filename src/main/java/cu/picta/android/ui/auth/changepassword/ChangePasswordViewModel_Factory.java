/*
 * Builds ChangePasswordViewModel from a ChangePasswordActionProcessorHolder supplied by a Dagger
 * provider, which ChangePasswordActionProcessorHolder_Factory can serve. get() resolves the holder
 * and passes it to the static newChangePasswordViewModel.
 */
package cu.picta.android.ui.auth.changepassword;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  public final Provider<ChangePasswordActionProcessorHolder> changePasswordActionProcessorHolderProvider;

  public ChangePasswordViewModel_Factory(
      Provider<ChangePasswordActionProcessorHolder> changePasswordActionProcessorHolderProvider) {
    this.changePasswordActionProcessorHolderProvider = changePasswordActionProcessorHolderProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Each call creates a separate view model, using a holder freshly requested from the provider.
    return newChangePasswordViewModel(changePasswordActionProcessorHolderProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<ChangePasswordActionProcessorHolder> changePasswordActionProcessorHolderProvider) {
    return new ChangePasswordViewModel_Factory(changePasswordActionProcessorHolderProvider);
  }

  /**
   * Static constructor shortcut that needs neither a factory instance nor a provider.
   */
  public static ChangePasswordViewModel newChangePasswordViewModel(
      ChangePasswordActionProcessorHolder changePasswordActionProcessorHolder) {
    return new ChangePasswordViewModel(changePasswordActionProcessorHolder);
  }
}
