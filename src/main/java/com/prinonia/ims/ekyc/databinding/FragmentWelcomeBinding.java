/*
 * Exposes the views of the welcome layout as public final fields so screen code can reach them
 * without id lookups. Each bind or inflate path arrives at the constructor, which has mapBindings
 * fill an eleven-slot array from the view tree and sViewsWithIds and copies each slot into its
 * field, the root ConstraintLayout sitting at slot 0. With no variables or observed fields,
 * invalidateAll, hasPendingBindings and executeBindings only manage one dirty flag under a shared
 * lock and never update a view. Views such as the next button are left for callers to configure.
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

public class FragmentWelcomeBinding extends ViewDataBinding  {

    /**
     * This layout has no included layouts, hence null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Numbers the ten id-mapped views 1 to 10, leaving 0 for the root; the constructor reads
        // each field from the slot set here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_welcome_bg_upper_segment, 1);
        sViewsWithIds.put(R.id.fragment_welcome_bkash_logo, 2);
        sViewsWithIds.put(R.id.fragment_welcome_overlay_segment, 3);
        sViewsWithIds.put(R.id.fragment_welcome_top_banner, 4);
        sViewsWithIds.put(R.id.fragment_welcome_image_container, 5);
        sViewsWithIds.put(R.id.fragment_welcome_mid_image, 6);
        sViewsWithIds.put(R.id.fragment_welcome_bottom_banner, 7);
        sViewsWithIds.put(R.id.fragment_welcome_bottom_bar, 8);
        sViewsWithIds.put(R.id.fragment_welcome_bottom_bar_text, 9);
        sViewsWithIds.put(R.id.fragment_welcome_next_button, 10);
    }
    // views
    @NonNull
    public final android.view.View fragmentWelcomeBgUpperSegment;
    @NonNull
    public final android.widget.ImageView fragmentWelcomeBkashLogo;
    @NonNull
    public final android.widget.TextView fragmentWelcomeBottomBanner;
    @NonNull
    public final android.view.View fragmentWelcomeBottomBar;
    @NonNull
    public final android.widget.TextView fragmentWelcomeBottomBarText;
    @NonNull
    public final android.view.View fragmentWelcomeImageContainer;
    @NonNull
    public final android.widget.ImageView fragmentWelcomeMidImage;
    @NonNull
    public final android.widget.ImageView fragmentWelcomeNextButton;
    @NonNull
    public final android.support.v7.widget.CardView fragmentWelcomeOverlaySegment;
    @NonNull
    public final android.widget.TextView fragmentWelcomeTopBanner;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Begins as -1, all bits set, so the binding counts as pending before its first execution.
     */
    private long mDirtyFlags = -1L;
    public FragmentWelcomeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots are needed: indices 1 to 10 from sViewsWithIds plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.fragmentWelcomeBgUpperSegment = (android.view.View) bindings[1];
        this.fragmentWelcomeBkashLogo = (android.widget.ImageView) bindings[2];
        this.fragmentWelcomeBottomBanner = (android.widget.TextView) bindings[7];
        this.fragmentWelcomeBottomBar = (android.view.View) bindings[8];
        this.fragmentWelcomeBottomBarText = (android.widget.TextView) bindings[9];
        this.fragmentWelcomeImageContainer = (android.view.View) bindings[5];
        this.fragmentWelcomeMidImage = (android.widget.ImageView) bindings[6];
        // Slot 10 is the highest index, which is why the array cannot be any smaller than 11.
        this.fragmentWelcomeNextButton = (android.widget.ImageView) bindings[10];
        this.fragmentWelcomeOverlaySegment = (android.support.v7.widget.CardView) bindings[3];
        this.fragmentWelcomeTopBanner = (android.widget.TextView) bindings[4];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the root's layout marker tag after mapping, and setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Triggers the first rebind, which here only resets the dirty flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the lock before requesting a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any non-zero flag, including the starting -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // With no variables, the id and value are discarded and true comes back every time.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags inside the lock so reading and resetting happen as one step; the copied
        // value is never used.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

	/** 
     * The view tag must be "layout/fragment_welcome_0".
     */
    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The marker tag must match exactly; any other tag, or none, ends in the RuntimeException
        // below.
        if (!"layout/fragment_welcome_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentWelcomeBinding(bindingComponent, view);
    }
    /**
     * This varient should be used for rooted layouts (those whose root tag is {@code <layout>})
     */
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater)  {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_welcome, null, false), bindingComponent);
    }

    /**
     * This varient should be used for rooted layouts (those whose root tag is {@code <layout>}) or <merge>
     */
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)  {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate R.layout.fragment_welcome with the given parent and attach
        // choice and return this binding type.
        return android.databinding.DataBindingUtil.<FragmentWelcomeBinding>inflate(inflater, R.layout.fragment_welcome, root, attachToRoot, bindingComponent);
    }
}
