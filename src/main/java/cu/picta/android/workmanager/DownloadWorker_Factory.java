/*
 * Builds a DownloadWorker from an Android Context, WorkManager's WorkerParameters and an
 * RxDownloader. get() resolves all three providers on every call and passes them in constructor
 * order. Every worker run needs its own WorkerParameters, so whatever supplies that provider
 * controls which run the worker belongs to. newDownloadWorker lets a caller that already has these
 * values build the worker directly.
 */
package cu.picta.android.workmanager;

import android.content.Context;

import androidx.work.WorkerParameters;

import cu.picta.android.rxdownload.RxDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadWorker_Factory implements Factory<DownloadWorker> {
  public final Provider<Context> contextProvider;

  public final Provider<WorkerParameters> workerParametersProvider;

  public final Provider<RxDownloader> rxDownloaderProvider;

  public DownloadWorker_Factory(Provider<Context> contextProvider,
      Provider<WorkerParameters> workerParametersProvider,
      Provider<RxDownloader> rxDownloaderProvider) {
    this.contextProvider = contextProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.rxDownloaderProvider = rxDownloaderProvider;
  }

  @Override
  public DownloadWorker get() {
    // Arguments follow the constructor's order: context, then parameters, then downloader.
    return new DownloadWorker(contextProvider.get(), workerParametersProvider.get(), rxDownloaderProvider.get());
  }

  public static DownloadWorker_Factory create(Provider<Context> contextProvider,
      Provider<WorkerParameters> workerParametersProvider,
      Provider<RxDownloader> rxDownloaderProvider) {
    return new DownloadWorker_Factory(contextProvider, workerParametersProvider, rxDownloaderProvider);
  }

  public static DownloadWorker newDownloadWorker(Context context, WorkerParameters workerParams,
      RxDownloader rxDownloader) {
    return new DownloadWorker(context, workerParams, rxDownloader);
  }
}
