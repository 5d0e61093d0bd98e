/*
 * Dagger factory for DefaultBandwidthMeter. get() resolves a Context and passes it to
 * ExoModule.provideDefaultBandwidthMeter, then rejects a null result.
 */
package cu.picta.android.di.module;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideDefaultBandwidthMeterFactory implements Factory<DefaultBandwidthMeter> {

  public final ExoModule module;

  /**
   * Resolved on each get(). The DefaultDataSourceFactory factory takes a Provider of this meter
   * type, so if the binding is unscoped, each data source factory it builds gets its own meter.
   */
  public final Provider<Context> contextProvider;

  public ExoModule_ProvideDefaultBandwidthMeterFactory(ExoModule module, Provider<Context> contextProvider) {

    this.module = module;

    this.contextProvider = contextProvider;

  }

  public static ExoModule_ProvideDefaultBandwidthMeterFactory create(ExoModule module, Provider<Context> contextProvider) {

    return new ExoModule_ProvideDefaultBandwidthMeterFactory(module, contextProvider);

  }

  /**
   * A null from the module throws NullPointerException here.
   */
  public static DefaultBandwidthMeter proxyProvideDefaultBandwidthMeter(ExoModule instance, Context context) {

    return Preconditions.checkNotNull(instance.provideDefaultBandwidthMeter(context), "Cannot return null from a non-@Nullable @Provides method");

  }

  @Override
  public DefaultBandwidthMeter get() {

    return proxyProvideDefaultBandwidthMeter(module, contextProvider.get());

  }

}
