/*
 * Dagger provider of a Retrofit.Builder from RestModule.providerRetrofitBuilder, the kind of
 * builder the base Retrofit factory takes as a provider input.
 */
package cu.picta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RestModule_ProviderRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  public final RestModule module;

  public RestModule_ProviderRetrofitBuilderFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return proxyProviderRetrofitBuilder(module);
  }

  public static RestModule_ProviderRetrofitBuilderFactory create(RestModule module) {
    return new RestModule_ProviderRetrofitBuilderFactory(module);
  }

  /**
   * Static so a component can call the module directly without allocating a factory; a null from
   * the module becomes a NullPointerException here.
   */
  public static Retrofit.Builder proxyProviderRetrofitBuilder(RestModule instance) {
    return Preconditions.checkNotNull(instance.providerRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
