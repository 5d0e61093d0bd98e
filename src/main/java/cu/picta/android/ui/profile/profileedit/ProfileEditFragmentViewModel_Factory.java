/*
 * Builds the profile edit view model from an action processor holder. Usually that holder comes
 * from ProfileEditFragmentActionProcessorHolder_Factory above, so the chain runs repository, then
 * holder, then view model. get() resolves the holder provider again on every call. create() only
 * stores the provider. newProfileEditFragmentViewModel takes a holder that is already built.
 */
package cu.picta.android.ui.profile.profileedit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileEditFragmentViewModel_Factory implements Factory<ProfileEditFragmentViewModel> {
  public final Provider<ProfileEditFragmentActionProcessorHolder> profileEditFragmentActionProcessorHolderProvider;

  public ProfileEditFragmentViewModel_Factory(
      Provider<ProfileEditFragmentActionProcessorHolder> profileEditFragmentActionProcessorHolderProvider) {
    this.profileEditFragmentActionProcessorHolderProvider = profileEditFragmentActionProcessorHolderProvider;
  }

  @Override
  public ProfileEditFragmentViewModel get() {
    // A new view model is built on each call, so any reuse across configuration changes has to
    // come from whatever calls this factory.
    return new ProfileEditFragmentViewModel(profileEditFragmentActionProcessorHolderProvider.get());
  }

  public static ProfileEditFragmentViewModel_Factory create(
      Provider<ProfileEditFragmentActionProcessorHolder> profileEditFragmentActionProcessorHolderProvider) {
    return new ProfileEditFragmentViewModel_Factory(profileEditFragmentActionProcessorHolderProvider);
  }

  public static ProfileEditFragmentViewModel newProfileEditFragmentViewModel(
      ProfileEditFragmentActionProcessorHolder profileEditFragmentActionProcessorHolder) {
    return new ProfileEditFragmentViewModel(profileEditFragmentActionProcessorHolder);
  }
}
