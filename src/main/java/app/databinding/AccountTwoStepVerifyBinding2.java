/*
 * Binds the two-step verification layout to an AccountTwoStepVerifyViewModel. The error-message
 * LiveData sets the error text and the background of the code field. The CTA LiveData decides
 * whether the check button is enabled. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings later copies and clears those bits under the
 * same lock and updates only the views whose inputs changed. The error text view is also bound in
 * reverse, so changes to its text flow back into the view model through textChangeListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel;

public class AccountTwoStepVerifyBinding2 extends AccountTwoStepVerifyBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each id-only view to its slot in the bindings array. Slots 4 to 12 come from here;
     * slots 0 to 3 are absent, and those are the root and the three views whose tags the
     * constructor clears.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.account_verify_hint_tv, 4);
        viewIds.put(R.id.account_verify_ll, 5);
        viewIds.put(R.id.account_verify_code_image, 6);
        viewIds.put(R.id.account_verify_title_tv, 7);
        viewIds.put(R.id.account_verify_content_tv, 8);
        viewIds.put(R.id.account_verify_email_tv, 9);
        viewIds.put(R.id.email_sent_description_tv, 10);
        viewIds.put(R.id.account_verify_resend_tv, 11);
        viewIds.put(R.id.account_verify_contact_us_tv, 12);
    }
    /**
     * Slot 0 of the bindings array; the constructor clears its binding tag.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Two-way path: copies the current text of verifyErrorTv into viewModel.getVerifyErrorMsg(). It does nothing
     * when viewModel or getVerifyErrorMsg() is null. It is attached only in the 0x8 branch of executeBindings.
     */
    public InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyErrorMsg
            String textViewVerifyErrorMsg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyErrorTv);
            // localize variables for thread safety
            // viewModel
            AccountTwoStepVerifyViewModel viewModel = AccountTwoStepVerifyBinding2.this.viewModel;
            // viewModel.verifyErrorMsg
            MutableLiveData<String> viewModelVerifyErrorMsg = null;
            // With no view model or no LiveData, the edited text is dropped; nothing is kept to
            // write later.
            if (viewModel != null) {
                viewModelVerifyErrorMsg = viewModel.getVerifyErrorMsg();
                if (viewModelVerifyErrorMsg != null) {
                    // viewModel.verifyErrorMsg.setValue(newValue)
                    viewModelVerifyErrorMsg.setValue(((java.lang.String) textViewVerifyErrorMsg));
                }
            }
        }
    };
    // dirty flags: 0x1 error message, 0x2 CTA state, 0x4 view model, 0x8 initial bind
    public long mDirtyFlags = -1L;

    /**
     * Builds a 13-slot bindings array, covering indices 0 to 12 as used by the other constructor,
     * then delegates to it.
     */
    public AccountTwoStepVerifyBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIds));
    }
    public AccountTwoStepVerifyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two observer slots: slot 0 for the error-message
        // LiveData and slot 1 for the CTA LiveData, the same ids used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags on the button, the edit text, the root and the error text; views
        // found through viewIds are not touched.
        this.accountVerifyCheckBtn.setTag(null);
        this.accountVerifyCodeEdittext.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.verifyErrorTv.setTag(null);
        // Links this binding to the root view so the library can look the binding up from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial -1. The 0x8 bit alone falls
                // inside both masks 0xd and 0xe, so it forces every branch of executeBindings,
                // including the one-time watcher setup.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, for example 0x4 right after setViewModel, until
            // executeBindings resets the flags to 0.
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
            setViewModel((com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel ViewModel) {
        // Stores the reference, then marks bit 0x4. The view model's LiveData are neither read nor
        // observed until executeBindings runs.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by observer slot: 0 is the error message and 1 is the CTA
        // state. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onViewModelVerifyErrorChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onViewModelCtaEnableChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelVerifyErrorChanged(MutableLiveData<String> ViewModelVerifyErrorMsg, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which lets the library schedule a rebind.
        // Other ids set nothing and return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onViewModelCtaEnableChanged(MutableLiveData<Boolean> ViewModelIsCtaBtnEnable, int fieldId) {
        // Bit 0x2 lies inside mask 0xe but not 0xd, so a CTA change refreshes only the check
        // button.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change arriving during this pass sets
        // its bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelCtaEnableGetValue = null;
        boolean viewModelVerifyErrorMsgIsEmpty = false;
        java.lang.String viewModelVerifyErrorMsgGetValue = null;
        // The view model is read once; the rest of the pass uses this local even if setViewModel
        // runs meanwhile.
        com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyErrorMsg = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCtaEnable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnableGetValue = false;
        android.graphics.drawable.Drawable accountVerifyCodeEdittextAndroidBackgroundViewModelVerifyErrorMsgIsEmptyAccountVerifyCodeEdittextAndroidDrawableAccountVerifyCodeEdittextAndroidContextDrawableBgStroke1dpR10AccountVerifyCodeEdittextAndroidContextDrawableBgStroke1dpR10InRed = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd = 0x1 | 0x4 | 0x8: a new error message, a new view model, or a full
            // invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel != null
                    viewModelVerifyErrorMsgIsEmpty = (viewModel) != (null);
                    // read viewModel != null ? viewModel.verifyErrorMsg : null
                    viewModelVerifyErrorMsg = ((viewModelVerifyErrorMsgIsEmpty) ? (viewModel.getVerifyErrorMsg()) : (null));

                    // Points observer slot 0 at the current LiveData, or at nothing when there is
                    // no view model, so the old view model's message no longer triggers this
                    // binding.
                    updateLiveDataRegistration(0, viewModelVerifyErrorMsg);


                    if (viewModelVerifyErrorMsg != null) {
                        // read viewModel.verifyErrorMsg.getValue()
                        viewModelVerifyErrorMsgGetValue = viewModelVerifyErrorMsg.getValue();
                    }


                    // read viewModel.verifyErrorMsg.getValue().isEmpty(), false when there is no message
                    viewModelVerifyErrorMsgIsEmpty = viewModelVerifyErrorMsgGetValue != null && viewModelVerifyErrorMsgGetValue.isEmpty();
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelVerifyErrorMsgIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read viewModel.verifyErrorMsg.getValue().isEmpty() ? @drawable/bg_stroke_1dp_r10 : @drawable/bg_stroke_1dp_r10_in_red
                    accountVerifyCodeEdittextAndroidBackgroundViewModelVerifyErrorMsgIsEmptyAccountVerifyCodeEdittextAndroidDrawableAccountVerifyCodeEdittextAndroidContextDrawableBgStroke1dpR10AccountVerifyCodeEdittextAndroidContextDrawableBgStroke1dpR10InRed = AppCompatResources.getDrawable(accountVerifyCodeEdittext.getContext(), ((viewModelVerifyErrorMsgIsEmpty) ? (R.drawable.bg_stroke_1dp_r10) : (R.drawable.bg_stroke_1dp_r10_in_red)));

            }
            // Mask 0xe = 0x2 | 0x4 | 0x8: a new CTA value, a new view model, or a full
            // invalidation.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isCtaBtnEnable
                        viewModelCtaEnable = viewModel.getIsCtaBtnEnable();
                    }

                    // Points observer slot 1 at the current CTA LiveData, or at nothing when there
                    // is no view model.
                    updateLiveDataRegistration(1, viewModelCtaEnable);


                    if (viewModelCtaEnable != null) {
                        // read viewModel.isCtaBtnEnable.getValue()
                        viewModelCtaEnableGetValue = viewModelCtaEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCtaBtnEnable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCtaEnableGetValue);
            }
        }
        // View writes happen only after all reads, using the same masks, so each view is set from
        // values computed in this pass.
        if ((dirtyFlags & 0xeL) != 0) {

            this.accountVerifyCheckBtn.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCtaEnableGetValue);
        }
        // The background and the error text change together, both from values read under mask 0xd.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.accountVerifyCodeEdittext, accountVerifyCodeEdittextAndroidBackgroundViewModelVerifyErrorMsgIsEmptyAccountVerifyCodeEdittextAndroidDrawableAccountVerifyCodeEdittextAndroidContextDrawableBgStroke1dpR10AccountVerifyCodeEdittextAndroidContextDrawableBgStroke1dpR10InRed);
            // verifyErrorTv both shows the message and, through textChangeListener, writes its
            // text back into getVerifyErrorMsg().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyErrorTv, viewModelVerifyErrorMsgGetValue);
        }
        // Only invalidateAll sets bit 0x8, so the inverse-binding watcher is attached on the first
        // pass and after full invalidations, not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyErrorTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
        }
    }
}
