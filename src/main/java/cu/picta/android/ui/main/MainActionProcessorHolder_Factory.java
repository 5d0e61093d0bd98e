/*
 * Supplies MainActionProcessorHolder objects to Dagger, built from a NetworkRepository, a
 * LocalRepository, an RxDownloader and an Android Context, each taken from its own stored
 * provider. get() reads all four and passes them in constructor order through
 * newMainActionProcessorHolder, which callers can also use directly with values they already have.
 * The static create helper wraps the four providers in a new factory.
 */
package cu.picta.android.ui.main;

import android.content.Context;

import cu.picta.android.repository.LocalRepository;
import cu.picta.android.repository.NetworkRepository;
import cu.picta.android.rxdownload.RxDownloader;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActionProcessorHolder_Factory implements Factory<MainActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public final Provider<LocalRepository> localRepositoryProvider;

  public final Provider<RxDownloader> rxDownloadProvider;

  // Supplies the Context handed to the holder; which Context it is, and how long it lives, depends
  // on the binding behind this provider.
  public final Provider<Context> contextProvider;

  public MainActionProcessorHolder_Factory(Provider<NetworkRepository> networkRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<RxDownloader> rxDownloadProvider, Provider<Context> contextProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.rxDownloadProvider = rxDownloadProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainActionProcessorHolder get() {
    // The four providers are read in argument order on every call, and a new holder is constructed
    // each time from the instances they return then.
    return newMainActionProcessorHolder(networkRepositoryProvider.get(), localRepositoryProvider.get(), rxDownloadProvider.get(), contextProvider.get());
  }

  public static MainActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<RxDownloader> rxDownloadProvider, Provider<Context> contextProvider) {
    return new MainActionProcessorHolder_Factory(networkRepositoryProvider, localRepositoryProvider, rxDownloadProvider, contextProvider);
  }

  // The arguments go to the constructor unchanged and in this order; the helper adds no checks, so
  // any null passes straight through.
  public static MainActionProcessorHolder newMainActionProcessorHolder(
      NetworkRepository networkRepository, LocalRepository localRepository,
      RxDownloader rxDownload, Context context) {
    return new MainActionProcessorHolder(networkRepository, localRepository, rxDownload, context);
  }
}
