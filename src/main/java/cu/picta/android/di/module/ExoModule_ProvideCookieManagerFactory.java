/*
 * Dagger factory that returns ExoModule.provideCookieManager() on every get() and turns a null
 * result into a NullPointerException.
 */
package cu.picta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

public final class ExoModule_ProvideCookieManagerFactory implements Factory<CookieManager> {

    public final ExoModule module;

    public ExoModule_ProvideCookieManagerFactory(ExoModule module) {

        this.module = module;

    }

    public static ExoModule_ProvideCookieManagerFactory create(ExoModule module) {

        return new ExoModule_ProvideCookieManagerFactory(module);

    }

    /**
     * Needs no inputs, so unlike the cookie handler factory it holds only the module. Its result
     * type matches the Provider<CookieManager> that the handler factory takes.
     */
    public static CookieManager proxyProvideCookieManager(ExoModule instance) {

        return Preconditions.checkNotNull(instance.provideCookieManager(), "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public CookieManager get() {

        return proxyProvideCookieManager(module);

    }

}
