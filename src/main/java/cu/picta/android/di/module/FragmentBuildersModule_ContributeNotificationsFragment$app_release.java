/*
 * Lets NotificationsFragment be injected through the class-keyed factory map: a subcomponent for
 * the fragment, plus a binding that stores its builder as that key's factory.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.notification.NotificationsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
        FragmentBuildersModule_ContributeNotificationsFragment$app_release.NotificationsFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeNotificationsFragment$app_release {

    /**
     * The wildcard Factory type lets entries for different fragment classes share one map; the
     * key, not the value type, picks the entry.
     */
    @Binds
    @IntoMap
    @ClassKey(NotificationsFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            NotificationsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface NotificationsFragmentSubcomponent extends AndroidInjector<NotificationsFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<NotificationsFragment> {
        }
    }
}
