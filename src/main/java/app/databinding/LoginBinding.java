/*
 * Keeps the login screen's views and a LoginViewModel in step, in both directions. Nine LiveData
 * from the model are observed under local field ids 0 to 8. A change reported through
 * onFieldChange sets one bit in mDirtyFlags, and executeBindings takes and clears those bits. It
 * re-reads only the LiveData whose masks match, then pushes text, backgrounds, colors and
 * visibility into the views. Text typed into the email, password and phone fields, and text held
 * by the two error labels, flows back into the matching LiveData through InverseBindingListeners;
 * six test buttons send clicks through ClickCallback ids to handleTabClick, which passes a
 * numbered event to the model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import callback.ClickCallback;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.login.LoginViewModel;

/**
 * The unchecked warnings come from onFieldChange, which casts a plain Object to
 * MutableLiveData<String> or MutableLiveData<Boolean> by local field id; at run time only the
 * MutableLiveData part of those casts is checked.
 */
@SuppressWarnings("unchecked")
public class LoginBinding extends LoginFragmentBinding implements ClickCallback.ClickHandler {

    /**
     * Null here means the layout has no included sub-layouts that need bindings of their own.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views with an id that no binding expression touches are found through this table. Each id
     * maps to a slot from 14 to 25 of the 26-slot array that mapBindings fills. executeBindings
     * never reads or writes any view in slots 14 to 25.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;
    /**
     * One listener per test button. Each is a ClickCallback whose id picks a case in
     * handleTabClick. The names do not follow button order: testButton5 gets tabClickListenerSix,
     * and testButton6 and testButton7 get Four and Five.
     */
    @Nullable
    public final android.view.View.OnClickListener tabClickListenerSix;
    @Nullable
    public final android.view.View.OnClickListener tabClickListenerTwo;
    @Nullable
    public final android.view.View.OnClickListener tabClickListenerFive;
    @Nullable
    public final android.view.View.OnClickListener tabClickListenerOne;
    @Nullable
    public final android.view.View.OnClickListener tabClickListenerFour;
    @Nullable
    public final android.view.View.OnClickListener tabClickListenerThree;
    /**
     * Inverse side of the email field: on each text change, the current text of emailEdit is
     * copied into viewModel.userEmail. If no view model is set, or it returns a null LiveData, the
     * edit is dropped. It is attached to the field only in the 0x400 block of executeBindings.
     */
    public InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailText = TextViewBindingAdapter.getTextString(emailEdit);
            // The model is read when the event fires, not when the watcher is built, so the
            // watcher follows whichever model setViewModel stored last.
            LoginViewModel controller = LoginBinding.this.mViewModel;

