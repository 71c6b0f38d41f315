/*
 * Binds bottomButton's enabled state to a boolean LiveData from DeviceSettingViewModel.
 * setViewModel, or setVariable with id 14, stores the model and sets bit 1. A change in the
 * registered LiveData sets bit 0 through onFieldChange, and invalidateAll sets bit 2. Each of
 * these schedules executeBindings, which takes and clears the flags under the lock, re-registers
 * the LiveData in local slot 0, unboxes its value and passes it to
 * BindingAdapters.setContinueEnabled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import zendesk.chat.R;
import app.adapters.BindingAdapters;
import app.devicesetting.DeviceSettingViewModel;

public class NameInputBinding extends NameFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // R.id.content here comes from the zendesk.chat R import; the other ids come from the
        // app's R. Slot 1 is not id-mapped: it is bottomButton, whose tag the constructor clears.
        viewsWithIds.put(R.id.content, 2);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.sub_content, 3);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.edit_text, 4);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.select_name_text, 5);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.hint, 6);
    }

    // bit 0: live data of the continue state, bit 1: view model, bit 2: full rebind
    public long mDirtyFlags = -1L;
    /**
     * Root ConstraintLayout taken from slot 0; its tag is cleared in the constructor.
     */
    @NonNull
    public final ConstraintLayout mboundView0;

    public NameInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    public NameInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the single observable slot, index 0, that executeBindings
        // fills with the LiveData.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[1], (TextView) bindings[2], (AppCompatEditText) bindings[4], (TextView) bindings[6]
                , (TextView) bindings[5], (TextView) bindings[3]);
        this.bottomButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2, but executeBindings tests the mask 0x7, so this alone rebinds
                // everything.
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
        // Id 14 is routed to setViewModel. Any other id returns false, so the caller knows the
        // variable was not taken.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners learn of property 14's change before the rebind is requested.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast holds because slot 0 only ever receives the LiveData passed to
                // updateLiveDataRegistration(0, ...).
                return onContinueEnableChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onContinueEnableChanged(MutableLiveData<Boolean> ContinueEnable, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true; any other id leaves the flags unchanged.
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
            // Snapshot and reset happen under the lock, so a flag set during this pass triggers
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelContinueEnable = false;
        LiveData<Boolean> viewModelAutoCalmEnabledLive = null;
        DeviceSettingViewModel viewModel = mViewModel;

        // Any of bits 0 to 2 re-reads the LiveData. For example, after setViewModel dirtyFlags is
        // 0x2, and 0x2 & 0x7 = 2, so this block runs.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoCalmEnabledLive
                        viewModelAutoCalmEnabledLive = viewModel.getAutoCalmEnabledLive();
                    }
                    // Runs even with null, which releases slot 0's earlier registration when the
                    // model is cleared or returns a different LiveData.
                    updateLiveDataRegistration(0, viewModelAutoCalmEnabledLive);

                    if (viewModelAutoCalmEnabledLive != null) {
                        // read viewModel.autoCalmEnabledLive.getValue()
                        viewModelContinueEnable = ViewDataBinding.safeUnbox(viewModelAutoCalmEnabledLive.getValue());
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the same mask as above, so the adapter runs on every pass that has any flag
            // set.
            BindingAdapters.setContinueEnabled(this.bottomButton, viewModelContinueEnable);
        }
    }
}
