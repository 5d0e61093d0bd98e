/*
 * Dagger factory for ExoPlayer's DefaultRenderersFactory. get() resolves a Context and passes it
 * to ExoModule.provideDefaultRenderersFactory, then rejects a null result.
 */
package cu.picta.android.di.module;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideDefaultRenderersFactoryFactory implements Factory<DefaultRenderersFactory> {

  public final ExoModule module;

  /**
   * Read on every get(), so each call can build a new renderers factory with the current Context
   * unless the binding is scoped.
   */
  public final Provider<Context> contextProvider;

  public ExoModule_ProvideDefaultRenderersFactoryFactory(ExoModule module, Provider<Context> contextProvider) {

    this.module = module;

    this.contextProvider = contextProvider;

  }

  public static ExoModule_ProvideDefaultRenderersFactoryFactory create(ExoModule module, Provider<Context> contextProvider) {

    return new ExoModule_ProvideDefaultRenderersFactoryFactory(module, contextProvider);

  }

  /**
   * Static so a component can call it with a Context it already holds. A null from the module
   * throws NullPointerException with the message shown.
   */
  public static DefaultRenderersFactory proxyProvideDefaultRenderersFactory(ExoModule instance, Context context) {

    return Preconditions.checkNotNull(instance.provideDefaultRenderersFactory(context), "Cannot return null from a non-@Nullable @Provides method");

  }

  @Override
  public DefaultRenderersFactory get() {

    return proxyProvideDefaultRenderersFactory(module, contextProvider.get());

  }

}
