/*
 * Provides the two repositories as @Singleton bindings, so every consumer in the component shares
 * one LocalRepository and one NetworkRepository. Each is created on first request from
 * dependencies bound elsewhere in the graph.
 */
package cu.picta.android.di.module

import cu.picta.android.api.services.AuthServices
import cu.picta.android.api.services.BaseServices
import cu.picta.android.db.PictaDatabase
import cu.picta.android.preferences.Preferences
import cu.picta.android.repository.LocalRepository
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.rxdownload.RxDownloader

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun providerLocalRepository(database: PictaDatabase) = LocalRepository(database)

    /**
     * The return type is inferred from the expression body, so the key bound is the concrete
     * NetworkRepository.
     */
    @Provides
    @Singleton
    fun providerNetworkRepository(
        preferences: Preferences,
        baseServices: BaseServices,
        authServices:AuthServices,
        rxDownloader: RxDownloader
    ) = NetworkRepository(preferences,baseServices,authServices,rxDownloader)

}
