/*
 * Stand-in for the Fragmentation library (me.yokeyword:fragmentationx): the fragment transactions that
 * SupportActivity and SupportFragment share (load a root, start on top, pop, find).
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class SupportTransactions {
    private SupportTransactions() {
    }

    /** Adds a first fragment to a container; like every started fragment it gets a back stack entry. */
    static void loadRoot(FragmentManager manager, int containerId, ISupportFragment fragment) {
        Fragment root = (Fragment) fragment;
        manager.beginTransaction().add(containerId, root, root.getClass().getName())
                .addToBackStack(root.getClass().getName()).commit();
        manager.executePendingTransactions();
    }

    /** Adds the fragment over the given one in the same container, on the back stack. */
    static void start(FragmentManager manager, Fragment from, ISupportFragment fragment) {
        Fragment to = (Fragment) fragment;
        FragmentTransaction transaction = manager.beginTransaction();
        FragmentAnimator animator = fragment.onCreateFragmentAnimator();
        if (animator != null) {
            transaction.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        transaction.add(from.getId(), to, to.getClass().getName()).hide(from)
                .addToBackStack(to.getClass().getName()).commit();
        manager.executePendingTransactions();
    }

    /**
     * Puts the fragment in place of the given one (the top one), which leaves for good. Like the pops below it is
     * queued on the main thread, so it takes effect after the caller returns.
     */
    static void startWithPop(FragmentManager manager, Fragment from, ISupportFragment fragment) {
        Fragment to = (Fragment) fragment;
        int containerId = from.getId();
        manager.popBackStack();
        manager.beginTransaction().add(containerId, to, to.getClass().getName())
                .addToBackStack(to.getClass().getName()).commit();
    }

    static void pop(FragmentManager manager) {
        manager.popBackStack();
    }

    /** Pops back to the fragment of the given class, and pops that one too when includeTarget. */
    static void popTo(FragmentManager manager, Class<?> target, boolean includeTarget) {
        String name = target.getName();
        for (int i = manager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(manager.getBackStackEntryAt(i).getName())) {
                manager.popBackStack(name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T find(FragmentManager manager, Class<T> type) {
        return (T) manager.findFragmentByTag(type.getName());
    }

    static ISupportFragment top(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Offers Back to the active fragment (the top one shown, looked for down through the child managers),
     * then to each of its parents, until one handles it.
     */
    static boolean dispatchBack(FragmentManager manager) {
        Fragment active = active(manager);
        for (Fragment fragment = active; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment instanceof ISupportFragment && ((ISupportFragment) fragment).onBackPressedSupport()) return true;
        }
        return false;
    }

    private static Fragment active(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                Fragment child = active(fragment.getChildFragmentManager());
                return child != null ? child : fragment;
            }
        }
        return null;
    }
}
