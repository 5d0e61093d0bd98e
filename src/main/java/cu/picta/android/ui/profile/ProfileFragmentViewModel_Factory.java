/*
 * Supplies ProfileFragmentViewModel instances to Dagger, wiring each one to a
 * ProfileFragmentActionProcessorHolder. When the provider passed in is a
 * ProfileFragmentActionProcessorHolder_Factory, one get() here also builds a holder and fetches a
 * NetworkRepository.
 */
package cu.picta.android.ui.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileFragmentViewModel_Factory implements Factory<ProfileFragmentViewModel> {
  public final Provider<ProfileFragmentActionProcessorHolder> profileFragmentActionProcessorHolderProvider;

  public ProfileFragmentViewModel_Factory(
      Provider<ProfileFragmentActionProcessorHolder> profileFragmentActionProcessorHolderProvider) {
    this.profileFragmentActionProcessorHolderProvider = profileFragmentActionProcessorHolderProvider;
  }

  @Override
  public ProfileFragmentViewModel get() {
    // The provider is read on every call, so no view model or holder is kept between calls.
    return newProfileFragmentViewModel(profileFragmentActionProcessorHolderProvider.get());
  }

  public static ProfileFragmentViewModel_Factory create(
      Provider<ProfileFragmentActionProcessorHolder> profileFragmentActionProcessorHolderProvider) {
    return new ProfileFragmentViewModel_Factory(profileFragmentActionProcessorHolderProvider);
  }

  public static ProfileFragmentViewModel newProfileFragmentViewModel(
      ProfileFragmentActionProcessorHolder profileFragmentActionProcessorHolder) {
    return new ProfileFragmentViewModel(profileFragmentActionProcessorHolder);
  }
}
