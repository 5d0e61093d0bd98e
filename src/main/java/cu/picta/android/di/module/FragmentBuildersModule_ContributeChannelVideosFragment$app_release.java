/*
 * Gives ChannelVideosFragment its own injector subcomponent and registers that subcomponent's
 * builder under ChannelVideosFragment.class in the injector factory map.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.channel.videos.ChannelVideosFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeChannelVideosFragment$app_release.ChannelVideosFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeChannelVideosFragment$app_release {
  /**
   * The map key must be unique across all contributing modules, and a second entry for the same
   * class would fail the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(ChannelVideosFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChannelVideosFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ChannelVideosFragmentSubcomponent extends AndroidInjector<ChannelVideosFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChannelVideosFragment> {}
  }
}
