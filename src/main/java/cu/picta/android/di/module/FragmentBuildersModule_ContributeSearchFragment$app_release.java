/*
 * Registers SearchFragment for class-keyed injection via a dedicated subcomponent, whose builder
 * becomes the factory for SearchFragment.class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.search.SearchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeSearchFragment$app_release {

    /**
     * Has no implementation: the binding aliases the subcomponent builder as a map value of type
     * AndroidInjector.Factory, which AndroidInjector.Builder already implements.
     */
    @Binds
    @IntoMap
    @ClassKey(SearchFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<SearchFragment> {
        }
    }

}
