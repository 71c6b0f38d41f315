/*
 * Concrete PseudoPageFragmentBinding whose layout is a single ConstraintLayout root with nothing
 * bound from data. The root is kept in mboundView0. setVariable accepts one variable id, 14, and
 * stores it in mPseudoViewModel, while executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.navigation2.PseudoPageViewModel;

public class ConstraintRootBindingImpl extends PseudoPageFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ConstraintRootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root; with no id map and no includes, only slot 0 is filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ConstraintRootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Field initialisers run before this constructor body, so the all-ones starting
                // value is replaced here by 0x2, the invalidate-all bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setPseudoViewModel((PseudoPageViewModel) variable);
        }
        else {
            // Any other id returns false, so the caller can tell that this binding did not take
            // the variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPseudoViewModel(@Nullable PseudoPageViewModel ViewModel) {
        // Only stores the model and requests no rebind, since executeBindings reads nothing from
        // it.
        this.mPseudoViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pseudoViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
