/*
 * Assembles a Retrofit instance: on each get it resolves six dependencies, namely two builders,
 * preferences, base services and two strings, and passes them to the rest module's
 * providerAuthRetrofit method. The constructor and create only store providers. A null result
 * becomes a NullPointerException.
 */
package cu.picta.android.di.module;

import cu.picta.android.api.services.BaseServices;
import cu.picta.android.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RestModule_ProviderAuthRetrofitFactory implements Factory<Retrofit> {
    public final RestModule module;

    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public final Provider<Preferences> preferencesProvider;

    public final Provider<BaseServices> baseServicesProvider;

    // Base URL and client id both arrive as Provider<String>, so the compiler cannot catch them
    // being swapped; keep this pair in the same order in the constructor, create and get.
    public final Provider<String> baseUrlProvider;

    public final Provider<String> clientIdProvider;

    public RestModule_ProviderAuthRetrofitFactory(RestModule module,
            Provider<Retrofit.Builder> retrofitBuilderProvider,
            Provider<OkHttpClient.Builder> okHttpClientBuilderProvider, Provider<Preferences> preferencesProvider,
            Provider<BaseServices> baseServicesProvider, Provider<String> baseUrlProvider,
            Provider<String> clientIdProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
        this.preferencesProvider = preferencesProvider;
        this.baseServicesProvider = baseServicesProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.clientIdProvider = clientIdProvider;
    }

    @Override
    public Retrofit get() {
        // Arguments evaluate left to right, so the Retrofit builder is requested first and the
        // client id last; each provider is asked once per get call.
        return proxyProviderAuthRetrofit(module, retrofitBuilderProvider.get(), okHttpClientBuilderProvider.get(),
                preferencesProvider.get(), baseServicesProvider.get(), baseUrlProvider.get(), clientIdProvider.get());
    }

    public static RestModule_ProviderAuthRetrofitFactory create(RestModule module,
            Provider<Retrofit.Builder> retrofitBuilderProvider,
            Provider<OkHttpClient.Builder> okHttpClientBuilderProvider, Provider<Preferences> preferencesProvider,
            Provider<BaseServices> baseServicesProvider, Provider<String> baseUrlProvider,
            Provider<String> clientIdProvider) {
        // Uses the same argument order as the constructor; reordering the two String providers
        // here would silently swap base URL and client id.
        return new RestModule_ProviderAuthRetrofitFactory(module, retrofitBuilderProvider, okHttpClientBuilderProvider, preferencesProvider, baseServicesProvider, baseUrlProvider, clientIdProvider);
    }

    // Takes already-resolved values; callers outside get must pass the base URL before the client
    // id, since both are plain Strings, and a null return throws NullPointerException.
    public static Retrofit proxyProviderAuthRetrofit(RestModule instance, Retrofit.Builder retrofitBuilder,
            OkHttpClient.Builder okHttpClientBuilder, Preferences preferences, BaseServices baseServices,
            String baseUrl, String clientId) {
        return Preconditions.checkNotNull(instance.providerAuthRetrofit(retrofitBuilder, okHttpClientBuilder, preferences, baseServices, baseUrl, clientId),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
