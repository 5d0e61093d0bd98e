/*
 * Supplies ChannelVideosViewModel objects. get resolves a ChannelVideosActionProcessorHolder from
 * the stored provider and passes it to the static helper, which calls the view model constructor.
 */
package cu.picta.android.ui.channel.videos;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelVideosViewModel_Factory implements Factory<ChannelVideosViewModel> {
  public final Provider<ChannelVideosActionProcessorHolder> actionProcessorHolderProvider;

  public ChannelVideosViewModel_Factory(
      Provider<ChannelVideosActionProcessorHolder> actionProcessorHolderProvider) {
    this.actionProcessorHolderProvider = actionProcessorHolderProvider;
  }

  @Override
  public ChannelVideosViewModel get() {
    // Each call builds a new view model. Sharing of the holder depends only on how its provider is
    // scoped.
    return newChannelVideosViewModel(actionProcessorHolderProvider.get());
  }

  public static ChannelVideosViewModel_Factory create(
      Provider<ChannelVideosActionProcessorHolder> actionProcessorHolderProvider) {
    return new ChannelVideosViewModel_Factory(actionProcessorHolderProvider);
  }

  public static ChannelVideosViewModel newChannelVideosViewModel(
      ChannelVideosActionProcessorHolder actionProcessorHolder) {
    return new ChannelVideosViewModel(actionProcessorHolder);
  }
}
