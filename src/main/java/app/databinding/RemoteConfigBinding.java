/*
 * Concrete binding for a layout with eight id-mapped views and a root ConstraintLayout. It accepts
 * one variable, id 14, into mTestConfig. executeBindings reads nothing and only clears the dirty
 * flags, so the views keep whatever state inflation or other code gives them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvonor.elvoro.R;
import app.debugtool.AppSelfServiceTestViewModel;

public class RemoteConfigBinding extends FragmentAppSelfServiceTestBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Values are slots in the nine-element array built by mapBindings; slot 0 is the root.
        viewsWithIds.put(R.id.refresh_remote_config, 1);
        viewsWithIds.put(R.id.refresh_remote_l10n, 2);
        viewsWithIds.put(R.id.divider_1, 3);
        viewsWithIds.put(R.id.scroll_view, 4);
        viewsWithIds.put(R.id.input_layout, 5);
        viewsWithIds.put(R.id.internal_config_edit_text, 6);
        viewsWithIds.put(R.id.fetch_btn, 7);
        viewsWithIds.put(R.id.testing_layout, 8);
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    public RemoteConfigBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }
    public RemoteConfigBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The superclass receives the slots in its own parameter order, not
        // slot order: 3, 7, 5, 6, 1, 2, 4, 8.
        super(bindingComponent, root, 0
                , (View) bindings[3], (Button) bindings[7], (TextInputLayout) bindings[5], (TextInputEditText) bindings[6], (MaterialButton) bindings[1]
                , (MaterialButton) bindings[2], (ScrollView) bindings[4], (LinearLayout) bindings[8]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 2 marks a full rebind, though executeBindings only clears the flags
                // whatever bits are set.
                mDirtyFlags = 2;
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
        // Id 14 is routed to setTestConfig; other ids return false.
        if (14 == variableId) {
            setTestConfig((AppSelfServiceTestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTestConfig(@Nullable AppSelfServiceTestViewModel TestConfig) {
        // Only stores the reference: no flag is set, no change is notified and no rebind is
        // requested, and executeBindings never reads it.
        this.mTestConfig = TestConfig;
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
}
