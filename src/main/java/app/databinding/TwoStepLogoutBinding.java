/*
 * Binds the account layout's views onto AccountFragmentBinding and keeps accountLabel showing the
 * account string of the AccountViewModel. Setting the model marks a dirty bit and requests a
 * rebind; executeBindings then fetches the model's account LiveData, registers it in observed slot
 * 0 and copies its current value into the label. Later changes to that LiveData come back through
 * onFieldChange and onAccountChanged, which set another bit so the next rebind copies the new
 * value. All flag reads and writes happen under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ixvonor.elvoro.R;

import app.account.AccountViewModel;

public class TwoStepLogoutBinding extends AccountFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.two_step_label, 2);
    sViewsWithIds.put(R.id.horizontal_guideline, 3);
    sViewsWithIds.put(R.id.logout_btn, 4);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  // Dirty bits: 0x1 account LiveData changed, 0x2 view model set, 0x4 full rebind.
  public long mDirtyFlags = -1L;

  public TwoStepLogoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots while only three ids are listed: slot 0 is the root and slot 1 is accountLabel,
    // which mapBindings finds by its binding tag, cleared below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public TwoStepLogoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 is kept for the account LiveData observed in executeBindings.
    super(bindingComponent, root, 1
        , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[2]
        );
    this.accountLabel.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies inside the 0x7 mask, so the first executeBindings runs the account path even
        // with no model set and puts null in the label.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 14 is accepted; a value that is not an AccountViewModel fails the cast.
    if (14 == variableId) {
      setAccountViewModel((AccountViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAccountViewModel(@Nullable AccountViewModel AccountViewModel) {
    this.mAccountViewModel = AccountViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next executeBindings call getAccount on the new model and move the
      // LiveData registration to it.
      mDirtyFlags |= 0x2L;
    }
    // Change listeners for property 14 are told before the rebind is requested.
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is observed; events for any other slot return false and cause no rebind.
    switch (localFieldId) {
      case 0 :
        return onAccountChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }

  public final boolean onAccountChanged(androidx.lifecycle.MutableLiveData<java.lang.String> AccountViewModelAccount, int fieldId) {
    // Only field id 0 is handled; returning true tells ViewDataBinding the change dirtied this
    // binding so it schedules a rebind.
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

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing in one locked step means a change arriving during the update sets
        // fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.String accountViewModelAccountGet = null;
        AccountViewModel accountViewModel = this.mAccountViewModel;
        LiveData<String> accountViewModelAccount = null;

        // All three bits lie in 0x7, so a model swap, a LiveData update or a full rebind each
        // refetch the account.
        if ((dirtyFlags & 0x7L) != 0) {
            if (accountViewModel != null) {
                accountViewModelAccount = accountViewModel.getAccount();
            }
            // Called even with null: that drops the observer from any earlier LiveData, so an old
            // model's account stops causing rebinds.
            updateLiveDataRegistration(0, accountViewModelAccount);

            if (accountViewModelAccount != null) {
                accountViewModelAccountGet = accountViewModelAccount.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a model whose account holds "abc" is set, flags become 0x2, the LiveData is
            // registered and the label shows abc; with no model the label is set to null.
            this.accountLabel.setText(accountViewModelAccountGet);
        }
  }
}
