/*
 * Drives the checked state of stepFinalFirstItemLabel from a boolean LiveData on
 * SaTooManyAlertViewModel, while handing thirty mapped views of a multi-step layout to the
 * superclass. setAlertState, or setVariable with id 14, stores the model and sets bit 1. A
 * LiveData change arrives through onFieldChange slot 0 and sets bit 0, and invalidateAll sets bit
 * 2. executeBindings snapshots and clears the flags, re-registers the model's getDialogVisible
 * LiveData in slot 0, unboxes its value and calls setChecked. No other view is written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;
import com.ixvonor.elvoro.ui.custom.SoldeNorLabel;
import app.dialog.tooManyAlert.SaTooManyAlertViewModel;

public class SoldeNorGuideBinding extends DialogSaTooManyAlertBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Ids map to slots 2 to 29. Slot 0 is the root, and slot 1 has no id here: it holds the
        // SoldeNorLabel passed to the superclass.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.step1_home_page, 2);
        viewsWithIds.put(R.id.bottom_background, 3);
        viewsWithIds.put(R.id.guideline_horizontal, 4);
        viewsWithIds.put(R.id.nav_left_textview, 5);
        viewsWithIds.put(R.id.nav_middle_textview, 6);
        viewsWithIds.put(R.id.nav_right_textview, 7);
        viewsWithIds.put(R.id.step1_hint_layout, 8);
        viewsWithIds.put(R.id.step1_hint_title, 9);
        viewsWithIds.put(R.id.step1_hint_msg, 10);
        viewsWithIds.put(R.id.step1_hint_arrow, 11);
        viewsWithIds.put(R.id.step1_menu_bg, 12);
        viewsWithIds.put(R.id.step1_menu_text, 13);
        viewsWithIds.put(R.id.step1_menu_btn, 14);
        viewsWithIds.put(R.id.step2_menu_page, 15);
        viewsWithIds.put(R.id.step2_menu_hint_msg, 16);
        viewsWithIds.put(R.id.step2_menu_hint_arrow, 17);
        viewsWithIds.put(R.id.step2_device_camera_btn, 18);
        viewsWithIds.put(R.id.step2_menu_title, 19);
        viewsWithIds.put(R.id.step2_menu_device, 20);
        viewsWithIds.put(R.id.step3_setting_page, 21);
        viewsWithIds.put(R.id.step3_setting_hint_msg, 22);
        viewsWithIds.put(R.id.step3_setting_hint_arrow, 23);
        viewsWithIds.put(R.id.step3_sa_setting_btn, 24);
        viewsWithIds.put(R.id.step_final_smart_alert_page, 25);
        viewsWithIds.put(R.id.step_final_hint_arrow, 26);
        viewsWithIds.put(R.id.step_final_hint_layout, 27);
        viewsWithIds.put(R.id.step_final_hint_msg, 28);
        viewsWithIds.put(R.id.step_final_confirm_btn, 29);
    }

    // bit 0: live data of the first item check, bit 1: view model, bit 2: full rebind
    public long mDirtyFlags = -1L;

    public SoldeNorGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 30 is one more than the largest slot index, 29.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, includedLayouts, viewsWithIds));
    }
    public SoldeNorGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the single observable slot used in executeBindings. Arguments
        // follow the superclass's parameter order, so slots appear out of sequence: root slot 0 is
        // the sixth argument and slot 1 is the twenty-sixth.
        super(bindingComponent, root, 1
                , (View) bindings[3], (Guideline) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]
                , (ConstraintLayout) bindings[0], (ImageView) bindings[11], (ConstraintLayout) bindings[8], (TextView) bindings[10], (TextView) bindings[9]
                , (ConstraintLayout) bindings[2], (View) bindings[12], (ImageView) bindings[14], (TextView) bindings[13], (LinearLayout) bindings[18]
                , (CustomLabel) bindings[20], (ImageView) bindings[17], (TextView) bindings[16], (ConstraintLayout) bindings[15], (CustomLabelTitle) bindings[19]
                , (CustomLabel) bindings[24], (ImageView) bindings[23], (TextView) bindings[22], (ConstraintLayout) bindings[21], (MaterialButton) bindings[29]
                , (SoldeNorLabel) bindings[1], (ImageView) bindings[26], (ConstraintLayout) bindings[27], (TextView) bindings[28]
                , (ConstraintLayout) bindings[25]);
        this.saOnboardingLayout.setTag(null);
        this.stepFinalFirstItemLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 2 alone, which the 0x7 mask in executeBindings turns into a full pass.
                mDirtyFlags = 4;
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
        // Id 14 is routed to setAlertState; other ids return false.
        if (14 == variableId) {
            setAlertState((SaTooManyAlertViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlertState(@Nullable SaTooManyAlertViewModel AlertState) {
        this.mAlertState = AlertState;
        synchronized(this) {
            // Bit 1 records the model change, and the rebind below picks up the new model's
            // LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onFirstItemCheckChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0 and returns true, which tells the runtime to schedule a rebind.
     */
    public final boolean onFirstItemCheckChanged(MutableLiveData<Boolean> FirstItemCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so flags set while views update
            // start a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean alertStateFirstItemCheck = false;
        LiveData<Boolean> alertStateDialogVisible = null;
        SaTooManyAlertViewModel alertState = mAlertState;

        // Trace: a LiveData change sets 0x1, and 0x1 & 0x7 = 1, so the LiveData is re-read and the
        // label updated.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (alertState != null) {
                        // read alertState.dialogVisible
                        alertStateDialogVisible = alertState.getDialogVisible();
                    }
                    // Runs even with null, clearing slot 0's earlier registration, so a replaced
                    // model's LiveData no longer triggers rebinds.
                    updateLiveDataRegistration(0, alertStateDialogVisible);

                    if (alertStateDialogVisible != null) {
                        // read alertState.dialogVisible.getValue()
                        alertStateFirstItemCheck = ViewDataBinding.safeUnbox(alertStateDialogVisible.getValue());
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the same mask as the read above, so setChecked runs on every pass that has any
            // flag set.
            this.stepFinalFirstItemLabel.setChecked(alertStateFirstItemCheck);
        }
    }
}
