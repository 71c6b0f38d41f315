/*
 * Binds the menu screen to a MenuViewModel and shows the model's account LiveData as text on
 * accountLabel; every other view is only located. setViewModel stores the model and sets bit 0x2,
 * changes to the account LiveData set bit 0x1 through onFieldChange, and invalidateAll sets 0x4.
 * executeBindings takes a snapshot of these bits and clears them. When any bit is set, it re-reads
 * viewModel.getAccount(), re-registers it as local field 0 and writes its value to accountLabel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class MenuFragmentBindingImpl extends MenuFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the 21 views without expressions to slots 2 to 22; slot 1 is the tagged account
        // label and slot 0 is the ScrollView root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscription_layout, 2);
        sViewsWithIds.put(R.id.custom_label_arrow, 3);
        sViewsWithIds.put(R.id.menu_fdn_guide, 4);
        sViewsWithIds.put(R.id.menu_service_icon, 5);
        sViewsWithIds.put(R.id.menu_fdn_license_type, 6);
        sViewsWithIds.put(R.id.menu_fdn_license_plan_name, 7);
        sViewsWithIds.put(R.id.menu_fdn_license_status, 8);
        sViewsWithIds.put(R.id.menu_fdn_license_action_btn, 9);
        sViewsWithIds.put(R.id.menu_fdn_license_action_red_dot_image, 10);
        sViewsWithIds.put(R.id.menu_fdn_license_content, 11);
        sViewsWithIds.put(R.id.camera_setting_title, 12);
        sViewsWithIds.put(R.id.device_container, 13);
        sViewsWithIds.put(R.id.menu_entry_list, 14);
        sViewsWithIds.put(R.id.version, 15);
        sViewsWithIds.put(R.id.safety_textview, 16);
        sViewsWithIds.put(R.id.slash_1, 17);
        sViewsWithIds.put(R.id.legal_textview, 18);
        sViewsWithIds.put(R.id.slash_2, 19);
        sViewsWithIds.put(R.id.policy_textview, 20);
        sViewsWithIds.put(R.id.slash_3, 21);
        sViewsWithIds.put(R.id.delete_account_tv, 22);
    }
    // views
    @NonNull
    public final android.widget.ScrollView scrollView;

    public MenuFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root, the account label and the 21 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public MenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed LiveData fields, which matches the single case in
        // onFieldChange and registration id 0.
        super(bindingComponent, root, 1
            , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[1]
            , (com.ixvonor.elvoro.ui.custom.CustomLabelTitle) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (androidx.compose.ui.platform.ComposeView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[15]
            );
        this.accountLabel.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which falls inside the mask 0x7, so this alone forces a full
                // read and a label update.
                mDirtyFlags = 0x4L;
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
        // Only id 14 is accepted and cast to MenuViewModel; other ids return false.
        if (14 == variableId) {
            setViewModel((com.ixvonor.elvoro.ui.menu.MenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.menu.MenuViewModel ViewModel) {
        // Bit 0x2 is inside mask 0x7, so a new or null model causes the account LiveData to be
        // re-read and the observer to be moved.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only registration id 0 is tracked; any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onAccountChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onAccountChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccount, int fieldId) {
        // fieldId 0 signals that the value changed; bit 0x1 triggers a label refresh on the next
        // pass.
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
        // Takes a snapshot and resets under the lock, so bits set during this pass start another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAccountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccount = null;
        com.ixvonor.elvoro.ui.menu.MenuViewModel viewModel = mViewModel;

        // All three bits share the mask 0x7, so any change repeats the whole read. For example,
        // dirtyFlags 0x1 gives 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {


                // read viewModel.getAccount()
                viewModelAccount = null;
                if(viewModel != null) {
                    // read viewModel.getAccount()
                    viewModelAccount = viewModel.getAccount();
                }
            // Registering null, when there is no model or no LiveData, removes any earlier
            // observer.
            updateLiveDataRegistration(0, viewModelAccount);


            if (viewModelAccount != null) {
                // read viewModel.getAccount().getValue()
                viewModelAccountGetValue = viewModelAccount.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When the model, the LiveData or its value is null, the label is given null text,
            // which TextView shows as empty.
            this.accountLabel.setText(viewModelAccountGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getAccount()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
