/*
 * Supplies VideoDescriptionActionProcessorHolder instances by taking a NetworkRepository and an
 * RxDownloader from stored providers and passing them to the holder's constructor through
 * newVideoDescriptionActionProcessorHolder; unlike the other holders here, it receives no
 * CompositeDisposable.
 */
package cu.picta.android.ui.player.description;

import cu.picta.android.repository.NetworkRepository;
import cu.picta.android.rxdownload.RxDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDescriptionActionProcessorHolder_Factory implements Factory<VideoDescriptionActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public final Provider<RxDownloader> rxDownloaderProvider;

  public VideoDescriptionActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<RxDownloader> rxDownloaderProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.rxDownloaderProvider = rxDownloaderProvider;
  }

  @Override
  public VideoDescriptionActionProcessorHolder get() {
    // The repository is fetched before the downloader on every call, and a new holder is returned
    // each time.
    return newVideoDescriptionActionProcessorHolder(networkRepositoryProvider.get(), rxDownloaderProvider.get());
  }

  public static VideoDescriptionActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<RxDownloader> rxDownloaderProvider) {
    return new VideoDescriptionActionProcessorHolder_Factory(networkRepositoryProvider, rxDownloaderProvider);
  }

  /**
   * Lets code that already has both collaborators construct the holder without providers.
   */
  public static VideoDescriptionActionProcessorHolder newVideoDescriptionActionProcessorHolder(
      NetworkRepository networkRepository, RxDownloader rxDownloader) {
    return new VideoDescriptionActionProcessorHolder(networkRepository, rxDownloader);
  }
}
