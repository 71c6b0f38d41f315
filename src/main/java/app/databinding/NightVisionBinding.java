/*
 * Binds the night-vision settings layout, whose root is a ScrollView, and keeps a
 * DeviceSettingViewModel. Nothing here reads the model or writes to any view. mDirtyFlags only
 * records that a pass is pending until executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

import app.devicesetting.DeviceSettingViewModel;

public class NightVisionBinding extends NightVisionFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auto, 1);
        sViewsWithIds.put(R.id.on, 2);
        sViewsWithIds.put(R.id.off, 3);
        sViewsWithIds.put(R.id.night_vision_hint_text, 4);
        sViewsWithIds.put(R.id.elvoro3_night_vision_sample, 5);
        sViewsWithIds.put(R.id.vertical_guideline, 6);
        sViewsWithIds.put(R.id.night_vision_hint_img, 7);
        sViewsWithIds.put(R.id.b_w_night_vision_text, 8);
        sViewsWithIds.put(R.id.color_night_vision_text, 9);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ScrollView scrollView;

    public NightVisionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 for the root, and 1 to 9 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public NightVisionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means this binding observes no LiveData or observable fields.
        super(bindingComponent, root, 0
            , (CustomLabel) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[7]
            , (TextView) bindings[4]
            , (CustomLabel) bindings[3]
            , (CustomLabel) bindings[2]
            , (Guideline) bindings[6]);
        // Slot 0 is the root, which this class keeps as its own field.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit only makes hasPendingBindings report true until the next
                // executeBindings.
                mDirtyFlags = 0x2L;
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
            if (14 == variableId) {
                setViewModel((DeviceSettingViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceSettingViewModel ViewModel) {
        // Only stores the model. No dirty bit is set, no notification is sent and no rebind is
        // requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The pass only clears the pending bits and writes nothing to any view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
