/*
 * Fills the viewModelFactory field of a ProfileEditFragment that has already been created.
 * injectMembers resolves the provider and then delegates to the static setter. The fragment can
 * only use that field after injection has run on it.
 */
package cu.picta.android.ui.profile.profileedit;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileEditFragment_MembersInjector implements MembersInjector<ProfileEditFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProfileEditFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileEditFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProfileEditFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileEditFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ProfileEditFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write from another class in the same package, so the field cannot be private.
    // Calling this again replaces the earlier factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
