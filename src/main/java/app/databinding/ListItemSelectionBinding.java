/*
 * Binds one row of a selection list. The constructor maps a three-slot array in which the root
 * ConstraintLayout, the selection text and a divider view are passed up to the parent, which
 * exposes the root as mainLayout. A lock-guarded dirty-flag word is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, which writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class ListItemSelectionBinding extends IosLikeMenuWithSearchItemBinding {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            sViewsWithIds.put(R.id.selection_textview, 1);
            sViewsWithIds.put(R.id.list_item_divider, 2);
        }

        public long mDirtyFlags = -1L;

        public ListItemSelectionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // 3 is the root plus the two ids in the table above.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        public ListItemSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The parent expects the divider first, so slot 2 comes before slot 0 and slot 1.
            super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                );
            // mainLayout is the root passed in from slot 0. Its tag is cleared before setRootTag
            // ties this binding to root.
            this.mainLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough to make hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered with zero local fields, so no callback is handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting under the lock ends the pending state. No view values change.
            mDirtyFlags = 0;
        }
    }
}
