/*
 * Maps the layout's views into FaasFragmentBinding fields and keeps one value in step: the Boolean
 * from the view model's isInputValid LiveData, handed to BindingAdapters.setContinueEnabled
 * together with faasConfirmBtn. setViewModel and LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits,
 * re-reads the view model, re-registers the LiveData observer at slot 0 and applies the value.
 * Because a new view model passes the same mask, the observer follows whichever LiveData the
 * current view model returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

import app.adapters.BindingAdapters;

/**
 * Binds the view model's isInputValid LiveData to the enabled state of the confirm button.
 */
public class FaasPhoneBinding extends FaasFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each listed id maps to its slot in the bindings array that mapBindings fills; slots 0
        // and 1 are not listed, so mapBindings finds those two views by tag instead.
        sViewsWithIds.put(R.id.faas_scroll_view, 2);
        sViewsWithIds.put(R.id.faas_title_text, 3);
        sViewsWithIds.put(R.id.faas_hint_text, 4);
        sViewsWithIds.put(R.id.vertical_guideline, 5);
        sViewsWithIds.put(R.id.flag_edit_text, 6);
        sViewsWithIds.put(R.id.flag_image, 7);
        sViewsWithIds.put(R.id.country_code_text, 8);
        sViewsWithIds.put(R.id.country_select_view, 9);
        sViewsWithIds.put(R.id.phone_edit_text, 10);
        sViewsWithIds.put(R.id.edit_error_msg_text, 11);
        sViewsWithIds.put(R.id.edit_error_hint_text, 12);
        sViewsWithIds.put(R.id.error_group, 13);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FaasPhoneBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, one more than the largest slot index 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public FaasPhoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the isInputValid LiveData, at local slot 0.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (androidx.constraintlayout.widget.Group) bindings[13]
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ScrollView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (com.ixvonor.elvoro.util.widget.KeepEndEditText) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
        );
        // The views that were located by tag have that tag cleared once mapping is done;
        // setRootTag then links this binding to root so it can be looked up from the view.
        this.faasConfirmBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit, which the flag table below does not list; on its own
            // it still passes the 0x7 mask in executeBindings, so everything is re-read.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the viewModel variable id, also used in setViewModel's notifyPropertyChanged; any
        // other id returns false so the caller knows this binding has no such variable.
        if (14 == variableId) {
            setViewModel((com.ixvonor.elvoro.ui.faas.FaasViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 only ever holds the LiveData registered in executeBindings, which is why
                // the cast is to MutableLiveData of Boolean.
                return onChangeViewModelContinueEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContinueEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsContinueEnable, int fieldId) {
        // LiveData observers report a new value with fieldId 0, so that is the only id that marks
        // the isInputValid bit dirty and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelContinueEnable = null;
        boolean viewModelContinueEnableInnerSafeUnboxjavaLangBooleanFalseViewModelContinueEnableGetValue = false;
        com.ixvonor.elvoro.ui.faas.FaasViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelContinueEnableGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isInputValid
                    viewModelContinueEnable = viewModel.isInputValid();
                }
                // Moves the observer to the current LiveData; with a null view model it passes
                // null and drops the previous observer.
                updateLiveDataRegistration(0, viewModelContinueEnable);


                if (viewModelContinueEnable != null) {
                    // read viewModel.isInputValid.getValue()
                    viewModelContinueEnableGetValue = viewModelContinueEnable.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInputValid.getValue())
                viewModelContinueEnableInnerSafeUnboxjavaLangBooleanFalseViewModelContinueEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContinueEnableGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives false when the view model, its LiveData or the value is null, because
            // safeUnbox maps null to false.
            BindingAdapters.setContinueEnabled(this.faasConfirmBtn, viewModelContinueEnableInnerSafeUnboxjavaLangBooleanFalseViewModelContinueEnableGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isInputValid
        flag 1 (0x2L): viewModel
    */
    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.faas.FaasViewModel ViewModel) {
        // The field is stored before the flag is set. The pass then re-reads isInputValid and
        // moves the observer to the new LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes the 0x7 mask; notifyPropertyChanged then informs listeners of this
            // binding's viewModel property, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
