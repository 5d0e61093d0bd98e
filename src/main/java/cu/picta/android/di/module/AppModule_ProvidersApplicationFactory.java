/*
 * Dagger factory that turns the Application binding into a Context binding. get() resolves the
 * Application and passes it through AppModule.providersApplication, with a null check on the
 * result.
 */
package cu.picta.android.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidersApplicationFactory implements Factory<Context> {

    public final AppModule module;

    /**
     * Resolved on every get(), not when the factory is built, so the Application binding is read
     * again each time.
     */
    public final Provider<Application> appProvider;

    public AppModule_ProvidersApplicationFactory(AppModule module, Provider<Application> appProvider) {

        this.module = module;

        this.appProvider = appProvider;

    }

    public static AppModule_ProvidersApplicationFactory create(AppModule module, Provider<Application> appProvider) {

        return new AppModule_ProvidersApplicationFactory(module, appProvider);

    }

    /**
     * Both arguments come from the caller. The only check is on the return value, which throws
     * NullPointerException if the module gives null.
     */
    public static Context proxyProvidersApplication(AppModule instance, Application app) {

        return Preconditions.checkNotNull(instance.providersApplication(app), "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public Context get() {

        return proxyProvidersApplication(module, appProvider.get());

    }

}
