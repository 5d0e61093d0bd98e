/*
 * Supplies an HttpDataSource.Factory to Dagger from two injected inputs, a user agent String and a
 * DefaultBandwidthMeter. get resolves both providers, the user agent first, and passes them to
 * ExoModule.provideHttpDataSourceFactory. A null result is rejected.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideHttpDataSourceFactoryFactory implements Factory<HttpDataSource.Factory> {
  public final ExoModule module;

  public final Provider<String> userAgentProvider;

  public final Provider<DefaultBandwidthMeter> bandwidthMeterProvider;

  public ExoModule_ProvideHttpDataSourceFactoryFactory(ExoModule module,
      Provider<String> userAgentProvider, Provider<DefaultBandwidthMeter> bandwidthMeterProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
  }

  @Override
  public HttpDataSource.Factory get() {
    // Both providers are resolved again on every call, so a provider that fails shows up here
    // rather than when the factory is created.
    return proxyProvideHttpDataSourceFactory(module, userAgentProvider.get(), bandwidthMeterProvider.get());
  }

  public static ExoModule_ProvideHttpDataSourceFactoryFactory create(ExoModule module,
      Provider<String> userAgentProvider, Provider<DefaultBandwidthMeter> bandwidthMeterProvider) {
    return new ExoModule_ProvideHttpDataSourceFactoryFactory(module, userAgentProvider, bandwidthMeterProvider);
  }

  /**
   * The bandwidth meter is passed under the parameter name transferListener and reaches the module
   * method unchanged as its second argument.
   */
  public static HttpDataSource.Factory proxyProvideHttpDataSourceFactory(ExoModule instance,
      String userAgent, DefaultBandwidthMeter transferListener) {
    // A null from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpDataSourceFactory(userAgent, transferListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
