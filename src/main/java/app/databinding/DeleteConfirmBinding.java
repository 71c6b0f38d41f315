/*
 * Connects a confirm layout to a view model through two LiveData fields. An Integer reason drives
 * the enabled state and tint of tellWhyPositive, and a String custom reason is shown two-way in
 * tellWhyOtherEtv. Observer callbacks and setViewModel OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, then refreshes only the
 * views whose mask overlaps them. The text watcher attached on the first full pass sends typed
 * text back through otherReasonListener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class DeleteConfirmBinding extends FragmentAccountDeleteConfirmBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Id-only views take binding slots 3 to 20; slots 0 to 2 have no entry here and are found
        // through the layout's binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.delete_confirm_sad_joy_img, 3);
        sViewsWithIds.put(R.id.delete_confirm_title_tv, 4);
        sViewsWithIds.put(R.id.delete_confirm_content_tv, 5);
        sViewsWithIds.put(R.id.delete_confirm_negative, 6);
        sViewsWithIds.put(R.id.delete_confirm_positive, 7);
        sViewsWithIds.put(R.id.tell_why_blur_view, 8);
        sViewsWithIds.put(R.id.tell_why_ll, 9);
        sViewsWithIds.put(R.id.tell_why_reason_scroll, 10);
        sViewsWithIds.put(R.id.tell_why_img, 11);
        sViewsWithIds.put(R.id.tell_why_title, 12);
        sViewsWithIds.put(R.id.tell_why_choose_1, 13);
        sViewsWithIds.put(R.id.tell_why_choose_2, 14);
        sViewsWithIds.put(R.id.tell_why_choose_3, 15);
        sViewsWithIds.put(R.id.tell_why_choose_4, 16);
        sViewsWithIds.put(R.id.tell_why_choose_5, 17);
        sViewsWithIds.put(R.id.tell_why_choose_6, 18);
        sViewsWithIds.put(R.id.delete_confirm_tell_why_cl, 19);
        sViewsWithIds.put(R.id.tell_why_negative, 20);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener otherReasonListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed text back into viewModel.customReason
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tellWhyOtherEtv);
            // viewModel.customReason
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCustomReason = null;
            // viewModel
            account.AccountDeleteConfirmViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.customReason != null
            boolean viewModelCustomReasonJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCustomReason = viewModel.getCustomReason();

                viewModelCustomReasonJavaLangObjectNull = (viewModelCustomReason) != (null);
                if (viewModelCustomReasonJavaLangObjectNull) {




                    // Setting the value notifies the observer registered under local field 1,
                    // which sets bit 0x2 and schedules a pass that writes the text back into the
                    // same field.
                    viewModelCustomReason.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public DeleteConfirmBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots cover indices 0 to 20, the largest index in sViewsWithIds being 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public DeleteConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields, registered later as id 0 for the reason
        // and id 1 for the custom reason.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[13]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[14]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[15]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[16]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[17]
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings read from the views in slots 0 to 2.
        this.rootLayout.setTag(null);
        this.tellWhyOtherEtv.setTag(null);
        this.tellWhyPositive.setTag(null);
        setRootTag(root);
        // Sets only bit 0x8, which is inside every mask executeBindings tests, so the first pass
        // refreshes everything and is the only pass that attaches the text watcher unless
        // invalidateAll runs again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 14 is the id this binding accepts for the view model; any other id is rejected with
        // false.
        if (14 == variableId) {
            setViewModel((account.AccountDeleteConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable account.AccountDeleteConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new view model makes the next pass re-read
            // both LiveData fields and re-register their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration calls in executeBindings: 0 for the
        // reason, 1 for the custom reason; returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeleteReasonLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCustomReason((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelDeleteReasonLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDeleteAccountReason, int fieldId) {
        // Only fieldId 0 counts as a change; bit 0x1 feeds the 0xd blocks that recompute the
        // button.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCustomReason(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOtherReason, int fieldId) {
        // Bit 0x2 feeds only the 0xe blocks, so typing a custom reason never re-evaluates the
        // button state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means bits set by callbacks while this pass
        // runs survive for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCustomReasonGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCustomReason = null;
        int deleteConfirmPositiveAndroidColorColor = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDeleteReasonLiveData = null;
        boolean deleteConfirmPositiveEnable = false;
        boolean viewModelDeleteReasonLiveDataGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDeleteReasonLiveDataGetValue = 0;
        account.AccountDeleteConfirmViewModel viewModel = mViewModel;
        java.lang.Integer viewModelDeleteReasonLiveDataGetValue2 = null;

        // 0xd combines reason changed (0x1), view model set (0x4) and full invalidate (0x8).
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.reasonLiveData
                    viewModelDeleteReasonLiveData = viewModel.getReasonLiveData();
                }
            // Registering a null LiveData drops the previous observer, so a replaced view model's
            // field stops triggering rebinds.
            updateLiveDataRegistration(0, viewModelDeleteReasonLiveData);


            if (viewModelDeleteReasonLiveData != null) {
                // read viewModel.reasonLiveData.getValue()
                viewModelDeleteReasonLiveDataGetValue2 = viewModelDeleteReasonLiveData.getValue();
            }


            // safeUnbox turns a null value into 0, so a missing value counts as chosen: null gives
            // 0, 0 != -1, and the button ends up blue and enabled.
            androidxDatabindingViewDataBindingSafeUnboxViewModelDeleteReasonLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDeleteReasonLiveDataGetValue2);
            // -1 means no reason has been chosen yet
            viewModelDeleteReasonLiveDataGetValue = androidxDatabindingViewDataBindingSafeUnboxViewModelDeleteReasonLiveDataGetValue != -1;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelDeleteReasonLiveDataGetValue) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }


            // Example: a value of -1 selects gray_e5 and disables the button, while 3 selects
            // blue_elvoro and enables it; the color is resolved through the button's context.
            deleteConfirmPositiveAndroidColorColor = viewModelDeleteReasonLiveDataGetValue ? getColorFromResource(tellWhyPositive, R.color.blue_elvoro) : getColorFromResource(tellWhyPositive, R.color.gray_e5);
            deleteConfirmPositiveEnable = viewModelDeleteReasonLiveDataGetValue;
        }
        // 0xe combines custom reason changed (0x2), view model set (0x4) and full invalidate
        // (0x8).
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.customReason
                    viewModelCustomReason = viewModel.getCustomReason();
                }
            updateLiveDataRegistration(1, viewModelCustomReason);


            if (viewModelCustomReason != null) {
                // read viewModel.customReason.getValue()
                viewModelCustomReasonGetValue = viewModelCustomReason.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Writes the stored text, or null when the view model or its LiveData is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tellWhyOtherEtv, viewModelCustomReasonGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a pass carrying bit 0x8 attaches the watcher; it passes otherReasonListener as
            // the inverse listener and null for the other three callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tellWhyOtherEtv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, otherReasonListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // View.setBackgroundTintList exists only from API 21, so older devices keep their
            // default tint but still get the enabled state set below.
            if (getBuildSdkInt() >= 21) {
                this.tellWhyPositive.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(deleteConfirmPositiveAndroidColorColor));
            }
            this.tellWhyPositive.setEnabled(deleteConfirmPositiveEnable);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
