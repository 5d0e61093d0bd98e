/*
 * Supplies injection for SubscriptionsFragment by declaring a subcomponent for it and binding that
 * subcomponent's builder as the map value under SubscriptionsFragment.class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.subscriptions.SubscriptionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeSubscriptionsFragment$app_release.SubscriptionsFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeSubscriptionsFragment$app_release {

    @Binds
    @IntoMap
    @ClassKey(SubscriptionsFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SubscriptionsFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent lists no modules of its own, so it resolves the fragment's dependencies
     * from bindings in the enclosing component.
     */
    @Subcomponent
    public interface SubscriptionsFragmentSubcomponent extends AndroidInjector<SubscriptionsFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<SubscriptionsFragment> {
        }
    }
}
