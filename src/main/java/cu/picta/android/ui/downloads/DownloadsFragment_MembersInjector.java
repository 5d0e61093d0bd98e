/*
 * Fills a DownloadsFragment's local repository, downloader and disposables from three providers.
 * The constructor or create keeps the providers. Each injectMembers call then asks every provider
 * for one value and passes it to the matching static inject method, which writes the field. The
 * static inject methods can also be called alone to set one field with a value already in hand.
 * The three fields are always set in the same order: repository, downloader, disposables.
 */
package cu.picta.android.ui.downloads;

import cu.picta.android.repository.LocalRepository;
import cu.picta.android.rxdownload.RxDownloader;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Sets the fragment's localRepository, rxDownloader and disposables fields. The fields are
 * assigned directly from this class, so they must not be private.
 */
public final class DownloadsFragment_MembersInjector implements MembersInjector<DownloadsFragment> {
  public final Provider<LocalRepository> localRepositoryProvider;

  public final Provider<RxDownloader> rxDownloaderProvider;

  public final Provider<CompositeDisposable> disposablesProvider;

  public DownloadsFragment_MembersInjector(Provider<LocalRepository> localRepositoryProvider,
      Provider<RxDownloader> rxDownloaderProvider, Provider<CompositeDisposable> disposablesProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.rxDownloaderProvider = rxDownloaderProvider;
    this.disposablesProvider = disposablesProvider;
  }

  /**
   * Does the same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<DownloadsFragment> create(
      Provider<LocalRepository> localRepositoryProvider, Provider<RxDownloader> rxDownloaderProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new DownloadsFragment_MembersInjector(localRepositoryProvider, rxDownloaderProvider, disposablesProvider);
  }

  @Override
  public void injectMembers(DownloadsFragment instance) {
    // get() is called again on every injection, so whether two fragments share one repository or
    // one disposables container depends on what each provider hands out.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectRxDownloader(instance, rxDownloaderProvider.get());
    injectDisposables(instance, disposablesProvider.get());
  }

  public static void injectLocalRepository(DownloadsFragment instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectRxDownloader(DownloadsFragment instance, RxDownloader rxDownloader) {
    instance.rxDownloader = rxDownloader;
  }

  public static void injectDisposables(DownloadsFragment instance,
      CompositeDisposable disposables) {
    instance.disposables = disposables;
  }
}
