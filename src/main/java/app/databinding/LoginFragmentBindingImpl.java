/*
 * Keeps the login form's views and a LoginViewModel in step in both directions. Each of eight
 * LiveData fields owns one bit of mDirtyFlags, and two more bits stand for the view model itself
 * and a full refresh. Change callbacks set bits and request a rebind; executeBindings later clears
 * the bits and touches only the views whose masks match. Text typed into the input fields flows
 * back through the InverseBindingListener fields into the matching LiveData, which sets a dirty
 * bit again. All reads and writes of the flags happen under synchronized(this), so a bit set
 * during a rebind pass is not lost.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.login.LoginViewModel;
import app.adapters.BindingAdapters;

/**
 * Concrete binding for the login form layout. The view fields and mViewModel it reads and writes
 * are not declared here, so they come from LoginSignupFragmentBinding.
 */
public class LoginFragmentBindingImpl extends LoginSignupFragmentBinding  {

    /**
     * No included layouts are used, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 7 to 18 of the 19-slot
        // bindings array. Slots 0 to 6 hold the root and the six views whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_faas_reminder, 7);
        sViewsWithIds.put(R.id.faas_reminder_learn_more, 8);
        sViewsWithIds.put(R.id.scroll_layout, 9);
        sViewsWithIds.put(R.id.flag_image, 10);
        sViewsWithIds.put(R.id.vertical_guideline, 11);
        sViewsWithIds.put(R.id.horizontal_guideline, 12);
        sViewsWithIds.put(R.id.pwd_error_textview, 13);
        sViewsWithIds.put(R.id.privacy_warning_textview, 14);
        sViewsWithIds.put(R.id.terms_policy_layout, 15);
        sViewsWithIds.put(R.id.term_service_textview, 16);
        sViewsWithIds.put(R.id.and_textview, 17);
        sViewsWithIds.put(R.id.privacy_textview, 18);
    }
    /**
     * Slot 0 of the bindings array, and the only view field this class declares itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse bindings: push edited text back into the view model
    public InverseBindingListener userEmailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // MutableLiveData.setValue below must run on the main thread, which holds because text
            // watchers fire there.
            String textString = TextViewBindingAdapter.getTextString(emailEdittext);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.getUserEmail();
                if (data != null) {
                    data.setValue(textString);
                }
            }
        }
    };
    /**
     * Same pattern for the password field: its text goes into userPwd, whose observer sets bit
     * 0x40.
     */
    public InverseBindingListener userPwdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(passwordEdittext);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.getUserPwd();
                if (data != null) {
                    data.setValue(textString);
                }
            }
        }
    };
    /**
     * Same pattern for the phone field: its text goes into userPhone, whose observer sets bit 0x8.
     */
    public InverseBindingListener userPhoneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(phoneEdittext);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.getUserPhone();
                if (data != null) {
                    data.setValue(textString);
                }
            }
        }
    };
    /**
     * Same pattern, but the source is tvAccountError and the target is accountErrorMsg (bit 0x10),
     * so text placed in that view is mirrored back into the message LiveData.
     */
    public InverseBindingListener accountFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(tvAccountError);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.getAccountErrorMsg();
                if (data != null) {
                    data.setValue(textString);
                }
            }
        }
    };

    /**
     * Resolves all 19 view slots from the root with mapBindings, then hands the array to the
     * constructor below.
     */
    public LoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The count of 8 matches the eight LiveData local ids, 0 to 7, used by onFieldChange and
     * updateLiveDataRegistration.
     */
    public LoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ScrollView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the binding tags that let mapBindings locate these views in the inflated layout.
        this.emailEdittext.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEdittext.setTag(null);
        this.phoneEdittext.setTag(null);
        this.signUpBtn.setTag(null);
        this.tvAccountError.setTag(null);
        this.visibleImage2.setTag(null);
        // Links the root view to this binding so the binding can be found from the view.
        setRootTag(root);
        // Schedules the first full pass, and also replaces the all-ones start value of mDirtyFlags
        // with 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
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
            setViewModel((com.ixvonor.elvoro.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIsAccountError((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeIsPwdError((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeUserPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAccountErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeIsPasswordVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeUserPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeIsContinueEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1. Only fieldId 0, the whole-value change a LiveData observer reports, marks the
     * bit; any other id returns false. The seven handlers below follow the same rule with bits 0x2
     * through 0x80, in switch order.
     */
    private boolean onChangeUserEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeIsAccountError(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAccountError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeIsPwdError(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPwdError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeUserPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeAccountErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccountErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeIsPasswordVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPasswordVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeUserPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeIsContinueEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsContinueEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets a fresh bit and gets its own pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        String viewModelUserEmailValue = null;
        Drawable emailEdittextBackground = null;
        Drawable phoneEdittextBackground = null;
        Drawable passwordEdittextBackground = null;
        String viewModelUserPhoneValue = null;
        String viewModelAccountErrorMsgValue = null;
        boolean viewModelIsPasswordVisible = false;
        String viewModelUserPwdValue = null;
        boolean viewModelIsContinueEnable = false;
        int signUpBtnTextColor = 0;

        // 0x3ff covers bits 0 to 9; when none of them is set there is nothing to read.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                MutableLiveData<String> viewModelUserEmail = null;
                if (viewModel != null) {
                    // read viewModel.userEmail
                    viewModelUserEmail = viewModel.getUserEmail();
                }
                // Moves the observer for local field 0 onto this LiveData, or drops it when the
                // LiveData is null, so later changes to userEmail reach onChangeUserEmail.
                updateLiveDataRegistration(0, viewModelUserEmail);
                if (viewModelUserEmail != null) {
                    // read viewModel.userEmail.getValue()
                    viewModelUserEmailValue = viewModelUserEmail.getValue();
                }
            }
            long accountErrorFlags = dirtyFlags & 0x302L;
            if (accountErrorFlags != 0) {
                MutableLiveData<Boolean> viewModelIsAccountErrorData = null;
                if (viewModel != null) {
                    // read viewModel.isAccountError
                    viewModelIsAccountErrorData = viewModel.getIsAccountError();
                }
                updateLiveDataRegistration(1, viewModelIsAccountErrorData);
                // safeUnbox turns a missing LiveData or a null value into false, so without a view
                // model the fields keep the plain, non-red backgrounds.
                boolean viewModelIsAccountError = ViewDataBinding.safeUnbox(viewModelIsAccountErrorData != null ? viewModelIsAccountErrorData.getValue() : null);
                if (accountErrorFlags != 0) {
                    dirtyFlags |= viewModelIsAccountError ? 0x20800L : 0x10400L;
                }
                // The email and phone fields share the account error state: true selects the red
                // stroke drawable for both, false the plain stroke.
                Context context = emailEdittext.getContext();
                emailEdittextBackground = viewModelIsAccountError
                        ? AppCompatResources.getDrawable(context, R.drawable.bg_stroke_1dp_r10_in_red)
                        : AppCompatResources.getDrawable(context, R.drawable.bg_stroke_1dp_r10);
                phoneEdittextBackground = viewModelIsAccountError
                        ? AppCompatResources.getDrawable(phoneEdittext.getContext(), R.drawable.bg_stroke_1dp_r10_in_red)
                        : AppCompatResources.getDrawable(phoneEdittext.getContext(), R.drawable.bg_stroke_1dp_r10);
            }
            long pwdErrorFlags = dirtyFlags & 0x304L;
            if (pwdErrorFlags != 0) {
                MutableLiveData<Boolean> viewModelIsPwdErrorData = null;
                if (viewModel != null) {
                    // read viewModel.isPwdError
                    viewModelIsPwdErrorData = viewModel.getIsPwdError();
                }
                updateLiveDataRegistration(2, viewModelIsPwdErrorData);
                // Same unboxing rule; a password error swaps only passwordEdittext's stroke to
                // red.
                boolean viewModelIsPwdError = ViewDataBinding.safeUnbox(viewModelIsPwdErrorData != null ? viewModelIsPwdErrorData.getValue() : null);
                if (pwdErrorFlags != 0) {
                    dirtyFlags |= viewModelIsPwdError ? 0x2000L : 0x1000L;
                }
                passwordEdittextBackground = viewModelIsPwdError
                        ? AppCompatResources.getDrawable(passwordEdittext.getContext(), R.drawable.bg_stroke_1dp_r10_in_red)
                        : AppCompatResources.getDrawable(passwordEdittext.getContext(), R.drawable.bg_stroke_1dp_r10);
            }
            if ((dirtyFlags & 0x308L) != 0) {
                MutableLiveData<String> viewModelUserPhone = null;
                if (viewModel != null) {
                    // read viewModel.userPhone
                    viewModelUserPhone = viewModel.getUserPhone();
                }
                updateLiveDataRegistration(3, viewModelUserPhone);
                if (viewModelUserPhone != null) {
                    // read viewModel.userPhone.getValue()
                    viewModelUserPhoneValue = viewModelUserPhone.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                MutableLiveData<String> viewModelAccountErrorMsg = null;
                if (viewModel != null) {
                    // read viewModel.accountErrorMsg
                    viewModelAccountErrorMsg = viewModel.getAccountErrorMsg();
                }
                updateLiveDataRegistration(4, viewModelAccountErrorMsg);
                if (viewModelAccountErrorMsg != null) {
                    // read viewModel.accountErrorMsg.getValue()
                    viewModelAccountErrorMsgValue = viewModelAccountErrorMsg.getValue();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                MutableLiveData<Boolean> viewModelIsPasswordVisibleData = null;
                if (viewModel != null) {
                    // read viewModel.isPasswordVisible
                    viewModelIsPasswordVisibleData = viewModel.getIsPasswordVisible();
                }
                updateLiveDataRegistration(5, viewModelIsPasswordVisibleData);
                // A null visibility value unboxes to false.
                viewModelIsPasswordVisible = ViewDataBinding.safeUnbox(viewModelIsPasswordVisibleData != null ? viewModelIsPasswordVisibleData.getValue() : null);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                MutableLiveData<String> viewModelUserPwd = null;
                if (viewModel != null) {
                    // read viewModel.userPwd
                    viewModelUserPwd = viewModel.getUserPwd();
                }
                updateLiveDataRegistration(6, viewModelUserPwd);
                if (viewModelUserPwd != null) {
                    // read viewModel.userPwd.getValue()
                    viewModelUserPwdValue = viewModelUserPwd.getValue();
                }
            }
            long continueEnableFlags = dirtyFlags & 0x380L;
            if (continueEnableFlags != 0) {
                MutableLiveData<Boolean> viewModelIsContinueEnableData = null;
                if (viewModel != null) {
                    // read viewModel.isContinueEnable
                    viewModelIsContinueEnableData = viewModel.getIsContinueEnable();
                }
                updateLiveDataRegistration(7, viewModelIsContinueEnableData);
                // When continue is enabled the button text uses gray_43, otherwise white. The
                // enabled state itself is applied later through
                // BindingAdapters.setContinueEnabled.
                viewModelIsContinueEnable = ViewDataBinding.safeUnbox(viewModelIsContinueEnableData != null ? viewModelIsContinueEnableData.getValue() : null);
                if (continueEnableFlags != 0) {
                    dirtyFlags |= viewModelIsContinueEnable ? 0x8000L : 0x4000L;
                }
                signUpBtnTextColor = ViewDataBinding.getColorFromResource(this.signUpBtn,
                        viewModelIsContinueEnable ? R.color.gray_43 : R.color.white);
            }
        }
        // Apply phase: each block repeats the mask of the read block that computed its value, so
        // it never writes a default value left behind by a skipped read.
        if ((dirtyFlags & 0x302L) != 0) {
            ViewBindingAdapter.setBackground(this.emailEdittext, emailEdittextBackground);
            ViewBindingAdapter.setBackground(this.phoneEdittext, phoneEdittextBackground);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdittext, viewModelUserEmailValue);
        }
        // Runs only on a full invalidate and hooks the four inverse listeners to text changes. The
        // three null arguments add no before, during or after callbacks.
        if ((dirtyFlags & 0x200L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdittext, null, null, null, userEmailListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdittext, null, null, null, userPwdListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdittext, null, null, null, userPhoneListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvAccountError, null, null, null, accountFieldListener);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.passwordEdittext, passwordEdittextBackground);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdittext, viewModelUserPwdValue);
        }
        // The same visibility flag drives both the password field and visibleImage2, so the two
        // cannot disagree.
        if ((dirtyFlags & 0x320L) != 0) {
            BindingAdapters.setEditVisible(this.passwordEdittext, viewModelIsPasswordVisible);
            BindingAdapters.setPasswordVisible(this.visibleImage2, viewModelIsPasswordVisible);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdittext, viewModelUserPhoneValue);
        }
        // Text color and enabled state come from the same 0x380 read and are applied together.
        if ((dirtyFlags & 0x380L) != 0) {
            this.signUpBtn.setTextColor(signUpBtnTextColor);
            BindingAdapters.setContinueEnabled(this.signUpBtn, viewModelIsContinueEnable);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccountError, viewModelAccountErrorMsgValue);
        }
    }
    // dirty flags: bits 0-7 track the view model's live data fields, bit 8 the view model, bit 9 a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
