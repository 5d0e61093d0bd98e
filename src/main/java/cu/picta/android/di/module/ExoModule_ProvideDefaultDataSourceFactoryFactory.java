/*
 * Dagger factory for DefaultDataSourceFactory, built from three bindings: a Context, a
 * DefaultBandwidthMeter and an HttpDataSource.Factory. get() resolves them and passes them to
 * ExoModule.provideDefaultDataSourceFactory, then rejects a null result. The CacheDataSource and
 * DashMediaSource.Factory factories in this package take Provider<DefaultDataSourceFactory>, the
 * type this factory produces.
 */
package cu.picta.android.di.module;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideDefaultDataSourceFactoryFactory implements Factory<DefaultDataSourceFactory> {

    public final ExoModule module;

    public final Provider<Context> contextProvider;

    /**
     * If this binding is unscoped, each get() gets a new meter, which then measures only the
     * traffic of the data source factory built with it.
     */
    public final Provider<DefaultBandwidthMeter> bandwidthMeterProvider;

    /**
     * The DASH chunk source factory takes the same provider type, so the two share one HTTP
     * factory only if that binding is scoped.
     */
    public final Provider<HttpDataSource.Factory> factoryProvider;

    public ExoModule_ProvideDefaultDataSourceFactoryFactory(ExoModule module, Provider<Context> contextProvider, Provider<DefaultBandwidthMeter> bandwidthMeterProvider, Provider<HttpDataSource.Factory> factoryProvider) {

        this.module = module;

        this.contextProvider = contextProvider;

        this.bandwidthMeterProvider = bandwidthMeterProvider;

        this.factoryProvider = factoryProvider;

    }

    public static ExoModule_ProvideDefaultDataSourceFactoryFactory create(ExoModule module, Provider<Context> contextProvider, Provider<DefaultBandwidthMeter> bandwidthMeterProvider, Provider<HttpDataSource.Factory> factoryProvider) {

        return new ExoModule_ProvideDefaultDataSourceFactoryFactory(module, contextProvider, bandwidthMeterProvider, factoryProvider);
    }

    /**
     * Static so a component can pass instances it already holds. A null from the module throws
     * NullPointerException.
     */
    public static DefaultDataSourceFactory proxyProvideDefaultDataSourceFactory(ExoModule instance, Context context, DefaultBandwidthMeter bandwidthMeter, HttpDataSource.Factory factory) {

        return Preconditions.checkNotNull(instance.provideDefaultDataSourceFactory(context, bandwidthMeter, factory), "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public DefaultDataSourceFactory get() {

        // Arguments are evaluated left to right: first the Context, then the meter, then the HTTP
        // factory. Each call builds a new DefaultDataSourceFactory unless the component caches
        // this factory.
        return proxyProvideDefaultDataSourceFactory(module, contextProvider.get(), bandwidthMeterProvider.get(), factoryProvider.get());

    }

}
