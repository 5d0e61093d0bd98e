/*
 * Gives typed access to the views of the fragment_customer_otp layout: a code input in a card, a
 * header, a resend text, image views and the root layout. Inflation goes through one of the
 * inflate overloads to bind or DataBindingUtil, and the constructor then splits the mapBindings
 * array into final fields by the slots listed in sViewsWithIds. The binding has no variables, so
 * its dirty flag only says a rebind pass is pending, and executeBindings just clears it.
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

public class FragmentCustomerOtpBinding extends ViewDataBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.fragment_customer_otp_bg_upper_segment, 1);
            sViewsWithIds.put(R.id.fragment_agent_number_bkash_logo, 2);
            sViewsWithIds.put(R.id.fragment_customer_otp_overlay_segment, 3);
            sViewsWithIds.put(R.id.fragment_customer_otp_header, 4);
            sViewsWithIds.put(R.id.fragment_customer_otp_input_container, 5);
            sViewsWithIds.put(R.id.fragment_customer_otp_lock_image, 6);
            sViewsWithIds.put(R.id.fragment_customer_otp_next_button, 7);
            sViewsWithIds.put(R.id.fragment_customer_otp_input, 8);
            sViewsWithIds.put(R.id.fragment_customer_otp_resend_otp, 9);
        }
    // views
    @NonNull
        public final ImageView fragmentAgentNumberBkashLogo;
    @NonNull
        public final View fragmentCustomerOtpBgUpperSegment;
    @NonNull
        public final TextView fragmentCustomerOtpHeader;
    @NonNull
        public final EditText fragmentCustomerOtpInput;
    @NonNull
        public final CardView fragmentCustomerOtpInputContainer;
    @NonNull
        public final ImageView fragmentCustomerOtpLockImage;
    @NonNull
        public final ImageView fragmentCustomerOtpNextButton;
    @NonNull
        public final CardView fragmentCustomerOtpOverlaySegment;
    @NonNull
        public final TextView fragmentCustomerOtpResendOtp;
    /**
     * Cast from slot 0 in the constructor; a root that is not this layout type fails with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentCustomerOtpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the tagged views in one pass into 10 slots. For example, the EditText field is
        // taken from slot 8, the resend text from slot 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fragmentAgentNumberBkashLogo = (ImageView) bindings[2];
        this.fragmentCustomerOtpBgUpperSegment = (View) bindings[1];
        this.fragmentCustomerOtpHeader = (TextView) bindings[4];
        this.fragmentCustomerOtpInput = (EditText) bindings[8];
        this.fragmentCustomerOtpInputContainer = (CardView) bindings[5];
        this.fragmentCustomerOtpLockImage = (ImageView) bindings[6];
        this.fragmentCustomerOtpNextButton = (ImageView) bindings[7];
        this.fragmentCustomerOtpOverlaySegment = (CardView) bindings[3];
        this.fragmentCustomerOtpResendOtp = (TextView) bindings[9];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the plain tag that bind tests, so calling bind on this root again throws instead
        // of yielding a second binding.
        this.mboundView0.setTag(null);
        // Keeps a reference to this binding on the root view for later lookup from the view.
        setRootTag(root);
        // Flags the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to bit 1, the only bit used here. The same lock guards the
                // read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flags, including the initial -1, count as pending work.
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
        // No cases exist, so no field change can request a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the same lock as invalidateAll, so an invalidate racing
        // with this block is either consumed or left pending, never lost. No view is written,
        // because there are no variables to apply.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentCustomerOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component. When root is non-null and attachToRoot is true, the new
        // view is attached to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_customer_otp, optionally under root, and
        // returns its binding.
        return (FragmentCustomerOtpBinding)DataBindingUtil.<FragmentCustomerOtpBinding>inflate(inflater, R.layout.fragment_customer_otp, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCustomerOtpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes are not applied and the view stays
        // detached. bind then validates its tag.
        return bind(inflater.inflate(R.layout.fragment_customer_otp, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCustomerOtpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerOtpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the tag "layout/fragment_customer_otp_0" on the root. An untagged view fails,
        // and its message shows "null" after the colon; so does a view from any other layout.
        if (!"layout/fragment_customer_otp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentCustomerOtpBinding(bindingComponent, view);
    }

}
