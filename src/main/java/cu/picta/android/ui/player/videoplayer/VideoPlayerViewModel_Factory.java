/*
 * Supplies VideoPlayerViewModel instances to Dagger. The view model is built from a
 * VideoDescriptionActionProcessorHolder, which is imported from the description package rather
 * than taken from the player package. Each get() takes a value from the stored provider and
 * constructs a new view model with it.
 */
package cu.picta.android.ui.player.videoplayer;

import cu.picta.android.ui.player.description.VideoDescriptionActionProcessorHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  public final Provider<VideoDescriptionActionProcessorHolder> videoDescriptionActionProcessorHolderProvider;

  public VideoPlayerViewModel_Factory(
      Provider<VideoDescriptionActionProcessorHolder> videoDescriptionActionProcessorHolderProvider) {
    this.videoDescriptionActionProcessorHolderProvider = videoDescriptionActionProcessorHolderProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Nothing is cached here, so each call wraps whatever holder the provider returns at that
    // moment in a new view model.
    return newVideoPlayerViewModel(videoDescriptionActionProcessorHolderProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(
      Provider<VideoDescriptionActionProcessorHolder> videoDescriptionActionProcessorHolderProvider) {
    return new VideoPlayerViewModel_Factory(videoDescriptionActionProcessorHolderProvider);
  }

  public static VideoPlayerViewModel newVideoPlayerViewModel(
      VideoDescriptionActionProcessorHolder videoDescriptionActionProcessorHolder) {
    return new VideoPlayerViewModel(videoDescriptionActionProcessorHolder);
  }
}
