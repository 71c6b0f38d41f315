/*
 * Binds a layout whose only mapped view is a ComposeView: the one-slot bindings array holds that
 * root, and the parent receives it as composableLayout. A dirty-flag word guarded by the instance
 * lock is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings, which
 * writes nothing to views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ComposeHostBinding2 extends MultipleDeleteBinding {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds = null;

        public long mDirtyFlags = -1L;

        public ComposeHostBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // One slot is enough, since index 0 holds the root ComposeView.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
        public ComposeHostBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (androidx.compose.ui.platform.ComposeView) bindings[0]
                );
            // The tag on the mapped root is cleared, then setRootTag attaches this binding to root
            // before the first invalidation.
            this.composableLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true; this sets a single bit.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 under the same lock that invalidateAll uses keeps the two from
            // interleaving on the flag word.
            mDirtyFlags = 0;
        }
    }
}
