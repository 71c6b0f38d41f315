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

import app.setup2.SetupOtherWifiViewModel;
import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

/**
 * The concrete binding of setup_other_wifi_fragment.xml, the other-Wi-Fi setup page. The root is
 * slot 0; the other views are found by id. It binds no expression: setViewModel only stores the
 * view model.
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

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public SetupOtherWifiFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public SetupOtherWifiFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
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
      mDirtyFlags = 0x1L;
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
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
