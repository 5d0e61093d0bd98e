/*
 * Contributes an injector for ChannelContainerFragment. The subcomponent declared here performs
 * the injection, and the @Binds method exposes its builder in the map that dagger.android consults
 * by class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.channel.container.ChannelContainerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeChannelContainerFragment$app_release.ChannelContainerFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeChannelContainerFragment$app_release {
  @Binds
  @IntoMap
  @ClassKey(ChannelContainerFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChannelContainerFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ChannelContainerFragmentSubcomponent extends AndroidInjector<ChannelContainerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChannelContainerFragment> {}
  }
}
