/*
 * Gives typed access to the views of the fragment_customer_number layout: a text field in a card,
 * a header, a version-number text, image views, an overlay card and the root layout. The inflate
 * overloads lead to bind or DataBindingUtil, and the constructor casts each entry of the
 * mapBindings array into a final field by the slot set in sViewsWithIds. With no variables to
 * bind, mDirtyFlags only records whether a rebind is still owed, and executeBindings clears it
 * without touching any view.
 */
package com.prinonia.ims.ekyc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinonia.ims.ekyc.R;

public class FragmentCustomerNumberBinding extends ViewDataBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.fragment_customer_number_bg_upper_segment, 1);
            sViewsWithIds.put(R.id.fragment_agent_number_bkash_logo, 2);
            sViewsWithIds.put(R.id.fragment_customer_number_overlay_segment, 3);
            sViewsWithIds.put(R.id.fragment_customer_number_header, 4);
            sViewsWithIds.put(R.id.fragment_customer_number_input_container, 5);
            sViewsWithIds.put(R.id.fragment_customer_number_silhouette_image, 6);
            sViewsWithIds.put(R.id.fragment_customer_number_next_button, 7);
            sViewsWithIds.put(R.id.fragment_customer_number_input, 8);
            sViewsWithIds.put(R.id.fragment_customer_number_version_number, 9);
        }
    // views
    @NonNull
        public final ImageView fragmentAgentNumberBkashLogo;
    @NonNull
        public final View fragmentCustomerNumberBgUpperSegment;
    @NonNull
        public final TextView fragmentCustomerNumberHeader;
    @NonNull
        public final EditText fragmentCustomerNumberInput;
    @NonNull
        public final CardView fragmentCustomerNumberInputContainer;
    @NonNull
        public final ImageView fragmentCustomerNumberNextButton;
    @NonNull
        public final CardView fragmentCustomerNumberOverlaySegment;
    @NonNull
        public final ImageView fragmentCustomerNumberSilhouetteImage;
    @NonNull
        public final TextView fragmentCustomerNumberVersionNumber;
    /**
     * Read from slot 0 and cast in the constructor; if the root is of another type, construction
     * fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentCustomerNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Scans the view tree once and fills 10 slots, 0 to 9. For example, the EditText field is
        // cast from slot 8 because its id was mapped to 8 above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fragmentAgentNumberBkashLogo = (ImageView) bindings[2];
        this.fragmentCustomerNumberBgUpperSegment = (View) bindings[1];
        this.fragmentCustomerNumberHeader = (TextView) bindings[4];
        this.fragmentCustomerNumberInput = (EditText) bindings[8];
        this.fragmentCustomerNumberInputContainer = (CardView) bindings[5];
        this.fragmentCustomerNumberNextButton = (ImageView) bindings[7];
        this.fragmentCustomerNumberOverlaySegment = (CardView) bindings[3];
        this.fragmentCustomerNumberSilhouetteImage = (ImageView) bindings[6];
        this.fragmentCustomerNumberVersionNumber = (TextView) bindings[9];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the plain tag that bind checks, so passing this same root to bind again throws
        // rather than creating a second binding for it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so hasPendingBindings is true until
        // executeBindings next runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with bit 1, the only flag bit in use. The lock pairs
                // with the read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending; the starting value -1 also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases, every field change is ignored and false is returned, so no rebind
        // follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock used by invalidateAll, so an invalidate that
        // arrives after this block remains pending. No view is updated, since there are no
        // variables.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentCustomerNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component. attachToRoot true with a non-null root adds the view to
        // that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates the inflation of R.layout.fragment_customer_number under root to
        // DataBindingUtil.
        return (FragmentCustomerNumberBinding)DataBindingUtil.<FragmentCustomerNumberBinding>inflate(inflater, R.layout.fragment_customer_number, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCustomerNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes are dropped and nothing is
        // attached. The tag check in bind follows.
        return bind(inflater.inflate(R.layout.fragment_customer_number, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCustomerNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerNumberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_customer_number_0" passes. A foreign or untagged
        // view throws; for example, a view with no tag gives a message ending in "null".
        if (!"layout/fragment_customer_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentCustomerNumberBinding(bindingComponent, view);
    }

}
