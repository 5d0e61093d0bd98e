/*
 * Stand-in for the Fragmentation library (me.yokeyword:fragmentationx), which no registry here serves:
 * an activity that loads root fragments into containers, finds and pops them, and offers Back to the
 * visible fragments before its own onBackPressedSupport.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportTransactions.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportTransactions.find(getSupportFragmentManager(), fragmentClass);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportTransactions.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void pop() {
        SupportTransactions.pop(getSupportFragmentManager());
    }

    public ISupportFragment getTopFragment() {
        return SupportTransactions.top(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (SupportTransactions.dispatchBack(getSupportFragmentManager())) return;
        onBackPressedSupport();
    }

    /** Pops the top fragment while more than one is stacked, else leaves the activity. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }

}
