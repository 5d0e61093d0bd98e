/*
 * Dagger factory that returns AppModule.providerRxBus() on each get() and rejects a null result.
 */
package cu.picta.android.di.module;

import cu.picta.android.util.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProviderRxBusFactory implements Factory<RxBus> {

    public final AppModule module;

    public AppModule_ProviderRxBusFactory(AppModule module) {

        this.module = module;

    }

    public static AppModule_ProviderRxBusFactory create(AppModule module) {

        return new AppModule_ProviderRxBusFactory(module);

    }

    /**
     * Static so a component can call the module directly without building this factory; it needs
     * no inputs apart from the module.
     */
    public static RxBus proxyProviderRxBus(AppModule instance) {

        return Preconditions.checkNotNull(instance.providerRxBus(), "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public RxBus get() {

        return proxyProviderRxBus(module);

    }

}
