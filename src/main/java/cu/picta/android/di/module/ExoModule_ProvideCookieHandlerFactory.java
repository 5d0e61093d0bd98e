/*
 * Dagger factory that offers a CookieManager under the wider java.net.CookieHandler type. get()
 * resolves the manager and passes it to ExoModule.provideCookieHandler, then rejects a null
 * result.
 */
package cu.picta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieHandler;
import java.net.CookieManager;

import javax.inject.Provider;

public final class ExoModule_ProvideCookieHandlerFactory implements Factory<CookieHandler> {

    public final ExoModule module;

    /**
     * Resolved on each get(), so every handler gets its own manager unless the CookieManager
     * binding is scoped. CookieManager extends CookieHandler, so the module can return the manager
     * it is given.
     */
    public final Provider<CookieManager> cookieManagerProvider;

    public ExoModule_ProvideCookieHandlerFactory(ExoModule module, Provider<CookieManager> cookieManagerProvider) {

        this.module = module;

        this.cookieManagerProvider = cookieManagerProvider;

    }

    public static ExoModule_ProvideCookieHandlerFactory create(ExoModule module, Provider<CookieManager> cookieManagerProvider) {

        return new ExoModule_ProvideCookieHandlerFactory(module, cookieManagerProvider);

    }

    /**
     * A null return throws NullPointerException with the message shown.
     */
    public static CookieHandler proxyProvideCookieHandler(ExoModule instance, CookieManager cookieManager) {

        return Preconditions.checkNotNull(instance.provideCookieHandler(cookieManager), "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public CookieHandler get() {

        return proxyProvideCookieHandler(module, cookieManagerProvider.get());

    }

}
