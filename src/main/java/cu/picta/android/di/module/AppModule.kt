/*
 * Supplies app-wide objects: Context from the bound Application, the database, an event bus and a
 * downloader. It also pulls in the view-model and repository modules.
 */
package cu.picta.android.di.module

import android.app.Application
import android.content.Context

import androidx.room.Room

import cu.picta.android.db.PictaDatabase
import cu.picta.android.rxdownload.RxDownloader
import cu.picta.android.util.RxBus

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

@Module(includes = [ViewModelModule::class, RepositoryModule::class])
class AppModule {

    @Provides
    fun providersApplication(app: Application): Context = app

    /**
     * This is unscoped, so every injection point gets its own new CompositeDisposable.
     */
    @Provides
    internal fun provideCompositeDisposable(): CompositeDisposable {
        return CompositeDisposable()
    }

    /**
     * There is one database per component. After a version change with no migration, Room deletes
     * the file and recreates it.
     */
    @Provides
    @Singleton
    fun providerDataBase(app: Application): PictaDatabase = Room.databaseBuilder(
        app,
        PictaDatabase::class.java,
        "picta-database.db"
    ).fallbackToDestructiveMigration().build()

    @Provides
    @Singleton
    fun providerRxBus() = RxBus()

    @Provides
    @Singleton
    fun providerRxDownload(context: Context) = RxDownloader(context)
}
