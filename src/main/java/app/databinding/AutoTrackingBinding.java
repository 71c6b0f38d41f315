/*
 * Binds a layout that holds two custom labels and a third label to its superclass fields, and
 * accepts a device-setting view model as its one variable. mapBindings finds the views once and
 * puts them in a four-slot array, with the root in slot 0. mDirtyFlags, guarded by this, is the
 * only shared state: invalidateAll sets it, hasPendingBindings tests it, and executeBindings
 * clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import app.devicesetting.DeviceSettingViewModel;

public class AutoTrackingBinding extends AutoZoomFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slots 1 to 3 are the labels handed
        // to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_auto_zoom, 1);
        sViewsWithIds.put(R.id.cr_auto_zoom, 2);
        sViewsWithIds.put(R.id.auto_tracking_learn_more, 3);
    }

    @NonNull
    public final ConstraintLayout constraintRoot;

    public long mDirtyFlags;

    public AutoTrackingBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public AutoTrackingBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[3], (com.ixvonor.elvoro.ui.custom.SoldeNorLabel) bindings[2], (com.ixvonor.elvoro.ui.custom.SoldeNorLabel) bindings[1]);
        // All bits are set here until invalidateAll below replaces the value with 2.
        this.mDirtyFlags = -1L;
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's layout tag before setRootTag records this binding on the view.
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Any variable id other than 14 is refused with false, so callers know the variable was
        // not applied.
        if (14 == variableId) {
            setViewState((DeviceSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable final DeviceSettingViewModel ViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested.
        this.mViewState = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
