/*
 * Dagger factory for DefaultDashChunkSource.Factory. get() resolves an HttpDataSource.Factory and
 * passes it to ExoModule.provideDefaultDashChunkSourceFactory, then rejects a null result. Its
 * input is the plain HTTP factory, not the default or cache-backed data source factories bound in
 * this package.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideDefaultDashChunkSourceFactoryFactory implements Factory<DefaultDashChunkSource.Factory> {

  public final ExoModule module;

  /**
   * The DefaultDataSourceFactory factory takes the same provider type. Both get one shared HTTP
   * factory only if that binding is scoped; otherwise each get() can return a new one.
   */
  public final Provider<HttpDataSource.Factory> factoryProvider;

  public ExoModule_ProvideDefaultDashChunkSourceFactoryFactory(ExoModule module, Provider<HttpDataSource.Factory> factoryProvider) {

    this.module = module;

    this.factoryProvider = factoryProvider;

  }

  public static ExoModule_ProvideDefaultDashChunkSourceFactoryFactory create(ExoModule module, Provider<HttpDataSource.Factory> factoryProvider) {

    return new ExoModule_ProvideDefaultDashChunkSourceFactoryFactory(module, factoryProvider);

  }

  /**
   * Static so a component can call it with an HTTP factory it already holds. A null return throws
   * NullPointerException.
   */
  public static DefaultDashChunkSource.Factory proxyProvideDefaultDashChunkSourceFactory(ExoModule instance, HttpDataSource.Factory factory) {

    return Preconditions.checkNotNull(instance.provideDefaultDashChunkSourceFactory(factory), "Cannot return null from a non-@Nullable @Provides method");

  }

  @Override
  public DefaultDashChunkSource.Factory get() {

    return proxyProvideDefaultDashChunkSourceFactory(module, factoryProvider.get());

  }

}
