/*
 * Gives typed access to the views of the terms and conditions layout, including a WebView for the
 * text and a support CardView overlay. All static entry points lead to the constructor, which uses
 * mapBindings with sViewsWithIds to fill a ten-slot array and then assigns each public field from
 * its slot, with the root ConstraintLayout in slot 0. The binding keeps no variables, so its dirty
 * flag is set by invalidateAll, reported by hasPendingBindings and cleared by executeBindings
 * without touching any view. Screen code reads the fields directly to wire up the buttons and load
 * the text.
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

public class FragmentTermsAndConditionsBinding extends ViewDataBinding  {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 1 to 9 to the views that are reached by id; the array index of each field
        // below must match the number given here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_bg_upper_segment, 1);
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_overlay_segment, 2);
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_text, 3);
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_bottom_bar, 4);
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_top_bar, 5);
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_agree, 6);
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_next_button, 7);
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_back_button, 8);
        sViewsWithIds.put(R.id.fragment_terms_and_conditions_top_banner, 9);
    }
    // views
    @NonNull
    public final android.widget.TextView fragmentTermsAndConditionsAgree;
    @NonNull
    public final android.widget.ImageView fragmentTermsAndConditionsBackButton;
    @NonNull
    public final android.view.View fragmentTermsAndConditionsBgUpperSegment;
    @NonNull
    public final android.view.View fragmentTermsAndConditionsBottomBar;
    @NonNull
    public final android.widget.ImageView fragmentTermsAndConditionsNextButton;
    @NonNull
    public final android.support.v7.widget.CardView fragmentTermsAndConditionsOverlaySegment;
    @NonNull
    public final android.webkit.WebView fragmentTermsAndConditionsText;
    @NonNull
    public final android.widget.TextView fragmentTermsAndConditionsTopBanner;
    @NonNull
    public final android.view.View fragmentTermsAndConditionsTopBar;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Every bit set at creation, so hasPendingBindings reports true before any rebind has run.
     */
    private long mDirtyFlags = -1L;
    public FragmentTermsAndConditionsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover the root at 0 and the nine id-mapped views at 1 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast must match the view class declared in the layout; a mismatch, such as a
        // non-WebView at slot 3, throws ClassCastException while the binding is built.
        this.fragmentTermsAndConditionsAgree = (android.widget.TextView) bindings[6];
        this.fragmentTermsAndConditionsBackButton = (android.widget.ImageView) bindings[8];
        this.fragmentTermsAndConditionsBgUpperSegment = (android.view.View) bindings[1];
        this.fragmentTermsAndConditionsBottomBar = (android.view.View) bindings[4];
        this.fragmentTermsAndConditionsNextButton = (android.widget.ImageView) bindings[7];
        this.fragmentTermsAndConditionsOverlaySegment = (android.support.v7.widget.CardView) bindings[2];
        this.fragmentTermsAndConditionsText = (android.webkit.WebView) bindings[3];
        this.fragmentTermsAndConditionsTopBanner = (android.widget.TextView) bindings[9];
        this.fragmentTermsAndConditionsTopBar = (android.view.View) bindings[5];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout marker tag from the root once mapping has read it; setRootTag then
        // ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, which for this binding only clears the dirty flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces whatever the flag held with 0x1 under the lock before asking for a rebind.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any non-zero flag, whether the starting -1 or the 0x1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // No variables are declared here, so every id is accepted and its value dropped.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset together under the lock; the local copy goes unused because
        // no view is bound to data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

	/** 
     * The view tag must be "layout/fragment_terms_and_conditions_0".
     */
    @NonNull
    public static FragmentTermsAndConditionsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTermsAndConditionsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker; a null tag also fails because
        // the comparison starts from the string literal.
        if (!"layout/fragment_terms_and_conditions_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentTermsAndConditionsBinding(bindingComponent, view);
    }
    /**
     * This varient should be used for rooted layouts (those whose root tag is {@code <layout>})
     */
    @NonNull
    public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater)  {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then runs the same tag check as a direct bind
        // call.
        return bind(inflater.inflate(R.layout.fragment_terms_and_conditions, null, false), bindingComponent);
    }

    /**
     * This varient should be used for rooted layouts (those whose root tag is {@code <layout>}) or <merge>
     */
    @NonNull
    public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)  {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation into or alongside root, as attachToRoot says, and
        // returns the binding as this type.
        return android.databinding.DataBindingUtil.<FragmentTermsAndConditionsBinding>inflate(inflater, R.layout.fragment_terms_and_conditions, root, attachToRoot, bindingComponent);
    }
}
