/*
 * Supplies ChannelHomeViewModel objects. get takes a ChannelHomeActionProcessorHolder from the
 * stored provider and passes it to the static helper, which calls the view model constructor.
 */
package cu.picta.android.ui.channel.home;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelHomeViewModel_Factory implements Factory<ChannelHomeViewModel> {
  public final Provider<ChannelHomeActionProcessorHolder> actionProcessorHolderProvider;

  public ChannelHomeViewModel_Factory(
      Provider<ChannelHomeActionProcessorHolder> actionProcessorHolderProvider) {
    this.actionProcessorHolderProvider = actionProcessorHolderProvider;
  }

  @Override
  public ChannelHomeViewModel get() {
    // Builds a fresh view model on each call and keeps no reference to it.
    return newChannelHomeViewModel(actionProcessorHolderProvider.get());
  }

  public static ChannelHomeViewModel_Factory create(
      Provider<ChannelHomeActionProcessorHolder> actionProcessorHolderProvider) {
    return new ChannelHomeViewModel_Factory(actionProcessorHolderProvider);
  }

  public static ChannelHomeViewModel newChannelHomeViewModel(
      ChannelHomeActionProcessorHolder actionProcessorHolder) {
    return new ChannelHomeViewModel(actionProcessorHolder);
  }
}
