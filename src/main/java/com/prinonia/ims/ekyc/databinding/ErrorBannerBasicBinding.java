/*
 * Binds the basic error banner layout, exposing the message text and the cancel image as typed
 * fields. The inflate overloads create the layout, and bind validates an existing root; each route
 * then runs the constructor. The constructor casts the mapped views into the fields, clears the
 * root's tag, records the binding and invalidates it. mDirtyFlags is the sole mutable state,
 * guarded by the instance lock, and a rebind only clears it because the layout binds no data.
 */
package com.prinonia.ims.ekyc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonia.ims.ekyc.R;

public class ErrorBannerBasicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The message text sits at index 1 and the cancel image at index 2. Index 0 is reserved for
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_error_message, 1);
        sViewsWithIds.put(R.id.iv_error_cancel, 2);

    }

    @NonNull
    public final ImageView ivErrorCancel;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView tvErrorMessage;
    /**
     * -1L sets every bit, so a fresh binding is dirty until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ErrorBannerBasicBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 holds the root and the two registered views. An id placed past this size
        // would find no slot in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Casts follow the indices above: slot 2 becomes the ImageView and slot 1 the TextView.
        this.ivErrorCancel = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The layout tag is no longer needed after mapping and is cleared before setRootTag stores
        // the binding.
        this.rootLayout.setTag(null);
        this.tvErrorMessage = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ErrorBannerBasicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ErrorBannerBasicBinding bind(@NonNull View view,
                                               @Nullable DataBindingComponent bindingComponent) {
        // A root tagged for a different layout is refused with a RuntimeException that includes
        // the tag it actually carries.
        if (!"layout/error_banner_basic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ErrorBannerBasicBinding(bindingComponent, view);
    }

    @NonNull
    public static ErrorBannerBasicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ErrorBannerBasicBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent bindingComponent) {
        // Standalone inflation, with no parent and no attach, produces the root whose tag bind
        // then verifies.
        return bind(inflater.inflate(R.layout.error_banner_basic, null, false), bindingComponent);
    }

    @NonNull
    public static ErrorBannerBasicBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ErrorBannerBasicBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation and attaching, and the result is cast to this binding
        // type.
        return (ErrorBannerBasicBinding) DataBindingUtil.inflate(
                inflater, R.layout.error_banner_basic, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset atomically under the lock. The banner has no bound
        // expressions, so no view changes.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value means a rebind is still due.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Setting the flag before requestRebind guarantees the scheduled pass sees it.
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
