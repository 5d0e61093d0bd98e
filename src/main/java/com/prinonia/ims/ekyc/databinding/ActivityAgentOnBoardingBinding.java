/*
 * Binds the views of the agent on-boarding activity layout to typed fields, so callers reach the
 * placeholder frame and the version-number text without any lookups. Every factory ends in the
 * constructor, either by inflating the layout or by wrapping a view that is already inflated. The
 * constructor maps the tagged views once and marks the binding dirty. The dirty-flag word is the
 * only mutable state and is guarded by the instance lock: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package com.prinonia.ims.ekyc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinonia.ims.ekyc.R;

public class ActivityAgentOnBoardingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the array that mapBindings returns. Slot 0 belongs to the
     * root, so the placeholder lands in slot 1 and the version text in slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_placeholder, 1);
        sViewsWithIds.put(R.id.agent_on_boarding_version_number, 2);

    }

    @NonNull
    public final TextView agentOnBoardingVersionNumber;
    @NonNull
    public final FrameLayout layoutPlaceholder;
    @NonNull
    private final CoordinatorLayout rootLayout;
    /**
     * Starts as -1L, with all 64 bits set, so the binding counts as pending from creation. The
     * constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityAgentOnBoardingBinding(@NonNull DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the root plus the two ids registered above. A smaller count would leave
        // no slot for index 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.agentOnBoardingVersionNumber = (TextView) bindings[2];
        this.layoutPlaceholder = (FrameLayout) bindings[1];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag now that mapping is done, and setRootTag records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityAgentOnBoardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAgentOnBoardingBinding bind(@NonNull View view,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout. A view from any other layout fails
        // here with a RuntimeException before any cast is attempted.
        if (!"layout/activity_agent_on_boarding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAgentOnBoardingBinding(bindingComponent, view);
    }

    @NonNull
    public static ActivityAgentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAgentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and
        // gets no parent layout parameters. bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_agent_on_boarding, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAgentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAgentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, which is then cast. With
        // attachToRoot true, the inflated view is added to root.
        return (ActivityAgentOnBoardingBinding) DataBindingUtil.inflate(
                inflater, R.layout.activity_agent_on_boarding, root, attachToRoot,
                bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so an invalidateAll that races with this
        // pass either counts now or leaves 1 for the next pass. The layout holds no expressions,
        // so no view is written.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Sets the flag under the lock before requestRebind, so the scheduled pass finds work
        // pending.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
