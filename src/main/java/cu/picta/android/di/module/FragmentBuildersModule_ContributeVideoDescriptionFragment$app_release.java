/*
 * Lets VideoDescriptionFragment receive its dependencies through the fragment injector map: the
 * module lists a subcomponent for it and maps VideoDescriptionFragment.class to that
 * subcomponent's builder.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.player.description.VideoDescriptionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeVideoDescriptionFragment$app_release.VideoDescriptionFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeVideoDescriptionFragment$app_release {

    @Binds
    @IntoMap
    @ClassKey(VideoDescriptionFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VideoDescriptionFragmentSubcomponent.Builder builder);

    /**
     * Installs no modules, so it draws only on bindings visible from its parent component when
     * injecting VideoDescriptionFragment.
     */
    @Subcomponent
    public interface VideoDescriptionFragmentSubcomponent extends AndroidInjector<VideoDescriptionFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<VideoDescriptionFragment> {
        }
    }
}
