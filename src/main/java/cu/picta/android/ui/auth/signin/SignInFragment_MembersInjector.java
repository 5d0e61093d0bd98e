/*
 * Fills SignInFragment's viewModelFactory field from a Dagger provider, resolving the provider
 * once per injectMembers call.
 */
package cu.picta.android.ui.auth.signin;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SignInFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SignInFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // The fragment must already exist; this only assigns its field and creates nothing.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package; it can be called
   * without an injector.
   */
  public static void injectViewModelFactory(SignInFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
