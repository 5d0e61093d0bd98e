/*
 * Supplies DefaultCacheDataSourceFactory objects to a Dagger graph. Unlike the other factories
 * here, it passes the CacheDataSource provider itself rather than a resolved CacheDataSource.
 */
package cu.picta.android.player;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DefaultCacheDataSourceFactory on every get(), handing it the CacheDataSource
 * provider.
 */
public final class DefaultCacheDataSourceFactory_Factory implements Factory<DefaultCacheDataSourceFactory> {
  /**
   * Passed on without being opened, so running this factory builds no CacheDataSource; when and
   * how often one is fetched is left to the created DefaultCacheDataSourceFactory.
   */
  public final Provider<CacheDataSource> cacheDataSourceProvider;

  public DefaultCacheDataSourceFactory_Factory(Provider<CacheDataSource> cacheDataSourceProvider) {
    this.cacheDataSourceProvider = cacheDataSourceProvider;
  }

  @Override
  public DefaultCacheDataSourceFactory get() {
    return newDefaultCacheDataSourceFactory(cacheDataSourceProvider);
  }

  /**
   * Wires this factory into the graph; newDefaultCacheDataSourceFactory builds the same object
   * directly without one.
   */
  public static DefaultCacheDataSourceFactory_Factory create(
      Provider<CacheDataSource> cacheDataSourceProvider) {
    return new DefaultCacheDataSourceFactory_Factory(cacheDataSourceProvider);
  }

  public static DefaultCacheDataSourceFactory newDefaultCacheDataSourceFactory(
      Provider<CacheDataSource> cacheDataSource) {
    return new DefaultCacheDataSourceFactory(cacheDataSource);
  }
}
