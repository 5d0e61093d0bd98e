/*
 * Registers member injection for CommentsFragment through a dedicated subcomponent whose builder
 * is bound into the class-keyed AndroidInjector.Factory map.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.player.comments.CommentsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeCommentsFragment$app_release.CommentsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeCommentsFragment$app_release {
  @Binds
  @IntoMap
  @ClassKey(CommentsFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CommentsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CommentsFragmentSubcomponent extends AndroidInjector<CommentsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CommentsFragment> {}
  }
}
