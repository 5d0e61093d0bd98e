/*
 * Gives typed access to the views of the fragment_agent_otp layout: a text field in a card, banner
 * texts, images, a resend text and the root layout. Each inflate overload reaches bind or
 * DataBindingUtil, and the constructor then reads one array from mapBindings and casts each slot
 * into its final field. The numbers in sViewsWithIds fix those slots. No layout variables exist,
 * so the dirty-flag methods only track whether a rebind pass is still owed, and executeBindings
 * writes nothing to the views.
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

public class FragmentAgentOtpBinding extends ViewDataBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.fragment_agent_otp_bg_upper_segment, 1);
            sViewsWithIds.put(R.id.fragment_agent_number_bkash_logo, 2);
            sViewsWithIds.put(R.id.fragment_agent_otp_overlay_segment, 3);
            sViewsWithIds.put(R.id.fragment_agent_otp_top_banner, 4);
            sViewsWithIds.put(R.id.fragment_agent_otp_top_sub_banner, 5);
            sViewsWithIds.put(R.id.fragment_agent_otp_input_container, 6);
            sViewsWithIds.put(R.id.fragment_agent_otp_lock_image, 7);
            sViewsWithIds.put(R.id.fragment_agent_otp_next_button, 8);
            sViewsWithIds.put(R.id.fragment_agent_otp_input, 9);
            sViewsWithIds.put(R.id.fragment_agent_otp_resend_otp, 10);
        }
    // views
    @NonNull
        public final ImageView fragmentAgentNumberBkashLogo;
    @NonNull
        public final View fragmentAgentOtpBgUpperSegment;
    @NonNull
        public final EditText fragmentAgentOtpInput;
    @NonNull
        public final CardView fragmentAgentOtpInputContainer;
    @NonNull
        public final ImageView fragmentAgentOtpLockImage;
    @NonNull
        public final ImageView fragmentAgentOtpNextButton;
    @NonNull
        public final CardView fragmentAgentOtpOverlaySegment;
    @NonNull
        public final TextView fragmentAgentOtpResendOtp;
    @NonNull
        public final TextView fragmentAgentOtpTopBanner;
    @NonNull
        public final TextView fragmentAgentOtpTopSubBanner;
    /**
     * The constructor reads this root view from slot 0 and casts it, so a root of another type
     * fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentAgentOtpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 11 entries, one per slot. Each field below is cast
        // from the slot that sViewsWithIds gave its id; for example, the EditText comes from slot
        // 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.fragmentAgentNumberBkashLogo = (ImageView) bindings[2];
        this.fragmentAgentOtpBgUpperSegment = (View) bindings[1];
        this.fragmentAgentOtpInput = (EditText) bindings[9];
        this.fragmentAgentOtpInputContainer = (CardView) bindings[6];
        this.fragmentAgentOtpLockImage = (ImageView) bindings[7];
        this.fragmentAgentOtpNextButton = (ImageView) bindings[8];
        this.fragmentAgentOtpOverlaySegment = (CardView) bindings[3];
        this.fragmentAgentOtpResendOtp = (TextView) bindings[10];
        this.fragmentAgentOtpTopBanner = (TextView) bindings[4];
        this.fragmentAgentOtpTopSubBanner = (TextView) bindings[5];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which is the tag bind checks, so a later bind on this same
        // view fails that check instead of building a second binding.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with the single bit 1, the only bit this class
                // uses. The lock keeps this write apart from the read-and-clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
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
        // The switch has no cases, so no observed field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock as invalidateAll. An invalidate that runs
        // before this block is consumed, and one that runs after it stays pending. Nothing is
        // applied to the views because this binding has no variables.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentAgentOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With a non-null root and attachToRoot true, the inflated
        // view is added to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAgentOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_agent_otp under root and returns the binding
        // for it.
        return (FragmentAgentOtpBinding)DataBindingUtil.<FragmentAgentOtpBinding>inflate(inflater, R.layout.fragment_agent_otp, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAgentOtpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAgentOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ parameters are not applied and the view
        // is not attached. bind then checks its tag.
        return bind(inflater.inflate(R.layout.fragment_agent_otp, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAgentOtpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAgentOtpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/fragment_agent_otp_0". A view from another layout or
        // an untagged view fails here; for an untagged view, the message ends in "null".
        if (!"layout/fragment_agent_otp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentAgentOtpBinding(bindingComponent, view);
    }

}
