/*
 * Dagger factory for the ExoPlayer CacheDataSink. get() resolves a SimpleCache from
 * simpleCacheProvider and passes it to ExoModule.provideCacheDataSink, then rejects a null result.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideCacheDataSinkFactory implements Factory<CacheDataSink> {

    public final ExoModule module;

    /**
     * The CacheDataSource factory in this package takes the same provider type. The sink and the
     * source end up on one cache only if this binding returns a single shared SimpleCache.
     */
    public final Provider<SimpleCache> simpleCacheProvider;

    public ExoModule_ProvideCacheDataSinkFactory(ExoModule module, Provider<SimpleCache> simpleCacheProvider) {

        this.module = module;

        this.simpleCacheProvider = simpleCacheProvider;

    }

    public static ExoModule_ProvideCacheDataSinkFactory create(ExoModule module, Provider<SimpleCache> simpleCacheProvider) {

        return new ExoModule_ProvideCacheDataSinkFactory(module, simpleCacheProvider);

    }

    /**
     * Null-checks the module result, so a missing sink fails here with NullPointerException.
     */
    public static CacheDataSink proxyProvideCacheDataSink(ExoModule instance, SimpleCache cache) {
        return Preconditions.checkNotNull(instance.provideCacheDataSink(cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSink get() {

        return proxyProvideCacheDataSink(module, simpleCacheProvider.get());

    }

}
