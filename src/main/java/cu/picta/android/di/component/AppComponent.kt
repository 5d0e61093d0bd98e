/*
 * Root Dagger graph built from the listed modules and scoped Singleton, so @Singleton providers
 * give one shared instance per component. Calling inject fills the fields of App.
 */
package cu.picta.android.di.component

import android.app.Application

import cu.picta.android.App
import cu.picta.android.di.module.ActivityModule
import cu.picta.android.di.module.AppModule
import cu.picta.android.di.module.ExoModule
import cu.picta.android.di.module.RestModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        RestModule::class,
        ExoModule::class,
        ActivityModule::class
    ]
)
@Singleton
interface AppComponent {
    fun inject(app: App)

    @Component.Builder
    interface Builder {
        // The Application passed here is bound into the graph, and AppModule turns it into Context
        // and the database.
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

}