            if (controller != null) {
                MutableLiveData<String> userEmail = controller.getUserEmail();
                if (userEmail != null) {
                    userEmail.setValue(emailText);
                }
            }
        }
    };
    /**
     * Same pattern as emailWatcher, copying passwordEdit's text into viewModel.userPwd.
     */
    public InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordText = TextViewBindingAdapter.getTextString(passwordEdit);
            LoginViewModel controller = LoginBinding.this.mViewModel;

            if (controller != null) {
                MutableLiveData<String> userPwd = controller.getUserPwd();
                if (userPwd != null) {
                    userPwd.setValue(passwordText);
                }
            }
        }
    };
    /**
     * Same pattern as emailWatcher, copying phoneEdit's text into viewModel.userPhone.
     */
    public InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneText = TextViewBindingAdapter.getTextString(phoneEdit);
            LoginViewModel controller = LoginBinding.this.mViewModel;

            if (controller != null) {
                MutableLiveData<String> userPhone = controller.getUserPhone();
                if (userPhone != null) {
                    userPhone.setValue(phoneText);
                }
            }
        }
    };
    /**
     * Runs the other way round for a label: whatever text accountErrorText ends up showing,
     * including text executeBindings just set from accountErrorMsg, is written back into that same
     * LiveData.
     */
    public InverseBindingListener accountWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accountErrorMsg
            String accountErrorMsg = TextViewBindingAdapter.getTextString(accountErrorText);
            LoginViewModel controller = LoginBinding.this.mViewModel;

            if (controller != null) {

                MutableLiveData<String> newAccountErrorMsg = controller.getAccountErrorMsg();
                if (newAccountErrorMsg != null) {
                    newAccountErrorMsg.setValue(accountErrorMsg);
                }
            }
        }
    };
    /**
     * Mirrors accountWatcher for pwdErrorText and viewModel.pwdErrorMsg.
     */
    public InverseBindingListener pwdErrorWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pwdErrorMsg
            String pwdErrorMsg = TextViewBindingAdapter.getTextString(pwdErrorText);
            LoginViewModel controller = LoginBinding.this.mViewModel;

            if (controller != null) {

                MutableLiveData<String> newPwdErrorMsg = controller.getPwdErrorMsg();
                if (newPwdErrorMsg != null) {
                    newPwdErrorMsg.setValue(pwdErrorMsg);
                }
            }
        }
    };
    /**
     * One bit per pending change: 0x1 userEmail, 0x2 isAccountError, 0x4 isPwdError, 0x8
     * pwdErrorMsg, 0x10 userPhone, 0x20 accountErrorMsg, 0x40 isPasswordVisible, 0x80 userPwd and
     * 0x100 isContinueEnable, so bit = 1 << local field id. 0x200 marks a new view model and 0x400
     * a full invalidation. The value starts at -1 (every bit set) until the constructor's
     * invalidateAll replaces it with 0x400. Every read and write goes through synchronized(this).
     */
    public long mDirtyFlags = -1;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.scroll_layout, 14);
        viewsWithIds.put(R.id.flag_image, 15);
        viewsWithIds.put(R.id.vertical_guideline, 16);
        viewsWithIds.put(R.id.horizontal_guideline, 17);
        viewsWithIds.put(R.id.forget_pwd_textview, 18);
        viewsWithIds.put(R.id.dev_account_view, 19);
        viewsWithIds.put(R.id.privacy_warning_textview, 20);
        viewsWithIds.put(R.id.terms_policy_layout, 21);
        viewsWithIds.put(R.id.term_service_textview, 22);
        viewsWithIds.put(R.id.and_textview, 23);
        viewsWithIds.put(R.id.privacy_textview, 24);
        viewsWithIds.put(R.id.account_select_img, 25);
    }

    /**
     * mapBindings walks the inflated tree once and collects the 26 views into an array, which the
     * other constructor then unpacks by slot.
     */
    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedLayouts, viewsWithIds));
    }

    /**
     * The 9 passed up is the number of observed local fields, matching ids 0 to 8 used by
     * updateLiveDataRegistration and onFieldChange. Each cast assumes the layout put a view of
     * exactly that type in that slot; a mismatch fails with ClassCastException here.
     */
    public LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
                , (android.widget.ImageView) bindings[25]
                , (android.widget.TextView) bindings[23]
                , (android.widget.HorizontalScrollView) bindings[19]
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[18]
                , (androidx.constraintlayout.widget.Guideline) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[20]
                , (android.widget.ScrollView) bindings[14]
                , (com.google.android.material.button.MaterialButton) bindings[13]
                , (android.widget.TextView) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (com.google.android.material.button.MaterialButton) bindings[12]
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (com.google.android.material.button.MaterialButton) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
                , (android.widget.ImageView) bindings[6]);
        // Only the views in slots 0 to 13, the ones executeBindings writes to, have their tags
        // reset.
        this.emailEdit.setTag(null);
        this.mainLayout.setTag(null);
        this.passwordEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.signInButton.setTag(null);
        this.testButton2.setTag(null);
        this.testButton3.setTag(null);
        this.testButton4.setTag(null);
        this.testButton5.setTag(null);
        this.testButton6.setTag(null);
        this.testButton7.setTag(null);
        this.accountErrorText.setTag(null);
        this.pwdErrorText.setTag(null);
        this.visibleImage.setTag(null);
        // Ties this binding to the root view.
        setRootTag(root);
        // listeners
        tabClickListenerSix = new ClickCallback(this, 6);
        // Each ClickCallback gets an id from 1 to 6 (the one above carries 6), and that id is the
        // sourceId handleTabClick switches on.
        tabClickListenerTwo = new ClickCallback(this, 2);
        tabClickListenerFive = new ClickCallback(this, 5);
        tabClickListenerOne = new ClickCallback(this, 1);
        tabClickListenerFour = new ClickCallback(this, 4);
        tabClickListenerThree = new ClickCallback(this, 3);
        // Sets only bit 0x400 and asks for a rebind. The first pass therefore re-reads all nine
        // LiveData and also runs the block that attaches the text watchers and the click listeners
        // built just above.
        invalidateAll();
    }

    /**
     * Turns a listener id into a view-model event number: 1→0, 2→1, 3→2, 4→4, 5→5, 6→3. With the
     * wiring in executeBindings, testButtonK always yields event K−2. Example: testButton5 holds
     * tabClickListenerSix, sourceId 6 reaches the last case, and onViewEvent(3) is called. Unknown
     * ids fall through with no effect, and clicks made while no view model is set are ignored.
     */
    @Override
    public final void handleTabClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                LoginViewModel controller = this.mViewModel;
                if (controller != null) {
                    controller.onViewEvent(0);
                }
                break;
            }
            case 2: {
                LoginViewModel controller = this.mViewModel;
                if (controller != null) {
                    controller.onViewEvent(1);
                }
                break;
            }
            case 3: {
                LoginViewModel controller = this.mViewModel;
                if (controller != null) {
                    controller.onViewEvent(2);
                }
                break;
            }
            case 4: {
                LoginViewModel controller = this.mViewModel;
                if (controller != null) {
                    controller.onViewEvent(4);
                }
                break;
            }
            case 5: {
                LoginViewModel controller = this.mViewModel;
                if (controller != null) {
                    controller.onViewEvent(5);
                }
                break;
            }
            // Id 6 maps to event 3, not 6; testButton5 is the button wired to this listener.
            case 6: {
                LoginViewModel controller = this.mViewModel;
                if (controller != null) {
                    controller.onViewEvent(3);
                }
                break;
            }
        }
    }

    /**
     * Works in two phases. The read phase, guarded by 0x7ff, fetches each LiveData whose mask
     * matches, re-registers it and computes display values. The apply phase then writes those
     * values into the views. Every mask includes 0x400 and 0x200, so a full invalidation or a new
     * view model refreshes every view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a bit set by another thread after the copy
        // survives for the next pass instead of being erased.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable emailEditBACKGROUNDANDROIDDRAWABLENullViewModelIsAccountError = null;
        java.lang.String userPwdViewModelGetValue = null;
        java.lang.Boolean isPasswordVisibleViewModelGetValue = null;
        boolean isPasswordVisibleViewModelGetValueUnboxIsPasswordVisible = false;
        int signInButtoncontinueEnabledTextColor = 0;
        java.lang.String userEmailViewModelUserEmailGetValue = null;
        java.lang.String pwdErrorMsgViewModelGetValue = null;
        java.lang.Boolean continueEnableViewModelGetValue = null;
        boolean continueEnableViewModelGetValueUnboxContinueEnable = false;
        java.lang.String accountErrorMsgViewModelGetValue = null;
        Drawable passwordEditBACKGROUNDANDROIDDRAWABLENullViewModelIsPwdError = null;
        Drawable phoneEditBACKGROUNDANDROIDDRAWABLENullViewModelIsAccountError1 = null;
        java.lang.Boolean isAccountErrorViewModelGetValue = null;
        java.lang.Boolean isPwdErrorViewModelGetValue = null;
        java.lang.String userPhoneViewModelUserPhoneGetValue = null;
        MutableLiveData<String> userEmailViewModelUserEmail = null;
        MutableLiveData<Boolean> isAccountError = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> isPasswordVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> userPwd = null;
        MutableLiveData<Boolean> isPwdError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> pwdErrorMsg = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserPhoneUserPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> isContinueEnableViewModel = null;
        // Read once, so the whole pass works against one model even if setViewModel runs
        // meanwhile.
        com.ixvonor.elvoro.ui.login.LoginViewModel viewModel = this.mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> accountErrorMsg = null;

        // 0x7ff covers all eleven change bits. All apply masks below also lie inside it, so with
        // no bit set nothing is read and no view is touched.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 is 0x400 | 0x200 | 0x1: the email is re-read on a full invalidation, a new
            // view model or a userEmail change. If only userPhone changed (0x10), 0x10 & 0x601 is
            // 0, so this block is skipped and only the 0x610 blocks run.
            if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userEmail
                    userEmailViewModelUserEmail = viewModel.getUserEmail();
                }
                // Registering under id 0 ties this LiveData to case 0 of onFieldChange. Repeating
                // it on each matching pass keeps the observer on whatever LiveData the current
                // model returns.
                updateLiveDataRegistration(0, userEmailViewModelUserEmail);


                if (userEmailViewModelUserEmail != null) {
                    // read viewModel.userEmail.getValue()
                    userEmailViewModelUserEmailGetValue = userEmailViewModelUserEmail.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isAccountError
                    isAccountError = viewModel.getIsAccountError();
                }
                updateLiveDataRegistration(1, isAccountError);


                if (isAccountError != null) {
                    // read viewModel.isAccountError.getValue()
                    isAccountErrorViewModelGetValue = isAccountError.getValue();
                }

                // safeUnbox turns a null Boolean into false. A missing model or an unset LiveData
                // therefore gives the email and phone fields the plain bg_stroke_1dp_r10 border,
                // and only true selects the red one.
                boolean isAccountErrorViewModelGetValueUnboxIsAccountError = ViewDataBinding.safeUnbox(isAccountErrorViewModelGetValue);
                if ((dirtyFlags & 0x602L) != 0) {
                    if (isAccountErrorViewModelGetValueUnboxIsAccountError) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800L;
                    }
                }


                // read isAccountError ? @drawable/bg_stroke_1dp_r10_in_red : @drawable/bg_stroke_1dp_r10
                emailEditBACKGROUNDANDROIDDRAWABLENullViewModelIsAccountError = isAccountErrorViewModelGetValueUnboxIsAccountError ? androidx.appcompat.content.res.AppCompatResources.getDrawable(emailEdit.getContext(), R.drawable.bg_stroke_1dp_r10_in_red) : androidx.appcompat.content.res.AppCompatResources.getDrawable(emailEdit.getContext(), R.drawable.bg_stroke_1dp_r10);
                // read isAccountError ? @drawable/bg_stroke_1dp_r10_in_red : @drawable/bg_stroke_1dp_r10
                phoneEditBACKGROUNDANDROIDDRAWABLENullViewModelIsAccountError1 = isAccountErrorViewModelGetValueUnboxIsAccountError ? androidx.appcompat.content.res.AppCompatResources.getDrawable(phoneEdit.getContext(), R.drawable.bg_stroke_1dp_r10_in_red) : androidx.appcompat.content.res.AppCompatResources.getDrawable(phoneEdit.getContext(), R.drawable.bg_stroke_1dp_r10);
            }
            // Same scheme for isPwdError under id 2 (0x604), choosing the password field's border.
            if ((dirtyFlags & 0x604L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPwdError
                    isPwdError = viewModel.getIsPwdError();
                }
                updateLiveDataRegistration(2, isPwdError);


                if (isPwdError != null) {
                    // read viewModel.isPwdError.getValue()
                    isPwdErrorViewModelGetValue = isPwdError.getValue();
                }

                boolean isPwdErrorViewModelGetValueUnboxIsPwdError = ViewDataBinding.safeUnbox(isPwdErrorViewModelGetValue);
                if ((dirtyFlags & 0x604L) != 0) {
                    if (isPwdErrorViewModelGetValueUnboxIsPwdError) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }


                // read isPwdError ? @drawable/bg_stroke_1dp_r10_in_red : @drawable/bg_stroke_1dp_r10
                passwordEditBACKGROUNDANDROIDDRAWABLENullViewModelIsPwdError = isPwdErrorViewModelGetValueUnboxIsPwdError ? androidx.appcompat.content.res.AppCompatResources.getDrawable(passwordEdit.getContext(), R.drawable.bg_stroke_1dp_r10_in_red) : androidx.appcompat.content.res.AppCompatResources.getDrawable(passwordEdit.getContext(), R.drawable.bg_stroke_1dp_r10);
            }
            // pwdErrorMsg under id 3 (0x608); its text goes to pwdErrorText in the apply phase.
            if ((dirtyFlags & 0x608L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pwdErrorMsg
                    pwdErrorMsg = viewModel.getPwdErrorMsg();
                }
                updateLiveDataRegistration(3, pwdErrorMsg);


                if (pwdErrorMsg != null) {
                    // read viewModel.pwdErrorMsg.getValue()
                    pwdErrorMsgViewModelGetValue = pwdErrorMsg.getValue();
                }
            }
            // userPhone under id 4 (0x610).
            if ((dirtyFlags & 0x610L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userPhone
                    viewModelUserPhoneUserPhone = viewModel.getUserPhone();
                }
                updateLiveDataRegistration(4, viewModelUserPhoneUserPhone);


                if (viewModelUserPhoneUserPhone != null) {
                    // read viewModel.userPhone.getValue()
                    userPhoneViewModelUserPhoneGetValue = viewModelUserPhoneUserPhone.getValue();
                }
            }
            // accountErrorMsg under id 5 (0x620).
            if ((dirtyFlags & 0x620L) != 0) {

                if (viewModel != null) {
                    // read viewModel.accountErrorMsg
                    accountErrorMsg = viewModel.getAccountErrorMsg();
                }
                updateLiveDataRegistration(5, accountErrorMsg);


                if (accountErrorMsg != null) {
                    // read viewModel.accountErrorMsg.getValue()
                    accountErrorMsgViewModelGetValue = accountErrorMsg.getValue();
                }
            }
            // isPasswordVisible under id 6 (0x640).
            if ((dirtyFlags & 0x640L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPasswordVisible
                    isPasswordVisible = viewModel.getIsPasswordVisible();
                }
                updateLiveDataRegistration(6, isPasswordVisible);


                if (isPasswordVisible != null) {
                    // read viewModel.isPasswordVisible.getValue()
                    isPasswordVisibleViewModelGetValue = isPasswordVisible.getValue();
                }

                // Kept in a variable declared outside this block so the 0x640 apply step can hand
                // it to both BindingAdapters calls; null again means false.
                isPasswordVisibleViewModelGetValueUnboxIsPasswordVisible = ViewDataBinding.safeUnbox(isPasswordVisibleViewModelGetValue);
            }
            // userPwd under id 7 (0x680).
            if ((dirtyFlags & 0x680L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userPwd
                    userPwd = viewModel.getUserPwd();
                }
                updateLiveDataRegistration(7, userPwd);


                if (userPwd != null) {
                    // read viewModel.userPwd.getValue()
                    userPwdViewModelGetValue = userPwd.getValue();
                }
            }
            // isContinueEnable under id 8 (0x700) drives both the sign-in button's text color and
            // its enabled state.
            if ((dirtyFlags & 0x700L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isContinueEnable
                    isContinueEnableViewModel = viewModel.getIsContinueEnable();
                }
                updateLiveDataRegistration(8, isContinueEnableViewModel);


                if (isContinueEnableViewModel != null) {
                    // read viewModel.isContinueEnable.getValue()
                    continueEnableViewModelGetValue = isContinueEnableViewModel.getValue();
                }

                // Example: a true value picks R.color.gray_43 and a false or null value picks
                // R.color.white, resolved against signInButton's context.
                continueEnableViewModelGetValueUnboxContinueEnable = ViewDataBinding.safeUnbox(continueEnableViewModelGetValue);
                if ((dirtyFlags & 0x700L) != 0) {
                    if (continueEnableViewModelGetValueUnboxContinueEnable) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                // read isContinueEnable ? @color/gray_43 : @color/white
                signInButtoncontinueEnabledTextColor = ViewDataBinding.getColorFromResource(signInButton, continueEnableViewModelGetValueUnboxContinueEnable ? R.color.gray_43 : R.color.white);
            }
        }
        // Apply phase. One isAccountError value sets the borders of both emailEdit and phoneEdit,
        // so the two always show the same state.
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.emailEdit, emailEditBACKGROUNDANDROIDDRAWABLENullViewModelIsAccountError);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.phoneEdit, phoneEditBACKGROUNDANDROIDDRAWABLENullViewModelIsAccountError1);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, userEmailViewModelUserEmailGetValue);
        }
        // Runs only when 0x400 is set: at the first pass after construction and after any later
        // invalidateAll. Swapping the view model (0x200) does not re-attach anything, and nothing
        // needs to, because the watchers and handleTabClick look up mViewModel at event time.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, emailWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, passwordWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, phoneWatcher);
            // Buttons 2 to 7 get listeners One, Two, Three, Six, Four and Five in turn. Through
            // handleTabClick, each button yields the event number two less than its own.
            this.testButton2.setOnClickListener(tabClickListenerOne);
            this.testButton3.setOnClickListener(tabClickListenerTwo);
            this.testButton4.setOnClickListener(tabClickListenerThree);
            this.testButton5.setOnClickListener(tabClickListenerSix);
            this.testButton6.setOnClickListener(tabClickListenerFour);
            this.testButton7.setOnClickListener(tabClickListenerFive);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountErrorText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, accountWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pwdErrorText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, pwdErrorWatcher);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.passwordEdit, passwordEditBACKGROUNDANDROIDDRAWABLENullViewModelIsPwdError);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, userPwdViewModelGetValue);
        }
        // Both adapters get the same flag, so the password field and visibleImage always change
        // together.
        if ((dirtyFlags & 0x640L) != 0) {

            BindingAdapters.setEditVisible(this.passwordEdit, isPasswordVisibleViewModelGetValueUnboxIsPasswordVisible);
            BindingAdapters.setPasswordVisible(this.visibleImage, isPasswordVisibleViewModelGetValueUnboxIsPasswordVisible);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, userPhoneViewModelUserPhoneGetValue);
        }
        // The text color is set before setContinueEnabled runs.
        if ((dirtyFlags & 0x700L) != 0) {

            this.signInButton.setTextColor(signInButtoncontinueEnabledTextColor);
            BindingAdapters.setContinueEnabled(this.signInButton, continueEnableViewModelGetValueUnboxContinueEnable);
        }
        // Setting this text also fires accountWatcher, which writes the text back into
        // accountErrorMsg.
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountErrorText, accountErrorMsgViewModelGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pwdErrorText, pwdErrorMsgViewModelGetValue);
        }
    }

    /**
     * True whenever any bit is set, including the initial -1 before the constructor's
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x400 rather than OR-ing it in. Pending bits are still covered, because 0x400 is
     * part of every mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Only variable id 14, the view model, is accepted, the same id setViewModel reports. Any
     * other id returns false and leaves the binding as it was. A value of the wrong type fails
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        if (14 == variableId) {
            setViewModel((com.ixvonor.elvoro.ui.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is allowed: the next pass then finds no LiveData, and fields get null text and the
     * plain borders. Bit 0x200 makes that pass re-read and re-register all nine LiveData from the
     * new model, but it does not re-attach the watchers and click listeners.
     */
    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.login.LoginViewModel ViewModel) {

        this.mViewModel = ViewModel;

        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that property 14 changed, then schedules the pass that
        // applies the new model.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Shared by all nine onChange handlers: only fieldId 0, a change of the LiveData as a whole,
     * sets this field's bit and returns true. Any other fieldId returns false and leaves
     * mDirtyFlags untouched.
     */
    public final boolean onChangeUserEmail(MutableLiveData<String> ViewModelUserEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeIsAccountError(MutableLiveData<Boolean> ViewModelIsAccountError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeIsPwdError(MutableLiveData<Boolean> ViewModelIsPwdError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePwdErrorMsg(MutableLiveData<String> ViewModelPwdErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeUserPhone(MutableLiveData<String> ViewModelUserPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeAccountErrorMsg(MutableLiveData<String> ViewModelAccountErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeIsPasswordVisible(MutableLiveData<Boolean> ViewModelIsPasswordVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeUserPwd(MutableLiveData<String> ViewModelUserPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeIsContinueEnable(MutableLiveData<Boolean> ViewModelIsContinueEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the id the LiveData was registered under in executeBindings. Example: a change
     * to userPhone arrives with localFieldId 4, onChangeUserPhone sets 0x10, and the next pass
     * runs only the 0x610 blocks, resetting phoneEdit's text.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeUserEmail((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeIsAccountError((MutableLiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeIsPwdError((MutableLiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangePwdErrorMsg((MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return onChangeUserPhone((MutableLiveData<String>) object, fieldId);
            }
            case 5: {
                return onChangeAccountErrorMsg((MutableLiveData<String>) object, fieldId);
            }
            case 6: {
                return onChangeIsPasswordVisible((MutableLiveData<Boolean>) object, fieldId);
            }
            case 7: {
                return onChangeUserPwd((MutableLiveData<String>) object, fieldId);
            }
            case 8: {
                return onChangeIsContinueEnable((MutableLiveData<Boolean>) object, fieldId);
            }
        }
        // Ids outside 0 to 8 report no change.
        return false;
    }
}
