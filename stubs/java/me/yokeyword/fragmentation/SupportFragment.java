/*
 * Stand-in for the Fragmentation library (me.yokeyword:fragmentationx), which no registry here serves:
 * a fragment that starts and pops fragments in its own container or in child containers, and tells when
 * it becomes visible to the user (resumed, not hidden, the page shown in a pager, its parent visible).
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    /**
     * Typed as FragmentActivity here, whereas the library types this field as its SupportActivity.
     */
    protected FragmentActivity _mActivity;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(shouldBeVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchVisible(shouldBeVisible());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(shouldBeVisible());
    }

    private boolean shouldBeVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = !(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible();
        return isResumed() && !isHidden() && getUserVisibleHint() && parentVisible;
    }

    /**
     * Becoming visible is told after the next frame (once menus invalidated by this screen are built);
     * becoming invisible is told at once.
     */
    private void dispatchVisible(boolean visible) {
        View view = getView();
        if (visible && view != null) {
            view.postOnAnimation(() -> applyVisible(shouldBeVisible()));
        } else {
            applyVisible(visible);
        }
    }

    private void applyVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) onSupportVisible(); else onSupportInvisible();
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                SupportFragment supportChild = (SupportFragment) child;
                supportChild.dispatchVisible(visible && supportChild.shouldBeVisible());
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    /** Back for this fragment; true when handled here. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Null here, whereas the library's default hands back the animator set on its activity.
        return null;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportTransactions.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        SupportTransactions.start(getParentFragmentManager(), this, toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        SupportTransactions.startWithPop(getParentFragmentManager(), this, toFragment);
    }

    public void pop() {
        SupportTransactions.pop(getParentFragmentManager());
    }

    public void popChild() {
        SupportTransactions.pop(getChildFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportTransactions.popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportTransactions.find(getChildFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopChildFragment() {
        return SupportTransactions.top(getChildFragmentManager());
    }

    protected void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideSoftInput() {
        View view = getView();
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
