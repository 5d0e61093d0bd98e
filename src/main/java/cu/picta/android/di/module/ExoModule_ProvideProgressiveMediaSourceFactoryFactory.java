/*
 * Supplies a ProgressiveMediaSource.Factory to Dagger by resolving a DataSource.Factory from its
 * provider and passing it to ExoModule.provideProgressiveMediaSourceFactory. The provider is typed
 * with the general DataSource.Factory interface, so any binding of that interface can feed it. The
 * HLS factory, by contrast, asks for a DefaultDataSourceFactory.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideProgressiveMediaSourceFactoryFactory implements Factory<ProgressiveMediaSource.Factory> {
  public final ExoModule module;

  public final Provider<DataSource.Factory> factoryProvider;

  public ExoModule_ProvideProgressiveMediaSourceFactoryFactory(ExoModule module,
      Provider<DataSource.Factory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ProgressiveMediaSource.Factory get() {
    return proxyProvideProgressiveMediaSourceFactory(module, factoryProvider.get());
  }

  public static ExoModule_ProvideProgressiveMediaSourceFactoryFactory create(ExoModule module,
      Provider<DataSource.Factory> factoryProvider) {
    return new ExoModule_ProvideProgressiveMediaSourceFactoryFactory(module, factoryProvider);
  }

  public static ProgressiveMediaSource.Factory proxyProvideProgressiveMediaSourceFactory(
      ExoModule instance, DataSource.Factory factory) {
    // Throws a NullPointerException with this message when the module returns null, so the
    // injected value is never null.
    return Preconditions.checkNotNull(instance.provideProgressiveMediaSourceFactory(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
