package cu.picta.android.player

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

import javax.inject.Inject

class DefaultCacheDataSourceFactory @Inject constructor(private val cacheDataSource: CacheDataSource) :
        DataSource.Factory {

    /**
     * Returns the same injected instance on every call, so every caller shares one
     * CacheDataSource.
     */
    override fun createDataSource(): DataSource {
        return cacheDataSource
    }

}
