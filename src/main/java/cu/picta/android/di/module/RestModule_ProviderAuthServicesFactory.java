/*
 * Creates AuthServices from a Retrofit instance taken from its provider, via the rest module's
 * providerAuthServices method, throwing on a null result.
 */
package cu.picta.android.di.module;

import cu.picta.android.api.services.AuthServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RestModule_ProviderAuthServicesFactory implements Factory<AuthServices> {
    public final RestModule module;

    public final Provider<Retrofit> retrofitProvider;

    public RestModule_ProviderAuthServicesFactory(RestModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AuthServices get() {
        // Every get asks the Retrofit provider again and reruns the module method; whether one
        // Retrofit or AuthServices is shared depends on the provider passed in.
        return proxyProviderAuthServices(module, retrofitProvider.get());
    }

    public static RestModule_ProviderAuthServicesFactory create(RestModule module,
            Provider<Retrofit> retrofitProvider) {
        return new RestModule_ProviderAuthServicesFactory(module, retrofitProvider);
    }

    // Static form used by get, also callable directly with a Retrofit already in hand.
    public static AuthServices proxyProviderAuthServices(RestModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.providerAuthServices(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
