/*
 * Supplies a LeastRecentlyUsedCacheEvictor to Dagger by calling
 * ExoModule.provideLeastRecentlyUsedCacheEvictor with no arguments. The factory has no providers
 * of its own, so get only delegates to the static proxy, which throws a NullPointerException if
 * the module returns null.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoModule_ProvideLeastRecentlyUsedCacheEvictorFactory implements Factory<LeastRecentlyUsedCacheEvictor> {
  public final ExoModule module;

  public ExoModule_ProvideLeastRecentlyUsedCacheEvictorFactory(ExoModule module) {
    this.module = module;
  }

  @Override
  public LeastRecentlyUsedCacheEvictor get() {
    // Nothing is cached in this class, so each call reaches the module method again.
    return proxyProvideLeastRecentlyUsedCacheEvictor(module);
  }

  public static ExoModule_ProvideLeastRecentlyUsedCacheEvictorFactory create(ExoModule module) {
    return new ExoModule_ProvideLeastRecentlyUsedCacheEvictorFactory(module);
  }

  public static LeastRecentlyUsedCacheEvictor proxyProvideLeastRecentlyUsedCacheEvictor(
      ExoModule instance) {
    return Preconditions.checkNotNull(instance.provideLeastRecentlyUsedCacheEvictor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
