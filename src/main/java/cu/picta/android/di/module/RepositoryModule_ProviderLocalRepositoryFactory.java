/*
 * Builds a LocalRepository on demand by pulling a PictaDatabase from its provider and passing it
 * to the repository module's method, rejecting a null result.
 */
package cu.picta.android.di.module;

import cu.picta.android.db.PictaDatabase;
import cu.picta.android.repository.LocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RepositoryModule_ProviderLocalRepositoryFactory implements Factory<LocalRepository> {
    public final RepositoryModule module;

    public final Provider<PictaDatabase> databaseProvider;

    public RepositoryModule_ProviderLocalRepositoryFactory(RepositoryModule module,
            Provider<PictaDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public LocalRepository get() {
        // Queries the database provider on every call and runs the module method again each time;
        // nothing here caches the returned repository.
        return proxyProviderLocalRepository(module, databaseProvider.get());
    }

    public static RepositoryModule_ProviderLocalRepositoryFactory create(RepositoryModule module,
            Provider<PictaDatabase> databaseProvider) {
        return new RepositoryModule_ProviderLocalRepositoryFactory(module, databaseProvider);
    }

    // Static entry point that skips the providers: callers pass the module and database directly,
    // and a null from providerLocalRepository throws NullPointerException with the message below.
    public static LocalRepository proxyProviderLocalRepository(RepositoryModule instance, PictaDatabase database) {
        return Preconditions.checkNotNull(instance.providerLocalRepository(database),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
