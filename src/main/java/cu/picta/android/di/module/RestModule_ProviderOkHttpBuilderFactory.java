/*
 * Dagger provider of an OkHttpClient.Builder taken from RestModule.providerOkHttpBuilder and
 * null-checked by the static proxy.
 */
package cu.picta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RestModule_ProviderOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  public final RestModule module;

  public RestModule_ProviderOkHttpBuilderFactory(RestModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request, so whether callers share one builder or get separate ones
   * is decided by the module method, not here.
   */
  @Override
  public OkHttpClient.Builder get() {
    return proxyProviderOkHttpBuilder(module);
  }

  public static RestModule_ProviderOkHttpBuilderFactory create(RestModule module) {
    return new RestModule_ProviderOkHttpBuilderFactory(module);
  }

  public static OkHttpClient.Builder proxyProviderOkHttpBuilder(RestModule instance) {
    return Preconditions.checkNotNull(instance.providerOkHttpBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
