/*
 * Fills the viewModelFactory field of a ChannelVideosFragment. injectMembers resolves the stored
 * provider once per call and hands the result to the static setter, which assigns the field.
 */
package cu.picta.android.ui.channel.videos;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelVideosFragment_MembersInjector implements MembersInjector<ChannelVideosFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChannelVideosFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChannelVideosFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ChannelVideosFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChannelVideosFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field without a null check. Calling it again replaces the previous factory.
   */
  public static void injectViewModelFactory(ChannelVideosFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
