/*
 * Dagger factory for ExoPlayer's DashMediaSource.Factory. get() resolves a
 * DefaultDataSourceFactory and passes it to ExoModule.provideDashMediaSourceFactory, then rejects
 * a null result.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideDashMediaSourceFactoryFactory implements Factory<DashMediaSource.Factory> {

  public final ExoModule module;

  /**
   * The parameter type is DefaultDataSourceFactory, so the cache-backed DataSource.Factory binding
   * in this package is not the one that arrives here. An unscoped binding gives a new instance on
   * each get().
   */
  public final Provider<DefaultDataSourceFactory> factoryProvider;

  public ExoModule_ProvideDashMediaSourceFactoryFactory(ExoModule module, Provider<DefaultDataSourceFactory> factoryProvider) {

    this.module = module;

    this.factoryProvider = factoryProvider;

  }

  public static ExoModule_ProvideDashMediaSourceFactoryFactory create(ExoModule module, Provider<DefaultDataSourceFactory> factoryProvider) {

    return new ExoModule_ProvideDashMediaSourceFactoryFactory(module, factoryProvider);

  }

  /**
   * Static so a component can call it with a factory it already holds. A null from the module
   * throws NullPointerException.
   */
  public static DashMediaSource.Factory proxyProvideDashMediaSourceFactory(ExoModule instance, DefaultDataSourceFactory factory) {

    return Preconditions.checkNotNull(instance.provideDashMediaSourceFactory(factory), "Cannot return null from a non-@Nullable @Provides method");

  }

  @Override
  public DashMediaSource.Factory get() {

    return proxyProvideDashMediaSourceFactory(module, factoryProvider.get());

  }

}
