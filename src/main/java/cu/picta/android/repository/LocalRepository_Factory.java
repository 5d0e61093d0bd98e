/*
 * Builds a LocalRepository around the PictaDatabase supplied through a Dagger provider; get()
 * resolves the database and passes it to the static newLocalRepository.
 */
package cu.picta.android.repository;

import cu.picta.android.db.PictaDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalRepository_Factory implements Factory<LocalRepository> {
  public final Provider<PictaDatabase> databaseProvider;

  public LocalRepository_Factory(Provider<PictaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalRepository get() {
    // Each call makes a new repository; whether the database instance is shared across calls
    // depends on the provider's scope, not on this class.
    return newLocalRepository(databaseProvider.get());
  }

  public static LocalRepository_Factory create(Provider<PictaDatabase> databaseProvider) {
    return new LocalRepository_Factory(databaseProvider);
  }

  public static LocalRepository newLocalRepository(PictaDatabase database) {
    return new LocalRepository(database);
  }
}
