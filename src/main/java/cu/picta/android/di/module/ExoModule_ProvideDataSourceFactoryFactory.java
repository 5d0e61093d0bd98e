/*
 * Dagger factory for a DataSource.Factory binding. Unlike the other factories here, get() hands
 * the module the Provider<CacheDataSource> itself and does not resolve an instance, so get()
 * creates no CacheDataSource.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides a DataSource.Factory from the CacheDataSource binding, which the factory asks for a new
 * source on each createDataSource().
 */
public final class ExoModule_ProvideDataSourceFactoryFactory implements Factory<DataSource.Factory> {

  public final ExoModule module;

  /**
   * Passed along unchanged. Each time the module's factory calls get() on it, the CacheDataSource
   * binding produces its result, which is a fresh instance unless that binding is scoped.
   */
  public final Provider<CacheDataSource> cacheDataSourceProvider;

  public ExoModule_ProvideDataSourceFactoryFactory(ExoModule module, Provider<CacheDataSource> cacheDataSourceProvider) {

    this.module = module;

    this.cacheDataSourceProvider = cacheDataSourceProvider;

  }

  public static ExoModule_ProvideDataSourceFactoryFactory create(ExoModule module, Provider<CacheDataSource> cacheDataSourceProvider) {

    return new ExoModule_ProvideDataSourceFactoryFactory(module, cacheDataSourceProvider);
  }

  /**
   * Because it takes a Provider, the module decides when CacheDataSource instances are built and
   * how many. The null check applies only to the returned factory.
   */
  public static DataSource.Factory proxyProvideDataSourceFactory(ExoModule instance, Provider<CacheDataSource> source) {

    return Preconditions.checkNotNull(instance.provideDataSourceFactory(source), "Cannot return null from a non-@Nullable @Provides method");

  }

  @Override
  public DataSource.Factory get() {

    return proxyProvideDataSourceFactory(module, cacheDataSourceProvider);

  }

}
