/*
 * Supplies BaseServices to the Dagger graph as the last link of the REST chain. A Retrofit from
 * the injected provider goes into RestModule.providerServices, and the static proxy rejects a null
 * result.
 */
package cu.picta.android.di.module;

import cu.picta.android.api.services.BaseServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestModule_ProviderServicesFactory implements Factory<BaseServices> {
  public final RestModule module;

  public final Provider<Retrofit> retrofitProvider;

  public RestModule_ProviderServicesFactory(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseServices get() {
    // The Retrofit is fetched only when get() runs, so each BaseServices request also triggers
    // whatever work the Retrofit provider does on that call.
    return proxyProviderServices(module, retrofitProvider.get());
  }

  public static RestModule_ProviderServicesFactory create(RestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestModule_ProviderServicesFactory(module, retrofitProvider);
  }

  public static BaseServices proxyProviderServices(RestModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providerServices(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
