/*
 * Dagger factory for RxDownloader. get() takes a Context from contextProvider, hands it to
 * AppModule.providerRxDownload and rejects a null result. Which Context arrives depends on the
 * component's Context binding.
 */
package cu.picta.android.di.module;

import android.content.Context;

import cu.picta.android.rxdownload.RxDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderRxDownloadFactory implements Factory<RxDownloader> {

  public final AppModule module;

  /**
   * Read once per get(), so each call can build a new downloader unless the module or the
   * component caches it.
   */
  public final Provider<Context> contextProvider;

  public AppModule_ProviderRxDownloadFactory(AppModule module, Provider<Context> contextProvider) {

    this.module = module;

    this.contextProvider = contextProvider;

  }

  public static AppModule_ProviderRxDownloadFactory create(AppModule module, Provider<Context> contextProvider) {

    return new AppModule_ProviderRxDownloadFactory(module, contextProvider);

  }

  public static RxDownloader proxyProviderRxDownload(AppModule instance, Context context) {

    return Preconditions.checkNotNull(instance.providerRxDownload(context), "Cannot return null from a non-@Nullable @Provides method");

  }

  @Override
  public RxDownloader get() {

    return proxyProviderRxDownload(module, contextProvider.get());

  }

}
