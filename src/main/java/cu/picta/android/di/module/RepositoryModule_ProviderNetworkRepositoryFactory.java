/*
 * Produces a NetworkRepository by resolving four dependencies from their providers and handing
 * them, with the module instance, to the module's providerNetworkRepository method. The
 * constructor and create only store the providers, so no dependency is fetched until get runs. A
 * null result is turned into a NullPointerException.
 */
package cu.picta.android.di.module;

import cu.picta.android.api.services.AuthServices;
import cu.picta.android.api.services.BaseServices;
import cu.picta.android.preferences.Preferences;
import cu.picta.android.repository.NetworkRepository;
import cu.picta.android.rxdownload.RxDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RepositoryModule_ProviderNetworkRepositoryFactory implements Factory<NetworkRepository> {
    public final RepositoryModule module;

    public final Provider<Preferences> preferencesProvider;

    public final Provider<BaseServices> baseServicesProvider;

    public final Provider<AuthServices> authServicesProvider;

    public final Provider<RxDownloader> rxDownloaderProvider;

    // Each provider parameter has a different generic type, so a misordered call fails to compile
    // rather than mixing up dependencies.
    public RepositoryModule_ProviderNetworkRepositoryFactory(RepositoryModule module,
            Provider<Preferences> preferencesProvider, Provider<BaseServices> baseServicesProvider,
            Provider<AuthServices> authServicesProvider, Provider<RxDownloader> rxDownloaderProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.baseServicesProvider = baseServicesProvider;
        this.authServicesProvider = authServicesProvider;
        this.rxDownloaderProvider = rxDownloaderProvider;
    }

    @Override
    public NetworkRepository get() {
        // Java evaluates arguments left to right, so the providers are asked in the order
        // preferences, base services, auth services, downloader; an exception from one stops the
        // later ones from running.
        return proxyProviderNetworkRepository(module, preferencesProvider.get(), baseServicesProvider.get(),
                authServicesProvider.get(), rxDownloaderProvider.get());
    }

    public static RepositoryModule_ProviderNetworkRepositoryFactory create(RepositoryModule module,
            Provider<Preferences> preferencesProvider, Provider<BaseServices> baseServicesProvider,
            Provider<AuthServices> authServicesProvider, Provider<RxDownloader> rxDownloaderProvider) {
        return new RepositoryModule_ProviderNetworkRepositoryFactory(module, preferencesProvider, baseServicesProvider,
                authServicesProvider, rxDownloaderProvider);
    }

    // Shared by get and by callers that already hold the four dependencies; a null return from the
    // module method throws NullPointerException carrying this message instead of passing null on.
    public static NetworkRepository proxyProviderNetworkRepository(RepositoryModule instance, Preferences preferences,
            BaseServices baseServices, AuthServices authServices, RxDownloader rxDownloader) {
        return Preconditions.checkNotNull(instance.providerNetworkRepository(preferences, baseServices, authServices, rxDownloader),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
