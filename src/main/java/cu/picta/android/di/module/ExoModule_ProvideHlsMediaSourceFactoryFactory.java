/*
 * Supplies an HlsMediaSource.Factory to Dagger by resolving a DefaultDataSourceFactory from its
 * provider and passing it to ExoModule.provideHlsMediaSourceFactory. The class stores the provider
 * rather than a value, so resolution waits until get, and each get call repeats both the
 * resolution and the module call.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideHlsMediaSourceFactoryFactory implements Factory<HlsMediaSource.Factory> {
  public final ExoModule module;

  public final Provider<DefaultDataSourceFactory> factoryProvider;

  public ExoModule_ProvideHlsMediaSourceFactoryFactory(ExoModule module,
      Provider<DefaultDataSourceFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public HlsMediaSource.Factory get() {
    return proxyProvideHlsMediaSourceFactory(module, factoryProvider.get());
  }

  public static ExoModule_ProvideHlsMediaSourceFactoryFactory create(ExoModule module,
      Provider<DefaultDataSourceFactory> factoryProvider) {
    return new ExoModule_ProvideHlsMediaSourceFactoryFactory(module, factoryProvider);
  }

  public static HlsMediaSource.Factory proxyProvideHlsMediaSourceFactory(ExoModule instance,
      DefaultDataSourceFactory factory) {
    // Preconditions.checkNotNull turns a null factory from the module into a NullPointerException
    // with this message instead of returning it.
    return Preconditions.checkNotNull(instance.provideHlsMediaSourceFactory(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
