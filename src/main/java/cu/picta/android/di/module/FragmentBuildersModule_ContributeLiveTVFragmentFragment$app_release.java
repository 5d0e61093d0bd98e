/*
 * Wires LiveTVFragment into injection by class: a subcomponent bound to that fragment type, and a
 * map entry that hands its builder out as the factory.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.livetv.LiveTVFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
        FragmentBuildersModule_ContributeLiveTVFragmentFragment$app_release.LiveTVFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeLiveTVFragmentFragment$app_release {

    @Binds
    @IntoMap
    @ClassKey(LiveTVFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LiveTVFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface LiveTVFragmentSubcomponent extends AndroidInjector<LiveTVFragment> {

        /**
         * Has no body of its own; the inherited builder takes the fragment as its seed instance
         * and builds the subcomponent that injects it.
         */
        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<LiveTVFragment> {
        }
    }
}
