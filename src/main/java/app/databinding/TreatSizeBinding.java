/*
 * Binds a layout with two size labels, a hint text and an image to its superclass fields, and
 * takes a device-setting view model as its only variable. mapBindings fills a five-slot array
 * once, with the root linear layout in slot 0. The single piece of shared state is mDirtyFlags,
 * locked on this. invalidateAll sets it to 2, hasPendingBindings reports whether it is nonzero,
 * and executeBindings zeroes it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import app.devicesetting.DeviceSettingViewModel;

public class TreatSizeBinding extends TreatSizeFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here must match the casts in the three-argument constructor: 1 and 2 are
        // labels, 3 is the hint text and 4 is the image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.treat_size_large, 1);
        sViewsWithIds.put(R.id.treat_size_small, 2);
        sViewsWithIds.put(R.id.treat_size_hint_tv, 3);
        sViewsWithIds.put(R.id.treat_image, 4);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long mDirtyFlags;

    public TreatSizeBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TreatSizeBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[3], (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[1], (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks every binding dirty and queues a rebind, so the first executeBindings runs even
        // with no variable set.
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
        // Only id 14 is accepted; any other id returns false and leaves the binding unchanged.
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
        // Stores the model and nothing else, so it neither raises a dirty bit nor schedules a
        // rebind.
        this.mViewState = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
