/*
 * Binds the other-Wi-Fi page's views and keeps the Continue button, the password field and the eye
 * icon in step with two LiveData values from the view model. A new view model or a change to
 * either LiveData sets a dirty bit and leads to a rebind. executeBindings then takes and clears
 * the bits under the lock and reruns only the blocks those bits touch. While doing so it registers
 * each LiveData in its observable slot, so later value changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import app.setup2.SetupOtherWifiViewModel;
import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

/**
 * The concrete binding of setup_other_wifi_fragment.xml, the other-Wi-Fi setup page. The root is
 * slot 0; the other views are found by id. Continue follows the view model's otherWifiLoading (set
 * once a network name is typed), and the password field and its eye icon follow otherWifiResult.
 */
public class SetupOtherWifiFragmentBindingImpl extends SetupOtherWifiFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.continue_btn, 1);
    sViewsWithIds.put(R.id.hint_textview, 2);
    sViewsWithIds.put(R.id.password_edittext, 3);
    sViewsWithIds.put(R.id.password_under_line, 4);
    sViewsWithIds.put(R.id.read_more_textview, 5);
    sViewsWithIds.put(R.id.reminder_textview, 6);
    sViewsWithIds.put(R.id.ssid_edittext, 7);
    sViewsWithIds.put(R.id.ssid_under_line, 8);
    sViewsWithIds.put(R.id.visible_image, 9);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bits: 0x1 otherWifiLoading changed, 0x2 otherWifiResult changed, 0x4 the view model, 0x8 full rebind.
  public long mDirtyFlags = -1L;

  public SetupOtherWifiFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public SetupOtherWifiFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots: slot 0 for otherWifiLoading and slot 1 for otherWifiResult, as
    // registered in executeBindings.
    super(bindingComponent, root, 2
        , (MaterialButton) bindings[1]
        , (TextView) bindings[2]
        , (EditText) bindings[3]
        , (View) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (EditText) bindings[7]
        , (View) bindings[8]
        , (ImageView) bindings[9]
        );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 alone triggers a full pass, because both masks in executeBindings include it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (14 == variableId) {
      setViewModel((SetupOtherWifiViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SetupOtherWifiViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Announces property id 14 to anything observing this binding. requestRebind then schedules
    // the pass that reads the new model.
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field id 0 is the LiveData's value; local id 0 is otherWifiLoading, 1 otherWifiResult.
    if (fieldId != 0 || localFieldId > 1) {
      return false;
    }
    synchronized(this) {
      // Slot 0 maps to 0x1 and slot 1 to 0x2, so only the block for the LiveData that changed
      // reruns.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A change that arrives during the pass
      // then sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SetupOtherWifiViewModel viewModel = mViewModel;
    // 0xd is 0x1|0x4|0x8: a loading change, a new view model or a full rebind. For example, a
    // result change sets only 0x2. Since 0x2 & 0xd is 0, this block is skipped, and since 0x2 &
    // 0xe is 2, only the password block runs.
    if ((dirtyFlags & 0xdL) != 0) {
      MutableLiveData<Boolean> loading = viewModel != null ? viewModel.getOtherWifiLoading() : null;
      // Moves slot 0's observer to the current LiveData, or drops it when the view model or its
      // LiveData is null.
      updateLiveDataRegistration(0, loading);
      // safeUnbox turns a null value, including the case of no LiveData at all, into false.
      BindingAdapters.setContinueEnabled(this.continueButton, ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null));
    }
    if ((dirtyFlags & 0xeL) != 0) {
      MutableLiveData<Boolean> visible = viewModel != null ? viewModel.getOtherWifiResult() : null;
      updateLiveDataRegistration(1, visible);
      boolean isVisible = ViewDataBinding.safeUnbox(visible != null ? visible.getValue() : null);
      BindingAdapters.setEditVisible(this.passwordEditText, isVisible);
      BindingAdapters.setPasswordVisible(this.visibleImage, isVisible);
    }
  }
}
