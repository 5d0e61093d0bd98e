/*
 * Fills the viewModelFactory field of a VerificationFragment. injectMembers resolves the stored
 * provider and passes the result to the static setter, which writes the field directly.
 */
package cu.picta.android.ui.auth.verification;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationFragment_MembersInjector implements MembersInjector<VerificationFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VerificationFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VerificationFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VerificationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VerificationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns with no null check, so a null factory is stored as is. The field must be visible
   * within this package for the assignment to compile.
   */
  public static void injectViewModelFactory(VerificationFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
