/*
 * Wires VideoPlayerFragment into class-keyed injection, with a subcomponent dedicated to that
 * fragment and a binding that exposes its builder as the factory.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeVideoPlayerFragment$app_release.VideoPlayerFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeVideoPlayerFragment$app_release {

    /**
     * The map key is the fragment class object; the ClassKey, the import and the subcomponent type
     * argument must all keep naming VideoPlayerFragment.
     */
    @Binds
    @IntoMap
    @ClassKey(VideoPlayerFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VideoPlayerFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface VideoPlayerFragmentSubcomponent extends AndroidInjector<VideoPlayerFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<VideoPlayerFragment> {
        }
    }
}
