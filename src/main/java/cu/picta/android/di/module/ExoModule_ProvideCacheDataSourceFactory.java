/*
 * Dagger factory that builds an ExoPlayer CacheDataSource from three bindings: a SimpleCache, a
 * DefaultDataSourceFactory and a CacheDataSink. get() resolves all three and hands them to
 * ExoModule.provideCacheDataSource, then rejects a null result.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideCacheDataSourceFactory implements Factory<CacheDataSource> {

    public final ExoModule module;

    /**
     * The cache passed here and the one the CacheDataSink factory receives come from separate
     * get() calls, so they are the same object only if the SimpleCache binding returns one shared
     * instance.
     */
    public final Provider<SimpleCache> simpleCacheProvider;

    public final Provider<DefaultDataSourceFactory> factoryProvider;

    public final Provider<CacheDataSink> cacheDataSinkProvider;

    public ExoModule_ProvideCacheDataSourceFactory(ExoModule module, Provider<SimpleCache> simpleCacheProvider, Provider<DefaultDataSourceFactory> factoryProvider, Provider<CacheDataSink> cacheDataSinkProvider) {

        this.module = module;

        this.simpleCacheProvider = simpleCacheProvider;

        this.factoryProvider = factoryProvider;

        this.cacheDataSinkProvider = cacheDataSinkProvider;
    }

    public static ExoModule_ProvideCacheDataSourceFactory create(ExoModule module, Provider<SimpleCache> simpleCacheProvider, Provider<DefaultDataSourceFactory> factoryProvider, Provider<CacheDataSink> cacheDataSinkProvider) {

        return new ExoModule_ProvideCacheDataSourceFactory(module, simpleCacheProvider, factoryProvider, cacheDataSinkProvider);

    }

    /**
     * Static so a component can pass instances it already holds. A null from the module throws
     * NullPointerException.
     */
    public static CacheDataSource proxyProvideCacheDataSource(ExoModule instance, SimpleCache cache, DefaultDataSourceFactory dataSourceFactory, CacheDataSink cacheDataSink) {

        return Preconditions.checkNotNull(instance.provideCacheDataSource(cache, dataSourceFactory, cacheDataSink), "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public CacheDataSource get() {

        // Java evaluates arguments left to right, so the cache is resolved first, then the data
        // source factory, then the sink. Each call builds a new CacheDataSource unless the
        // component caches this factory.
        return proxyProvideCacheDataSource(module, simpleCacheProvider.get(), factoryProvider.get(), cacheDataSinkProvider.get());

    }

}
