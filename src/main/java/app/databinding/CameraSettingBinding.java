/*
 * Connects a settings screen rooted in a ScrollView, with camera, alert and device rows, to its
 * parent binding, and accepts a DeviceSettingViewModel as its single variable. The id table
 * assigns slots 1 to 22, and mapBindings fills a 23-slot array from the inflated views. The
 * constructor passes all 23 views to the parent, the root among them. The model is only stored,
 * and executeBindings clears the pending flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomFirmwareLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;
import app.devicesetting.DeviceSettingViewModel;

public class CameraSettingBinding extends DeviceSettingFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseViews = new SparseIntArray();

  public long dirtyFlags = -1L;

  // View ids mapped to their binding indices
  static {
    // Slot 0 is absent from this table because it holds the root ScrollView.
    sparseViews.put(R.id.camera_setting_view, 1);
    sparseViews.put(R.id.camera_name, 2);
    sparseViews.put(R.id.video_quality, 3);
    sparseViews.put(R.id.night_vision, 4);
    sparseViews.put(R.id.snack_call, 5);
    sparseViews.put(R.id.treat_size, 6);
    sparseViews.put(R.id.volume, 7);
    sparseViews.put(R.id.scheduling, 8);
    sparseViews.put(R.id.auto_tracking, 9);
    sparseViews.put(R.id.auto_calming, 10);
    sparseViews.put(R.id.voice_control, 11);
    sparseViews.put(R.id.alert_setting_category_divider, 12);
    sparseViews.put(R.id.alert_setting_view, 13);
    sparseViews.put(R.id.sound_alert, 14);
    sparseViews.put(R.id.smart_alert, 15);
    sparseViews.put(R.id.learn_more, 16);
    sparseViews.put(R.id.alert_divider, 17);
    sparseViews.put(R.id.camera_switch, 18);
    sparseViews.put(R.id.reset_wifi, 19);
    sparseViews.put(R.id.device_firmware, 20);
    sparseViews.put(R.id.watch_training, 21);
    sparseViews.put(R.id.remove_device, 22);
  }

  public CameraSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, sparseViews));
  }

  public CameraSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root ScrollView in slot 0 is passed as the tenth argument, so the parent stores it as
    // devicePageScrollView and this class keeps no separate root field. The other casts must match
    // the layout; for example, slot 22 (remove_device) must be a Button.
    super(bindingComponent, root, 0
        , (View) bindings[17]
        , (View) bindings[12]
        , (CustomLabelTitle) bindings[13]
        , (CustomLabel) bindings[10]
        , (CustomLabel) bindings[9]
        , (CustomLabel) bindings[2]
        , (CustomLabelTitle) bindings[1]
        , (CustomLabel) bindings[18]
        , (CustomFirmwareLabel) bindings[20]
        , (ScrollView) bindings[0]
        , (CustomLabel) bindings[16]
        , (CustomLabel) bindings[4]
        , (Button) bindings[22]
        , (CustomLabel) bindings[19]
        , (CustomLabel) bindings[8]
        , (CustomLabel) bindings[15]
        , (CustomLabel) bindings[5]
        , (CustomLabel) bindings[14]
        , (CustomLabel) bindings[6]
        , (CustomLabel) bindings[3]
        , (CustomLabel) bindings[11]
        , (CustomLabel) bindings[7]
        , (CustomLabel) bindings[21]
        );
    // Clears the root's layout tag through the parent field that now holds slot 0, before
    // setRootTag stores this binding on root.
    this.devicePageScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings return true until executeBindings resets it to
      // 0.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 14 is handled. A value that is not a DeviceSettingViewModel fails the cast with
    // ClassCastException, while null is stored as is.
    if (14 == variableId) {
      setViewModel((DeviceSettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DeviceSettingViewModel ViewModel) {
    // No dirty bit is set and no rebind is requested, so the views do not change as a result of
    // this call.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
