package cu.picta.android.player;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DefaultCacheDataSourceFactory on every get(); whether the CacheDataSource inside is
 * shared depends on how its provider is bound.
 */
public final class DefaultCacheDataSourceFactory_Factory implements Factory<DefaultCacheDataSourceFactory> {
  public final Provider<CacheDataSource> cacheDataSourceProvider;

  public DefaultCacheDataSourceFactory_Factory(Provider<CacheDataSource> cacheDataSourceProvider) {
    this.cacheDataSourceProvider = cacheDataSourceProvider;
  }

  @Override
  public DefaultCacheDataSourceFactory get() {
    // The provider is resolved here, not in the constructor, so creating this factory never builds
    // a CacheDataSource.
    return newDefaultCacheDataSourceFactory(cacheDataSourceProvider.get());
  }

  public static DefaultCacheDataSourceFactory_Factory create(
      Provider<CacheDataSource> cacheDataSourceProvider) {
    return new DefaultCacheDataSourceFactory_Factory(cacheDataSourceProvider);
  }

  public static DefaultCacheDataSourceFactory newDefaultCacheDataSourceFactory(
      CacheDataSource cacheDataSource) {
    return new DefaultCacheDataSourceFactory(cacheDataSource);
  }
}
