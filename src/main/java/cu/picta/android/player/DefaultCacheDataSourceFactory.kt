package cu.picta.android.player

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

import javax.inject.Inject
import javax.inject.Provider

class DefaultCacheDataSourceFactory @Inject constructor(private val cacheDataSource: Provider<CacheDataSource>) :
        DataSource.Factory {

    /**
     * Returns a new CacheDataSource on every call, so no two readers share one.
     */
    override fun createDataSource(): DataSource {
        return cacheDataSource.get()
    }

}
