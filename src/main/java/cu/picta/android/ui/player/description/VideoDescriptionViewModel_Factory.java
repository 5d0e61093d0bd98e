/*
 * Produces VideoDescriptionViewModel objects, each wrapping a
 * VideoDescriptionActionProcessorHolder that is requested from a stored provider when the view
 * model is created.
 */
package cu.picta.android.ui.player.description;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDescriptionViewModel_Factory implements Factory<VideoDescriptionViewModel> {
  public final Provider<VideoDescriptionActionProcessorHolder> videoDescriptionActionProcessorHolderProvider;

  public VideoDescriptionViewModel_Factory(
      Provider<VideoDescriptionActionProcessorHolder> videoDescriptionActionProcessorHolderProvider) {
    this.videoDescriptionActionProcessorHolderProvider = videoDescriptionActionProcessorHolderProvider;
  }

  @Override
  public VideoDescriptionViewModel get() {
    // Each call yields a new view model; if the provider is
    // VideoDescriptionActionProcessorHolder_Factory, that also means a new holder per view model,
    // built from freshly requested repository and downloader values.
    return newVideoDescriptionViewModel(videoDescriptionActionProcessorHolderProvider.get());
  }

  public static VideoDescriptionViewModel_Factory create(
      Provider<VideoDescriptionActionProcessorHolder> videoDescriptionActionProcessorHolderProvider) {
    return new VideoDescriptionViewModel_Factory(videoDescriptionActionProcessorHolderProvider);
  }

  public static VideoDescriptionViewModel newVideoDescriptionViewModel(
      VideoDescriptionActionProcessorHolder videoDescriptionActionProcessorHolder) {
    return new VideoDescriptionViewModel(videoDescriptionActionProcessorHolder);
  }
}
