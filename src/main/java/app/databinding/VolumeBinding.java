/*
 * Passes the volume screen's views to the base binding through a nine-slot array: slider, mute and
 * loud icons, label pieces, title and divider. It accepts the device-setting view model as its
 * only variable. Storing that model sets no dirty bit and requests no rebind, and executeBindings
 * writes nothing, so this binding never sets the slider or the labels.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.devicesetting.DeviceSettingViewModel;
import com.google.android.material.slider.Slider;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;

/**
 * The concrete binding of volume_fragment.xml, the volume setting. The root is slot 0; the other
 * views are found by id. It binds no expression: setViewModel only stores the view model.
 */
public class VolumeBinding extends VolumeFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // These slot numbers must stay matched with the constructor's casts. label_layout in slot 4
    // must be a ConstraintLayout and slider in slot 7 a Slider, or the cast fails.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.label, 2);
    sViewsWithIds.put(R.id.label_bg, 3);
    sViewsWithIds.put(R.id.label_layout, 4);
    sViewsWithIds.put(R.id.loud, 5);
    sViewsWithIds.put(R.id.mute, 6);
    sViewsWithIds.put(R.id.slider, 7);
    sViewsWithIds.put(R.id.title, 8);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public VolumeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public VolumeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (ConstraintLayout) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (Slider) bindings[7]
        , (CustomLabelTitle) bindings[8]
        );
    // The root is kept here as a plain View; it is not passed to the base constructor.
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
    // Variable id 14 goes to setViewModel. Any other id is refused with false.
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
    // No bit is set here. If a new model is set after the first pass, hasPendingBindings stays
    // false.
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
