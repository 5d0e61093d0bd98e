/*
 * Dagger factory for ExoPlayer's DatabaseProvider. get() resolves a Context and passes it to
 * ExoModule.provideDatabaseProvider, then rejects a null result. It is a separate binding from
 * AppModule's PictaDatabase.
 */
package cu.picta.android.di.module;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideDatabaseProviderFactory implements Factory<DatabaseProvider> {

  public final ExoModule module;

  /**
   * Read on every get(), so each call can create a new provider unless the binding is scoped.
   */
  public final Provider<Context> contextProvider;

  public ExoModule_ProvideDatabaseProviderFactory(ExoModule module, Provider<Context> contextProvider) {

    this.module = module;

    this.contextProvider = contextProvider;

  }

  public static ExoModule_ProvideDatabaseProviderFactory create(ExoModule module, Provider<Context> contextProvider) {

    return new ExoModule_ProvideDatabaseProviderFactory(module, contextProvider);

  }

  /**
   * A null from the module throws NullPointerException with the message shown.
   */
  public static DatabaseProvider proxyProvideDatabaseProvider(ExoModule instance, Context context) {

    return Preconditions.checkNotNull(instance.provideDatabaseProvider(context), "Cannot return null from a non-@Nullable @Provides method");

  }

  @Override
  public DatabaseProvider get() {

    return proxyProvideDatabaseProvider(module, contextProvider.get());


  }

}
