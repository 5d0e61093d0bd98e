/*
 * Registers an injector for AuthActivity with dagger.android. The injector is a Dagger
 * subcomponent, and its builder goes into the map of injector factories, keyed by the activity
 * class, so the framework can look up the builder for that class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.auth.AuthActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityModule_ContributeAuthActivityActivity$app_release.AuthActivitySubcomponent.class)
public abstract class ActivityModule_ContributeAuthActivityActivity$app_release {

    /**
     * Puts the subcomponent builder into the map under the key AuthActivity.class; a second map
     * entry with the same key fails when Dagger builds the graph.
     */
    @Binds
    @IntoMap
    @ClassKey(AuthActivity.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthActivitySubcomponent.Builder builder);

    /**
     * Child graph: it sees the parent's bindings and adds those from FragmentBuildersModule.
     */
    @Subcomponent(modules = {FragmentBuildersModule.class})
    public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AuthActivity> {
        }
    }
}
