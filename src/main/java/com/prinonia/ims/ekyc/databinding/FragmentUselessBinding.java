/*
 * Binds a layout whose whole view tree is a single ImageView that is also the root. The
 * constructor maps a one-slot array, stores the root ImageView in the only field, and starts the
 * dirty-flag cycle that invalidateAll, hasPendingBindings and executeBindings share; that cycle
 * changes no view since no variables exist.
 */
package com.prinonia.ims.ekyc.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinonia.ims.ekyc.R;

public class FragmentUselessBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no views besides the root need an id mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView uselessFragmentImage;

    /**
     * Starts with all bits set so the binding reads as pending until its first execution.
     */
    private long mDirtyFlags = -1L;
    public FragmentUselessBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot is enough because the root ImageView, at index 0, is the only view held.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.uselessFragmentImage = (android.widget.ImageView) bindings[0];
        // The root is the ImageView itself, so its layout marker tag is cleared here after
        // mapping.
        this.uselessFragmentImage.setTag(null);
        setRootTag(root);
        // Requests an initial rebind that only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Changed under the lock shared with the other flag readers, so no update is lost.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // Ignores the id and value because the binding has no variables.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; the base class was given 0 observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags atomically; the copy is unused.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

	/** 
     * The view tag must be "layout/fragment_useless_0".
     */
    @NonNull
    public static FragmentUselessBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUselessBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any other tag, including null, so a view from a different layout cannot be
        // bound.
        if (!"layout/fragment_useless_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentUselessBinding(bindingComponent, view);
    }
    /**
     * This varient should be used for rooted layouts (those whose root tag is {@code <layout>})
     */
    @NonNull
    public static FragmentUselessBinding inflate(@NonNull LayoutInflater inflater)  {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUselessBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_useless, null, false), bindingComponent);
    }

    /**
     * This varient should be used for rooted layouts (those whose root tag is {@code <layout>}) or <merge>
     */
    @NonNull
    public static FragmentUselessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)  {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUselessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates parent handling and binding creation to DataBindingUtil for this layout
        // resource.
        return android.databinding.DataBindingUtil.<FragmentUselessBinding>inflate(inflater, R.layout.fragment_useless, root, attachToRoot, bindingComponent);
    }
}
