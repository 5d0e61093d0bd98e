/*
 * Dagger provider for the base URL string: each get() asks RestModule.providerBaseUrl anew, and
 * the static proxy turns a null result into a NullPointerException, while an empty string passes
 * through unchecked.
 */
package cu.picta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProviderBaseUrlFactory implements Factory<String> {
  public final RestModule module;

  public RestModule_ProviderBaseUrlFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProviderBaseUrl(module);
  }

  public static RestModule_ProviderBaseUrlFactory create(RestModule module) {
    return new RestModule_ProviderBaseUrlFactory(module);
  }

  public static String proxyProviderBaseUrl(RestModule instance) {
    return Preconditions.checkNotNull(instance.providerBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
