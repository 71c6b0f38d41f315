/*
 * Binds the Wi-Fi setup step layout to the view fields of SetupSetWifiFragmentBinding and keeps a
 * SetupSetWifiViewModel reference, but binds no values to the views. Slot 0 is the root
 * ConstraintLayout, kept here as mboundView0. Slots 1 to 11 hold the loading images, progress bar,
 * guidelines, texts and next button found through sViewsWithIds. The view model is only stored,
 * and executeBindings just clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CircularProgressBar;
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiViewModel;

public class SetupSetWifiBinding extends SetupSetWifiFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The values are positions in the 12-slot bindings array, and the constructor's casts
        // depend on them. For example, slot 2 must be a CircularProgressBar and slot 11 a
        // MaterialButton.
        sViewsWithIds.put(R.id.loading_outside_bg, 1);
        sViewsWithIds.put(R.id.setting_progress, 2);
        sViewsWithIds.put(R.id.loading_bg, 3);
        sViewsWithIds.put(R.id.setting_success_image, 4);
        sViewsWithIds.put(R.id.loading_guideline, 5);
        sViewsWithIds.put(R.id.setting_elvoro_hint_view, 6);
        sViewsWithIds.put(R.id.guideline_horizontal, 7);
        sViewsWithIds.put(R.id.setup_title_textview, 8);
        sViewsWithIds.put(R.id.setup_msg_textview, 9);
        sViewsWithIds.put(R.id.setup_reminder_textview, 10);
        sViewsWithIds.put(R.id.next_btn, 11);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout mboundView0;

    public SetupSetWifiBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Zero local fields means nothing is observed, which matches onFieldChange returning false
        // for any input.
        super(bindingComponent,
                root,
                0,
                (Guideline) bindings[7],
                (View) bindings[3],
                (View) bindings[5],
                (ImageView) bindings[1],
                (MaterialButton) bindings[11],
                (ImageView) bindings[6],
                (CircularProgressBar) bindings[2],
                (ImageView) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[8]);
        // The root is not passed to the parent constructor, so it is read from slot 0 here and its
        // tag is cleared before setRootTag.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the view model, and any other id returns false. A value of another type throws
        // ClassCastException.
        if (14 == variableId) {
            setViewModel((SetupSetWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SetupSetWifiViewModel Model) {
        // No dirty bit or rebind follows, so setting a view model updates no view.
        this.mViewModel = Model;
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

    public SetupSetWifiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 plus the eleven ids listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
}
