/*
 * Supplies the app's Retrofit instance to the Dagger graph. It pulls a Retrofit builder, an OkHttp
 * client builder and a base URL from their providers and hands them to
 * RestModule.providerBaseRetrofit. get() fetches fresh inputs from each provider on every call and
 * keeps nothing itself, so any reuse depends on how those providers are scoped.
 */
package cu.picta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestModule_ProviderBaseRetrofitFactory implements Factory<Retrofit> {
  public final RestModule module;

  public final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public final Provider<String> baseUrlProvider;

  public RestModule_ProviderBaseRetrofitFactory(
      RestModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  /**
   * Resolves the three dependencies in argument order, then delegates to the static proxy so the
   * same null check applies whether the factory or the proxy is used.
   */
  @Override
  public Retrofit get() {
    return proxyProviderBaseRetrofit(module, retrofitBuilderProvider.get(), okHttpClientBuilderProvider.get(), baseUrlProvider.get());
  }

  public static RestModule_ProviderBaseRetrofitFactory create(RestModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<String> baseUrlProvider) {
    return new RestModule_ProviderBaseRetrofitFactory(module, retrofitBuilderProvider, okHttpClientBuilderProvider, baseUrlProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null instead of a
   * Retrofit.
   */
  public static Retrofit proxyProviderBaseRetrofit(RestModule instance,
      Retrofit.Builder retrofitBuilder, OkHttpClient.Builder okHttpClient, String baseUrl) {
    return Preconditions.checkNotNull(instance.providerBaseRetrofit(retrofitBuilder, okHttpClient, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
