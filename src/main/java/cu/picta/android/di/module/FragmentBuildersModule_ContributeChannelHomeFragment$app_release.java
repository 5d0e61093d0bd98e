/*
 * Wires ChannelHomeFragment into dagger.android member injection by declaring a subcomponent for
 * it and mapping ChannelHomeFragment.class to that subcomponent's builder.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.channel.home.ChannelHomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeChannelHomeFragment$app_release.ChannelHomeFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeChannelHomeFragment$app_release {
  @Binds
  @IntoMap
  @ClassKey(ChannelHomeFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChannelHomeFragmentSubcomponent.Builder builder);

  /**
   * This subcomponent has no modules, so it injects ChannelHomeFragment only with bindings
   * inherited from its parent component.
   */
  @Subcomponent
  public interface ChannelHomeFragmentSubcomponent extends AndroidInjector<ChannelHomeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChannelHomeFragment> {}
  }
}
