/*
 * Fills the viewModelFactory field of a ChannelHomeFragment. injectMembers asks the stored
 * provider for a factory and passes it to the static setter, which writes the field.
 */
package cu.picta.android.ui.channel.home;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelHomeFragment_MembersInjector implements MembersInjector<ChannelHomeFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChannelHomeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChannelHomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ChannelHomeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChannelHomeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Stores the factory without checking it, so a null from the provider leaves the field null. The
   * field must be reachable from this package.
   */
  public static void injectViewModelFactory(ChannelHomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
