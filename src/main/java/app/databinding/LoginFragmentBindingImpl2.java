/*
 * Two-way binds the account verification form to the AccountVerifyViewModel held in mAccount. Text
 * typed into the email, password and phone EditTexts flows back through three
 * InverseBindingListeners into the model's MutableLiveData. executeBindings pushes LiveData values
 * out to those fields, the next button and the visibility toggle. Each observed LiveData owns one
 * bit in mDirtyFlags, setAccount owns 0x20 and invalidateAll owns 0x40. onFieldChange and
 * setAccount set bits, and executeBindings takes a snapshot of them, clears them and refreshes
 * only the views whose mask overlaps. setAccount must supply the model before any value can reach
 * the views or flow back.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class LoginFragmentBindingImpl2 extends AccountVerifyFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids 6 to 11 are views with no expressions; slots 1 to 5 hold the tagged views that carry
        // expressions, and slot 0 holds the root.
        sViewsWithIds.put(R.id.account_verify_msg_tv, 6);
        sViewsWithIds.put(R.id.cn_group, 7);
        sViewsWithIds.put(R.id.flag_image, 8);
        sViewsWithIds.put(R.id.user_id_barrier, 9);
        sViewsWithIds.put(R.id.vertical_guideline, 10);
        sViewsWithIds.put(R.id.forget_pwd_textview, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener emailListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of AccountEmail
            //         is AccountVerifyViewModel.getEmail().setValue(((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEdit)))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEdit);
            // account.getEmail() != null
            boolean accountEmailJavaLangObjectNull = false;
            // account.getEmail()
            androidx.lifecycle.MutableLiveData<java.lang.String> accountEmail = null;
            // account
            elvoro.account.AccountVerifyViewModel account = mAccount;
            // account != null
            boolean accountJavaLangObjectNull = false;



            accountJavaLangObjectNull = (account) != (null);
            if (accountJavaLangObjectNull) {


                accountEmail = account.getEmail();

                accountEmailJavaLangObjectNull = (accountEmail) != (null);
                if (accountEmailJavaLangObjectNull) {




                    // The write reaches this binding's own observer through onUserEmailChanged and
                    // sets bit 0x1. The next pass calls TextViewBindingAdapter.setText with the
                    // same string, and that adapter skips the update when the text is unchanged,
                    // so no edit loop forms. LiveData.setValue must run on the main thread, which
                    // text watcher callbacks do.
                    accountEmail.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern as emailListener, for passwordEdit and account.getPassword().
     */
    public androidx.databinding.InverseBindingListener passwordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of AccountPassword
            //         is AccountVerifyViewModel.getPassword().setValue(((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit)))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            // account.getPassword() != null
            boolean accountPasswordJavaLangObjectNull = false;
            // account.getPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> accountPassword = null;
            // account
            elvoro.account.AccountVerifyViewModel account = mAccount;
            // account != null
            boolean accountJavaLangObjectNull = false;



            accountJavaLangObjectNull = (account) != (null);
            if (accountJavaLangObjectNull) {


                accountPassword = account.getPassword();

                accountPasswordJavaLangObjectNull = (accountPassword) != (null);
                if (accountPasswordJavaLangObjectNull) {




                    accountPassword.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern as emailListener, for phoneEdit and account.getPhone().
     */
    public androidx.databinding.InverseBindingListener phoneListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of AccountPhone
            //         is AccountVerifyViewModel.getPhone().setValue(((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit)))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // account.getPhone()
            androidx.lifecycle.MutableLiveData<java.lang.String> accountPhone = null;
            // account.getPhone() != null
            boolean accountPhoneJavaLangObjectNull = false;
            // account
            elvoro.account.AccountVerifyViewModel account = mAccount;
            // account != null
            boolean accountJavaLangObjectNull = false;



            accountJavaLangObjectNull = (account) != (null);
            if (accountJavaLangObjectNull) {


                accountPhone = account.getPhone();

                accountPhoneJavaLangObjectNull = (accountPhone) != (null);
                if (accountPhoneJavaLangObjectNull) {




                    accountPhone.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public LoginFragmentBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0, the five expression views at 1 to 5, and the six id-mapped
        // views at 6 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public LoginFragmentBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable fields, which matches cases 0 to 4 in
        // onFieldChange and the registration ids 0 to 4 in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views.
        this.emailEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.passwordEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.visibleButton.setTag(null);
        setRootTag(root);
        // invalidateAll sets only 0x40, but every field mask includes that bit, so the first pass
        // reads all five LiveData, registers their observers and installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 forces every branch: each of the masks 0x61, 0x62, 0x64, 0x68 and 0x70
                // contains it. It is also the only bit that installs the TextWatchers.
                mDirtyFlags = 0x40L;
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
        // Only variable id 14 is accepted, and the cast throws ClassCastException for an object
        // that is not an AccountVerifyViewModel; any other id returns false.
        if (14 == variableId) {
            setAccount((elvoro.account.AccountVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable elvoro.account.AccountVerifyViewModel Account) {
        // The model is stored before the flag is set so that the rebind reads the new model. Bit
        // 0x20 is in every field mask, so replacing the model re-reads and re-registers all five
        // LiveData.
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies property id 14, the same id that setVariable dispatches on.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id that executeBindings passed to
        // updateLiveDataRegistration; ids outside 0 to 4 mark nothing and return false.
        switch (localFieldId) {
            case 0 :
                return onUserEmailChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onUserPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onPasswordVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onUserPwdChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onContinueEnableChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onUserEmailChanged(androidx.lifecycle.MutableLiveData<java.lang.String> AccountEmail, int fieldId) {
        // fieldId 0 means the LiveData value changed. Setting 0x1 and returning true lets the base
        // class request a rebind that refreshes only the email text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onUserPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> AccountPhone, int fieldId) {
        // Bit 0x2 drives only the phone text refresh.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registered with account.getIsVerified() under id 2, so its bit 0x4 drives both password
     * field visibility and the toggle button.
     */
    private boolean onPasswordVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AccountIsPasswordVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onUserPwdChanged(androidx.lifecycle.MutableLiveData<java.lang.String> AccountPassword, int fieldId) {
        // Bit 0x8 drives only the password text, separately from the visibility bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registered with account.getIsLoading() under id 4; its bit 0x10 refreshes the next button.
     */
    private boolean onContinueEnableChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AccountIsVerified, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so changes that arrive during this pass
        // set fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean accountIsPasswordVisibleBoolean = false;
        java.lang.String accountEmailVMGetValue = null;
        java.lang.String accountPhoneVMGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> accountEmail = null;
        java.lang.String accountPasswordVMGetValue = null;
        java.lang.Boolean accountIsVerifiedVMGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> accountPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> accountPassword = null;
        elvoro.account.AccountVerifyViewModel account = mAccount;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> accountIsVerified = null;
        boolean accountContinueEnabled = false;
        java.lang.Boolean accountContinueEnabledVMGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> accountContinueEnabled1 = null;

        // 0x7f is the union of all seven bits, so values are read only when something is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: after only the email LiveData changes, dirtyFlags is 0x1. 0x1 & 0x61 is
            // nonzero, so this branch runs. The other masks give zero, so only emailEdit's text is
            // set.
            if ((dirtyFlags & 0x61L) != 0) {
                        // read account.getEmail()
                        accountEmail = null;
                    if(account != null) {
                        // read account.getEmail()
                        accountEmail = account.getEmail();
                    }
                // Registering null removes the previous observer, so clearing or swapping the
                // model stops updates from the old LiveData. Registering the same instance again
                // keeps the existing observer.
                updateLiveDataRegistration(0, accountEmail);


                if (accountEmail != null) {
                    // read account.getEmail().getValue()
                    accountEmailVMGetValue = accountEmail.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                        // read account.getPhone()
                        accountPhone = null;
                    if(account != null) {
                        // read account.getPhone()
                        accountPhone = account.getPhone();
                    }
                updateLiveDataRegistration(1, accountPhone);


                if (accountPhone != null) {
                    // read account.getPhone().getValue()
                    accountPhoneVMGetValue = accountPhone.getValue();
                }
            }
            // safeUnbox turns a null Boolean into false, whether it comes from a null model, a
            // null LiveData or an unset value. The password field and toggle then take their false
            // state.
            if ((dirtyFlags & 0x64L) != 0) {
                        // read account.getIsVerified()
                        accountIsVerified = null;
                    if(account != null) {
                        // read account.getIsVerified()
                        accountIsVerified = account.getIsVerified();
                    }
                updateLiveDataRegistration(2, accountIsVerified);


                if (accountIsVerified != null) {
                    // read account.getIsVerified().getValue()
                    accountIsVerifiedVMGetValue = accountIsVerified.getValue();
                }


                        // unbox account.getIsVerified().getValue()
                        accountIsPasswordVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(accountIsVerifiedVMGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                        // read account.getPassword()
                        accountPassword = null;
                    if(account != null) {
                        // read account.getPassword()
                        accountPassword = account.getPassword();
                    }
                updateLiveDataRegistration(3, accountPassword);


                if (accountPassword != null) {
                    // read account.getPassword().getValue()
                    accountPasswordVMGetValue = accountPassword.getValue();
                }
            }
            // The same null-to-false rule applies to the loading value passed to
            // setContinueEnabled.
            if ((dirtyFlags & 0x70L) != 0) {
                        // read account.getIsLoading()
                        accountContinueEnabled1 = null;
                    if(account != null) {
                        // read account.getIsLoading()
                        accountContinueEnabled1 = account.getIsLoading();
                    }
                updateLiveDataRegistration(4, accountContinueEnabled1);


                if (accountContinueEnabled1 != null) {
                    // read account.getIsLoading().getValue()
                    accountContinueEnabledVMGetValue = accountContinueEnabled1.getValue();
                }


                        // unbox account.getIsLoading().getValue()
                        accountContinueEnabled = androidx.databinding.ViewDataBinding.safeUnbox(accountContinueEnabledVMGetValue);
            }
        }
        // The text is pushed back only when the email bit, the model bit or the full-pass bit is
        // set.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, accountEmailVMGetValue);
        }
        // The watchers are attached only on a 0x40 pass. The listener fields read mAccount when an
        // edit happens, so a later setAccount needs no rewiring.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Passes the unboxed getIsLoading value to the next button adapter.
            app.adapters.BindingAdapters.setContinueEnabled(this.nextButton, accountContinueEnabled);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, accountPasswordVMGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // One boolean feeds both the field and the toggle, so the two always change together.
            app.adapters.BindingAdapters.setEditVisible(this.passwordEdit, accountIsPasswordVisibleBoolean);
            app.adapters.BindingAdapters.setPasswordVisible(this.visibleButton, accountIsPasswordVisibleBoolean);
        }
        // A phone text refresh is keyed to 0x2 together with the model bit and the full-pass bit.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, accountPhoneVMGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account.email
        flag 1 (0x2L): account.phone
        flag 2 (0x4L): account.getIsVerified()
        flag 3 (0x8L): account.password
        flag 4 (0x10L): account.getIsLoading()
        flag 5 (0x20L): account
        flag 6 (0x40L): null
    flag mapping end*/
}
