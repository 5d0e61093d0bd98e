/*
 * Dagger provider for the client id string: get() calls RestModule.providerClientId on every
 * request through the static proxy, which throws NullPointerException if the module returns null.
 */
package cu.picta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProviderClientIdFactory implements Factory<String> {
  public final RestModule module;

  public RestModule_ProviderClientIdFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProviderClientId(module);
  }

  public static RestModule_ProviderClientIdFactory create(RestModule module) {
    return new RestModule_ProviderClientIdFactory(module);
  }

  public static String proxyProviderClientId(RestModule instance) {
    return Preconditions.checkNotNull(instance.providerClientId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
