/*
 * Supplies a SimpleCache to Dagger by combining a Context, a LeastRecentlyUsedCacheEvictor and a
 * DatabaseProvider in ExoModule.provideSimpleCache, each taken from its own Provider. get resolves
 * the three providers left to right and routes them through the static proxy, which throws a
 * NullPointerException if the module returns null. Construction only stores references, so a
 * failing provider surfaces at get, not at create.
 */
package cu.picta.android.di.module;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideSimpleCacheFactory implements Factory<SimpleCache> {
  public final ExoModule module;

  public final Provider<Context> contextProvider;

  public final Provider<LeastRecentlyUsedCacheEvictor> evictorProvider;

  /**
   * Despite its name, this field is a javax.inject.Provider that yields the DatabaseProvider
   * handed to the module, not a DatabaseProvider itself.
   */
  public final Provider<DatabaseProvider> databaseProvider;

  public ExoModule_ProvideSimpleCacheFactory(ExoModule module, Provider<Context> contextProvider,
      Provider<LeastRecentlyUsedCacheEvictor> evictorProvider,
      Provider<DatabaseProvider> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.evictorProvider = evictorProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SimpleCache get() {
    return proxyProvideSimpleCache(module, contextProvider.get(), evictorProvider.get(), databaseProvider.get());
  }

  public static ExoModule_ProvideSimpleCacheFactory create(ExoModule module,
      Provider<Context> contextProvider, Provider<LeastRecentlyUsedCacheEvictor> evictorProvider,
      Provider<DatabaseProvider> databaseProvider) {
    return new ExoModule_ProvideSimpleCacheFactory(module, contextProvider, evictorProvider, databaseProvider);
  }

  public static SimpleCache proxyProvideSimpleCache(ExoModule instance, Context context,
      LeastRecentlyUsedCacheEvictor evictor, DatabaseProvider databaseProvider) {
    return Preconditions.checkNotNull(instance.provideSimpleCache(context, evictor, databaseProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
