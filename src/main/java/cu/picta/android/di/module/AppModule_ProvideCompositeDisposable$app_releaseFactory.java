/*
 * Dagger factory for the CompositeDisposable binding. Each get() calls
 * AppModule.provideCompositeDisposable$app_release again, so this class caches nothing; whether
 * callers share one instance depends on how the component wraps the factory.
 */
package cu.picta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class AppModule_ProvideCompositeDisposable$app_releaseFactory implements Factory<CompositeDisposable> {

    public final AppModule module;

    public AppModule_ProvideCompositeDisposable$app_releaseFactory(AppModule module) {

        this.module = module;

    }

    public static AppModule_ProvideCompositeDisposable$app_releaseFactory create(AppModule module) {

        return new AppModule_ProvideCompositeDisposable$app_releaseFactory(module);

    }

    /**
     * Static so a component can call the module method without building a factory. A null return
     * throws NullPointerException with the message shown.
     */
    public static CompositeDisposable proxyProvideCompositeDisposable$app_release(AppModule instance) {

        return Preconditions.checkNotNull(instance.provideCompositeDisposable$app_release(), "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public CompositeDisposable get() {

        return proxyProvideCompositeDisposable$app_release(module);

    }

}
