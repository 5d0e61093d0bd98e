/*
 * Binds the customer on-boarding activity layout, exposing its placeholder frame as a typed field.
 * The bind and inflate overloads either wrap an existing root or inflate the layout, and they fill
 * in the default DataBindingComponent when none is given. Construction maps the single tagged view
 * plus the root, records the binding on the root view and schedules a rebind. mDirtyFlags, read
 * and written only while holding the instance lock, tracks whether a rebind is still owed; with no
 * variables, a rebind changes no view.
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

import com.prinonia.ims.ekyc.R;

public class ActivityCustomerOnBoardingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the placeholder id is registered, at index 1, because index 0 is always the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_placeholder, 1);

    }

    @NonNull
    public final FrameLayout layoutPlaceholder;
    @NonNull
    private final CoordinatorLayout rootLayout;
    /**
     * -1L sets every bit, so hasPendingBindings reports true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCustomerOnBoardingBinding(@NonNull DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 2 covers the root at 0 and the placeholder at 1. The array order follows
        // sViewsWithIds, not the field order.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutPlaceholder = (FrameLayout) bindings[1];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The tag that identified the layout is cleared once mapping has used it, and setRootTag
        // then ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityCustomerOnBoardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerOnBoardingBinding bind(@NonNull View view,
                                                         @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, by throwing a RuntimeException
        // that reports the tag it found. A view inflated without data binding fails here.
        if (!"layout/activity_customer_on_boarding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerOnBoardingBinding(bindingComponent, view);
    }

    @NonNull
    public static ActivityCustomerOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable DataBindingComponent bindingComponent) {
        // Parent is null and attachToRoot is false, so the root is built standalone before its tag
        // is checked.
        return bind(inflater.inflate(R.layout.activity_customer_on_boarding, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCustomerOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot,
                                                            @Nullable DataBindingComponent bindingComponent) {
        // This path leaves inflation and binding creation to DataBindingUtil, so root and
        // attachToRoot behave as they do in LayoutInflater.
        return (ActivityCustomerOnBoardingBinding) DataBindingUtil.inflate(
                inflater, R.layout.activity_customer_on_boarding, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read-and-reset happens as one step under the lock, so flags set by another thread
        // are never lost between the read and the clear.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a rebind is owed, for example right after construction, until
            // executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Marks the binding dirty before scheduling, so the rebind that follows sees work to do.
        synchronized (this) {
            mDirtyFlags = 1;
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
