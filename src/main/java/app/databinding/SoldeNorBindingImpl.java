/*
 * Wires the layout's one root view into the superclass field and routes the single settable
 * variable into mViewModel. With no id map and no includes, mapBindings fills only slot 0.
 * invalidateAll, hasPendingBindings and executeBindings just set, test and clear the dirty flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implementation of SoldeNorFragmentBinding in which the root itself is the ComposeView. Only
 * the view model variable exists, and nothing is bound from it.
 */
public class SoldeNorBindingImpl extends SoldeNorFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public SoldeNorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public SoldeNorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[0]
            );
        // Clears the tag the layout put on the root so that setRootTag can record this binding on
        // it.
        this.soldeNorComposeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initialiser has already run when the constructor calls this, so the
                // all-ones starting value becomes 0x2, the invalidate-all bit.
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
            setViewModel((com.ixvonor.elvoro.ui.settings.setting_smart_alert.SoldeNorViewModel) variable);
        }
        else {
            // Unknown ids return false, which tells the caller that this binding did not take the
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.settings.setting_smart_alert.SoldeNorViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, because nothing in executeBindings reads
        // the model.
        this.mViewModel = ViewModel;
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
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
