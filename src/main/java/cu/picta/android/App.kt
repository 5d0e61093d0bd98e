package cu.picta.android

import android.app.Activity
import android.app.Application
import android.app.Service

import cu.picta.android.di.component.DaggerAppComponent

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector

import javax.inject.Inject

/**
 * Builds the app's component with itself and receives the activity and service injectors that
 * AndroidInjection asks for.
 */
class App : Application(), HasActivityInjector, HasServiceInjector {

    companion object {
        /**
         * The running application, for the settings (resources) that modules built without a
         * Context read.
         */
        lateinit var instance: App
            private set
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var serviceInjector: DispatchingAndroidInjector<Service>

    override fun onCreate() {
        super.onCreate()
        instance = this
        DaggerAppComponent.builder().application(this).build().inject(this)
    }

    override fun activityInjector(): AndroidInjector<Activity> = androidInjector

    override fun serviceInjector(): AndroidInjector<Service> = serviceInjector
}
