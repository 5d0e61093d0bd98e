/*
 * Dagger providers for playback: an adaptive track selector, renderers, load control and movie
 * audio attributes feed the SimpleExoPlayer. DASH and HLS read through the bandwidth-metered
 * default data source, while progressive media goes through a CacheDataSource over an LRU disk
 * cache in cacheDir/media. @Singleton bindings exist once per component, @Reusable ones may be
 * shared or rebuilt, and the sink and cache source are built anew at each injection.
 */
package cu.picta.android.di.module

import android.content.Context

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

import dagger.Module
import dagger.Provides
import dagger.Reusable

import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

import javax.inject.Provider
import javax.inject.Singleton

/**
 * The player and its media pipeline: network reads through a disk cache of the watched media.
 */
@Module
class ExoModule {

    @Provides
    @Reusable
    fun provideAudioAttributes(): AudioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.CONTENT_TYPE_MOVIE)
        .build()

    @Provides
    @Reusable
    fun provideCookieManager(): CookieManager = CookieManager().apply {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
    }

    @Provides
    @Reusable
    fun provideCookieHandler(cookieManager: CookieManager): CookieHandler = cookieManager

    @Provides
    @Singleton
    fun provideDatabaseProvider(context: Context): DatabaseProvider = ExoDatabaseProvider(context)

    @Provides
    @Reusable
    fun provideLeastRecentlyUsedCacheEvictor(): LeastRecentlyUsedCacheEvictor =
        LeastRecentlyUsedCacheEvictor(MEDIA_CACHE_BYTES)

    /**
     * ExoPlayer lets one SimpleCache use a folder at a time, so a second instance over the same
     * folder would throw; the singleton scope keeps it to one.
     */
    @Provides
    @Singleton
    fun provideSimpleCache(
        context: Context,
        evictor: LeastRecentlyUsedCacheEvictor,
        databaseProvider: DatabaseProvider
    ): SimpleCache = SimpleCache(File(context.cacheDir, "media"), evictor, databaseProvider)

    @Provides
    @Singleton
    fun provideDefaultBandwidthMeter(context: Context): DefaultBandwidthMeter =
        DefaultBandwidthMeter.Builder(context).build()

    /**
     * Util.getUserAgent joins the name "Picta" with the app's version name and platform details.
     */
    @Provides
    @Singleton
    fun provideUserAgent(context: Context): String = Util.getUserAgent(context, "Picta")

    /**
     * The bandwidth meter is the transfer listener, so every HTTP read feeds its bandwidth
     * estimate.
     */
    @Provides
    @Singleton
    fun provideHttpDataSourceFactory(
        userAgent: String,
        transferListener: DefaultBandwidthMeter
    ): HttpDataSource.Factory = DefaultHttpDataSourceFactory(userAgent, transferListener)

    /**
     * Local URIs such as file and content are read directly, and http(s) goes through the HTTP
     * factory, with transfers reported to the meter.
     */
    @Provides
    @Reusable
    fun provideDefaultDataSourceFactory(
        context: Context,
        bandwidthMeter: DefaultBandwidthMeter,
        factory: HttpDataSource.Factory
    ): DefaultDataSourceFactory = DefaultDataSourceFactory(context, bandwidthMeter, factory)

    @Provides
    fun provideCacheDataSink(cache: SimpleCache): CacheDataSink =
        CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE)

    /**
     * Serves data from the cache when present; otherwise reads upstream while the sink writes it
     * into the cache, and FileDataSource reads files already cached. FLAG_IGNORE_CACHE_ON_ERROR
     * sends the rest of a request upstream after a cache read error; the null is the event
     * listener.
     */
    @Provides
    fun provideCacheDataSource(
        cache: SimpleCache,
        dataSourceFactory: DefaultDataSourceFactory,
        cacheDataSink: CacheDataSink
    ): CacheDataSource = CacheDataSource(
        cache,
        dataSourceFactory.createDataSource(),
        FileDataSource(),
        cacheDataSink,
        CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
        null
    )

    /**
     * The Provider is asked on each call, so every DataSource handed out is a new CacheDataSource
     * with its own upstream and sink.
     */
    @Provides
    @Reusable
    fun provideDataSourceFactory(source: Provider<CacheDataSource>): DataSource.Factory =
        DataSource.Factory { source.get() }

    /**
     * This chunk source reads over the plain HTTP factory, without the cache.
     */
    @Provides
    @Reusable
    fun provideDefaultDashChunkSourceFactory(factory: HttpDataSource.Factory): DefaultDashChunkSource.Factory =
        DefaultDashChunkSource.Factory(factory)

    /**
     * DASH and HLS use the default data source for manifests and segments alike, so they bypass
     * the disk cache; only progressive media goes through it.
     */
    @Provides
    @Reusable
    fun provideDashMediaSourceFactory(factory: DefaultDataSourceFactory): DashMediaSource.Factory =
        DashMediaSource.Factory(factory)

    @Provides
    @Reusable
    fun provideHlsMediaSourceFactory(factory: DefaultDataSourceFactory): HlsMediaSource.Factory =
        HlsMediaSource.Factory(factory)

    @Provides
    @Reusable
    fun provideProgressiveMediaSourceFactory(factory: DataSource.Factory): ProgressiveMediaSource.Factory =
        ProgressiveMediaSource.Factory(factory)

    /**
     * Adaptive selection lets the selector switch among a renderer's tracks as bandwidth changes;
     * a selection override on that renderer takes precedence.
     */
    @Provides
    @Reusable
    fun provideTrackSelectionFactory(): ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()

    @Provides
    @Reusable
    fun provideDefaultTrackSelector(factory: ExoTrackSelection.Factory): DefaultTrackSelector =
        DefaultTrackSelector(factory)

    @Provides
    @Reusable
    fun provideDefaultRenderersFactory(context: Context): DefaultRenderersFactory = DefaultRenderersFactory(context)

    @Provides
    @Reusable
    fun provideLoadControl(): LoadControl = DefaultLoadControl()

    /**
     * The true flag lets the player manage audio focus itself with these attributes.
     */
    @Provides
    @Reusable
    fun provideExoPlayer(
        context: Context,
        renderersFactory: DefaultRenderersFactory,
        trackSelector: DefaultTrackSelector,
        loadControl: LoadControl,
        audioAttributes: AudioAttributes
    ): SimpleExoPlayer = SimpleExoPlayer.Builder(context, renderersFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setAudioAttributes(audioAttributes, true)
        .build()

    companion object {
        private const val MEDIA_CACHE_BYTES = 100L * 1024 * 1024
    }
}
