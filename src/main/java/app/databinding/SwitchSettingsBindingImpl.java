/*
 * Binds the launch settings layout, which has a ConstraintLayout root, four CustomLabel views and
 * a bottom MaterialButton, with no data variables or observed fields. mapBindings fills six slots
 * from the id table. The constructor gives five views to the parent class and keeps the root.
 * executeBindings only clears the dirty flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class SwitchSettingsBindingImpl extends LaunchSettingFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each listed view lands in its own slot, 1 to 5, by resource id; slot 0 is the root.
        sViewsWithIds.put(R.id.locale_switch, 1);
        sViewsWithIds.put(R.id.preference_switch, 2);
        sViewsWithIds.put(R.id.popup_switch, 3);
        sViewsWithIds.put(R.id.onboarding_switch, 4);
        sViewsWithIds.put(R.id.bottom_btn, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SwitchSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SwitchSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so there are no LiveData registrations and
        // onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[1]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[4]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[3]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Invalidating here marks the flag so that one pass runs; after it, hasPendingBindings is
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared, so every id reports success and nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
