/*
 * Holds typed references to the views of the operator selection layout, looked up once when the
 * binding is built. Every static bind and inflate entry point ends in the constructor, which walks
 * the view tree with mapBindings, fills one array slot per listed view and copies each slot into a
 * public final field. No layout variables or observable fields are tracked, so the invalidateAll,
 * hasPendingBindings and executeBindings cycle only sets and clears a flag and never changes a
 * view. Callers read the fields to attach listeners, adapters or text.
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

public class FragmentOperatorSelectionBinding extends ViewDataBinding  {

    /**
     * No other layouts are included into this one, so mapBindings receives null for
     * included-layout data.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id in the layout to its slot in the bindings array; slot 0 is kept for
        // the root ConstraintLayout, so ids take slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_operator_selection_header, 1);
        sViewsWithIds.put(R.id.fragment_operator_selection_grid_view_top_margin, 2);
        sViewsWithIds.put(R.id.fragment_operator_selection_header_text, 3);
        sViewsWithIds.put(R.id.fragment_operator_selection_sub_header_text, 4);
        sViewsWithIds.put(R.id.fragment_operator_selection_cancel, 5);
        sViewsWithIds.put(R.id.fragment_operator_selection_grid_view, 6);
        sViewsWithIds.put(R.id.fragment_operator_selection_bottom_bar, 7);
        sViewsWithIds.put(R.id.fragment_operator_selection_confirm, 8);
        sViewsWithIds.put(R.id.fragment_operator_selection_next_button, 9);
    }
    // views
    @NonNull
    public final android.view.View fragmentOperatorSelectionBottomBar;
    @NonNull
    public final android.widget.TextView fragmentOperatorSelectionCancel;
    @NonNull
    public final android.widget.TextView fragmentOperatorSelectionConfirm;
    @NonNull
    public final android.widget.GridView fragmentOperatorSelectionGridView;
    @NonNull
    public final android.view.View fragmentOperatorSelectionGridViewTopMargin;
    @NonNull
    public final android.view.View fragmentOperatorSelectionHeader;
    @NonNull
    public final android.widget.TextView fragmentOperatorSelectionHeaderText;
    @NonNull
    public final android.widget.ImageView fragmentOperatorSelectionNextButton;
    @NonNull
    public final android.widget.TextView fragmentOperatorSelectionSubHeaderText;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts at -1, with every bit set, so the binding counts as dirty from the moment it exists;
     * 0x1 is the only value invalidateAll writes.
     */
    private long mDirtyFlags = -1L;
    public FragmentOperatorSelectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 10 must be larger than the highest slot index, which is 9, plus the root at
        // slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.fragmentOperatorSelectionBottomBar = (android.view.View) bindings[7];
        this.fragmentOperatorSelectionCancel = (android.widget.TextView) bindings[5];
        this.fragmentOperatorSelectionConfirm = (android.widget.TextView) bindings[8];
        this.fragmentOperatorSelectionGridView = (android.widget.GridView) bindings[6];
        this.fragmentOperatorSelectionGridViewTopMargin = (android.view.View) bindings[2];
        this.fragmentOperatorSelectionHeader = (android.view.View) bindings[1];
        this.fragmentOperatorSelectionHeaderText = (android.widget.TextView) bindings[3];
        this.fragmentOperatorSelectionNextButton = (android.widget.ImageView) bindings[9];
        this.fragmentOperatorSelectionSubHeaderText = (android.widget.TextView) bindings[4];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout marker tag from the root after mapping, and setRootTag then records
        // this binding on the root view so lookups from that view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind; with no variables that pass only
        // resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use, so a read
        // and reset of the flag cannot interleave with this write.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, the initial -1 or the 0x1 from invalidateAll, counts as pending
            // until executeBindings sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // The binding holds no variables, so the id and value are ignored and true is returned on
        // every call.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change; the constructor told the base class there are 0 observed
        // fields, so there is nothing to refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step so an invalidateAll arriving later sets
        // them again; the copy is never read because no view depends on a variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

	/** 
     * The view tag must be "layout/fragment_operator_selection_0".
     */
    @NonNull
    public static FragmentOperatorSelectionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOperatorSelectionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The literal comes first, so a view with a null tag fails the check and throws the
        // RuntimeException rather than a NullPointerException; a tag from any other layout throws
        // too.
        if (!"layout/fragment_operator_selection_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentOperatorSelectionBinding(bindingComponent, view);
    }
    /**
     * This varient should be used for rooted layouts (those whose root tag is {@code <layout>})
     */
    @NonNull
    public static FragmentOperatorSelectionBinding inflate(@NonNull LayoutInflater inflater)  {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOperatorSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container; bind still enforces the tag check.
        return bind(inflater.inflate(R.layout.fragment_operator_selection, null, false), bindingComponent);
    }

    /**
     * This varient should be used for rooted layouts (those whose root tag is {@code <layout>}) or <merge>
     */
    @NonNull
    public static FragmentOperatorSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)  {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOperatorSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Hands root and attachToRoot to DataBindingUtil, which inflates
        // R.layout.fragment_operator_selection and returns the binding typed as this class.
        return android.databinding.DataBindingUtil.<FragmentOperatorSelectionBinding>inflate(inflater, R.layout.fragment_operator_selection, root, attachToRoot, bindingComponent);
    }
}
