/*
 * Gives typed access to the views of the fragment_language_selection layout: a header and a
 * prompt, then a plain View, a text and an image button for each of two languages. The inflate
 * overloads end in bind or DataBindingUtil, and the constructor assigns the final fields from the
 * mapBindings array using the slot numbers in sViewsWithIds. With no variables, the dirty flag
 * only tracks whether a rebind is owed, and executeBindings clears it without writing to any view.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinonia.ims.ekyc.R;

public class FragmentLanguageSelectionBinding extends ViewDataBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.fragment_language_selection_header, 1);
            sViewsWithIds.put(R.id.fragment_language_selection_text, 2);
            sViewsWithIds.put(R.id.fragment_language_selection_bangla, 3);
            sViewsWithIds.put(R.id.fragment_language_selection_bangla_text, 4);
            sViewsWithIds.put(R.id.fragment_language_selection_next_button_bangla, 5);
            sViewsWithIds.put(R.id.fragment_language_selection_english, 6);
            sViewsWithIds.put(R.id.fragment_language_selection_english_text, 7);
            sViewsWithIds.put(R.id.fragment_language_selection_next_button_english, 8);
        }
    // views
    @NonNull
        public final View fragmentLanguageSelectionBangla;
    @NonNull
        public final TextView fragmentLanguageSelectionBanglaText;
    @NonNull
        public final View fragmentLanguageSelectionEnglish;
    @NonNull
        public final TextView fragmentLanguageSelectionEnglishText;
    @NonNull
        public final View fragmentLanguageSelectionHeader;
    @NonNull
        public final ImageView fragmentLanguageSelectionNextButtonBangla;
    @NonNull
        public final ImageView fragmentLanguageSelectionNextButtonEnglish;
    @NonNull
        public final TextView fragmentLanguageSelectionText;
    /**
     * Slot 0 is cast to this type in the constructor, so any other root type fails with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentLanguageSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 9 slots after one walk of the view tree. For example, the prompt TextView is
        // read from slot 2 and the first image button from slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fragmentLanguageSelectionBangla = (View) bindings[3];
        this.fragmentLanguageSelectionBanglaText = (TextView) bindings[4];
        this.fragmentLanguageSelectionEnglish = (View) bindings[6];
        this.fragmentLanguageSelectionEnglishText = (TextView) bindings[7];
        this.fragmentLanguageSelectionHeader = (View) bindings[1];
        this.fragmentLanguageSelectionNextButtonBangla = (ImageView) bindings[5];
        this.fragmentLanguageSelectionNextButtonEnglish = (ImageView) bindings[8];
        this.fragmentLanguageSelectionText = (TextView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the plain tag that bind compares, so this root cannot be bound a second time;
        // another bind call on it throws.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the view can lead back to it.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so pending work is reported until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes bit 1, the sole flag bit, over whatever was there, under the lock shared
                // with executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever the flags are nonzero, the initial -1 included.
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
        // An empty switch, so any field change is ignored and false comes back.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads then zeroes the flags under the lock used by invalidateAll, so a later invalidate
        // stays pending. Nothing reaches the views because no variables exist.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The view joins root only when root is non-null and
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands inflation of R.layout.fragment_language_selection, with optional parent root, to
        // DataBindingUtil.
        return (FragmentLanguageSelectionBinding)DataBindingUtil.<FragmentLanguageSelectionBinding>inflate(inflater, R.layout.fragment_language_selection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout_ attributes are ignored and the view
        // is not attached before bind checks it.
        return bind(inflater.inflate(R.layout.fragment_language_selection, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLanguageSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLanguageSelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal "layout/fragment_language_selection_0". An untagged view fails
        // with a message ending in "null", as does a view from another layout.
        if (!"layout/fragment_language_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentLanguageSelectionBinding(bindingComponent, view);
    }

}
