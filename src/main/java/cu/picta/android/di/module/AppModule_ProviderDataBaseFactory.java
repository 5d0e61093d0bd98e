/*
 * Dagger factory for PictaDatabase. Each get() first resolves the Application from appProvider,
 * then passes it to AppModule.providerDataBase and rejects a null result.
 */
package cu.picta.android.di.module;

import android.app.Application;

import cu.picta.android.db.PictaDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderDataBaseFactory implements Factory<PictaDatabase> {

    public final AppModule module;

    /**
     * Stored as a Provider and read only inside get(), so the Application binding is not touched
     * until a database is requested.
     */
    public final Provider<Application> appProvider;

    public AppModule_ProviderDataBaseFactory(AppModule module, Provider<Application> appProvider) {

        this.module = module;

        this.appProvider = appProvider;

    }

    public static AppModule_ProviderDataBaseFactory create(AppModule module, Provider<Application> appProvider) {

        return new AppModule_ProviderDataBaseFactory(module, appProvider);

    }

    /**
     * A null return from the module throws NullPointerException here instead of reaching the
     * classes that are injected.
     */
    public static PictaDatabase proxyProviderDataBase(AppModule instance, Application app) {

        return Preconditions.checkNotNull(instance.providerDataBase(app), "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public PictaDatabase get() {

        return proxyProviderDataBase(module, appProvider.get());

    }

}
