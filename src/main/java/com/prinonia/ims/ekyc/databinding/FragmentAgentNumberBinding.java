/*
 * Binds the agent-number entry screen layout, exposing nine views as typed fields, among them the
 * number input, the next-button image, the header, the version text and the decorative images and
 * cards. The factories resolve a DataBindingComponent, then either inflate the layout or validate
 * a supplied root, and each one reaches the constructor. The constructor pulls every view from the
 * array built by mapBindings and ties the binding to the root. A single dirty-flag word, locked on
 * the instance, records whether a rebind is owed; it is set by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings. No variables are bound, so rebinding leaves the
 * views as they are.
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

public class FragmentAgentNumberBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns the nine ids to slots 1 through 9 in layout order. Slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_agent_number_bg_upper_segment, 1);
        sViewsWithIds.put(R.id.fragment_agent_number_bkash_logo, 2);
        sViewsWithIds.put(R.id.fragment_agent_number_overlay_segment, 3);
        sViewsWithIds.put(R.id.fragment_agent_number_header, 4);
        sViewsWithIds.put(R.id.fragment_agent_number_input_container, 5);
        sViewsWithIds.put(R.id.fragment_agent_number_silhouette_image, 6);
        sViewsWithIds.put(R.id.fragment_agent_number_next_button, 7);
        sViewsWithIds.put(R.id.fragment_agent_number_input, 8);
        sViewsWithIds.put(R.id.fragment_agent_number_version_number, 9);

    }

    @NonNull
    public final View fragmentAgentNumberBgUpperSegment;
    @NonNull
    public final ImageView fragmentAgentNumberBkashLogo;
    @NonNull
    public final TextView fragmentAgentNumberHeader;
    @NonNull
    public final EditText fragmentAgentNumberInput;
    @NonNull
    public final CardView fragmentAgentNumberInputContainer;
    @NonNull
    public final ImageView fragmentAgentNumberNextButton;
    @NonNull
    public final CardView fragmentAgentNumberOverlaySegment;
    @NonNull
    public final ImageView fragmentAgentNumberSilhouetteImage;
    @NonNull
    public final TextView fragmentAgentNumberVersionNumber;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set at -1L, so the binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentAgentNumberBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 10 is the root plus nine registered views. The last id, the version number,
        // needs index 9 to fit.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each field reads the slot its id was given, not the order of the field list. For
        // example, the input id maps to 8, so bindings[8] is cast to EditText, and the next button
        // maps to 7, so bindings[7] becomes an ImageView.
        this.fragmentAgentNumberBgUpperSegment = (View) bindings[1];
        this.fragmentAgentNumberBkashLogo = (ImageView) bindings[2];
        this.fragmentAgentNumberHeader = (TextView) bindings[4];
        this.fragmentAgentNumberInput = (EditText) bindings[8];
        this.fragmentAgentNumberInputContainer = (CardView) bindings[5];
        this.fragmentAgentNumberNextButton = (ImageView) bindings[7];
        this.fragmentAgentNumberOverlaySegment = (CardView) bindings[3];
        this.fragmentAgentNumberSilhouetteImage = (ImageView) bindings[6];
        this.fragmentAgentNumberVersionNumber = (TextView) bindings[9];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout marker after mapping, and setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentAgentNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgentNumberBinding bind(@NonNull View view, 
            @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. Otherwise a RuntimeException is thrown
        // before the fixed-index casts could fail.
        if (!"layout/fragment_agent_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAgentNumberBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentAgentNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgentNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent and without attaching gives a detached root, which bind then
        // validates.
        return bind(inflater.inflate(R.layout.fragment_agent_number, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAgentNumberBinding inflate(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgentNumberBinding inflate(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup root, boolean attachToRoot, 
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil both inflates the layout and creates the binding, honouring root and
        // attachToRoot like LayoutInflater does.
        return (FragmentAgentNumberBinding)DataBindingUtil.inflate(inflater, 
                R.layout.fragment_agent_number, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared while holding the lock, so a concurrent invalidateAll
        // cannot be lost between the copy and the clear.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true only while some flag bit remains set.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is set inside the lock and the rebind is requested after it is released.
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
