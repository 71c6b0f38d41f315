/*
 * Binds the sound sensitivity settings layout to a device-setting view model held in mSensitivity.
 * Two LiveData values from that model drive the views: an enabled flag sets the visibility of the
 * label, its background and the slider, and a name string sets the label text. Each source has a
 * dirty bit: 0x1 for the enabled flag, 0x2 for the name, 0x4 for the view model and 0x8 for full
 * invalidation. setSensitivity sets its bit and requests a rebind, and when the LiveData callbacks
 * return true the library schedules one. executeBindings takes the bits under the lock,
 * re-registers the observers and writes only the views whose inputs changed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class SoundAlertSettingsBinding extends SoundSensitivityFragmentBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // These are slots 4 to 8 of the nine-entry bindings array. Slot 0 is the root, and slots 1 to
    // 3 (background, label, slider) carry expressions, so mapBindings finds them by binding tag
    // rather than by id.
    sViewsWithIds.put(R.id.top_divider, 4);
    sViewsWithIds.put(R.id.sound_alert, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.sensitivity_group, 7);
    sViewsWithIds.put(R.id.sensitivity_hint_tv, 8);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // bit set of bindings that still have to be evaluated
  public long dirtyFlags = -1L;

  public SoundAlertSettingsBinding(@Nullable
                                   androidx.databinding.DataBindingComponent bindingComponent,
                                   @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public SoundAlertSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root, Object[] bindings) {
    // 2 is the number of observed local fields, matching the two LiveData registration slots used
    // in executeBindings.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (com.google.android.material.slider.Slider) bindings[3]
        , (com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[5]
        , (android.view.View) bindings[4]
        );
    this.label.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.sensitivityBg.setTag(null);
    this.slider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 14 carries the view model, and setSensitivity raises a change for the same id.
    if (14 == variableId) {
      setSensitivity((app.devicesetting.DeviceSettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSensitivity(@Nullable app.devicesetting.DeviceSettingViewModel ViewModel) {
    this.mSensitivity = ViewModel;
    synchronized(this) {
      // The 0x4 bit alone passes both the 0xd and 0xe checks, so a new model refreshes both
      // visibility and text.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // localFieldId is the slot given to updateLiveDataRegistration: 0 is the enabled flag and 1
      // is the name string.
      case 0 :
        return onSoundAlertEnabledChanged((app.media.SingleLiveEvent<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onSensitivityTextChanged((app.media.SingleLiveEvent<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onSoundAlertEnabledChanged(app.media.SingleLiveEvent<java.lang.Boolean> ViewModelIsSoundAlertEnable, int fieldId) {
    // fieldId 0 is what the library reports when a whole LiveData value changes. Other ids are
    // ignored and return false.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onSensitivityTextChanged(app.media.SingleLiveEvent<java.lang.String> ViewModelSensitivityText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are read and cleared under one lock, so a change that arrives mid-pass sets a new
    // bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    app.devicesetting.DeviceSettingViewModel sensitivity = mSensitivity;
    java.lang.String sensitivityText = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> sensitivitySoundAlertEnabled = null;
    androidx.lifecycle.LiveData<java.lang.String> sensitivityNameLive = null;
    int sensitivitySoundAlertEnabledViewVISIBILITYVISIBLEViewGONE = 0;
    java.lang.Boolean sensitivitySoundAlertEnabledGetValue = null;
    boolean sensitivitySoundAlertEnabledGetValueAndroidDatabindingLibraryViewDataBindingSafeUnboxSensitivitySoundAlertEnabledGetValue = false;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd covers the enabled flag, the model and full invalidation, so a name-only change (0x2)
      // skips this block.
      if ((dirtyFlags & 0xdL) != 0) {

        if (sensitivity != null) {
          // read sensitivity.soundSensitivityEnabled
          sensitivitySoundAlertEnabled = sensitivity.getSoundSensitivityEnabled();
        }
        // Registering slot 0 with the current LiveData, or null, swaps the observer when the model
        // or its LiveData changes.
        updateLiveDataRegistration(0, sensitivitySoundAlertEnabled);


        if (sensitivitySoundAlertEnabled != null) {
          // read sensitivity.soundSensitivityEnabled.getValue()
          sensitivitySoundAlertEnabledGetValue = sensitivitySoundAlertEnabled.getValue();
        }


        // safeUnbox turns a null Boolean into false, so a missing model or an unset value hides
        // the views.
        sensitivitySoundAlertEnabledGetValueAndroidDatabindingLibraryViewDataBindingSafeUnboxSensitivitySoundAlertEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(sensitivitySoundAlertEnabledGetValue);
        if((dirtyFlags & 0xdL) != 0) {
          if(sensitivitySoundAlertEnabledGetValueAndroidDatabindingLibraryViewDataBindingSafeUnboxSensitivitySoundAlertEnabledGetValue) {
                  dirtyFlags |= 0x20L;
          }
          else {
                  dirtyFlags |= 0x10L;
          }
        }


        // Example: a value of true gives VISIBLE, and false or null gives GONE for all three
        // views.
        sensitivitySoundAlertEnabledViewVISIBILITYVISIBLEViewGONE = ((sensitivitySoundAlertEnabledGetValueAndroidDatabindingLibraryViewDataBindingSafeUnboxSensitivitySoundAlertEnabledGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0xeL) != 0) {

        if (sensitivity != null) {
          // read sensitivity.nameLive
          sensitivityNameLive = sensitivity.getNameLive();
        }
        updateLiveDataRegistration(1, sensitivityNameLive);


        if (sensitivityNameLive != null) {
          // read sensitivity.nameLive.getValue()
          sensitivityText = sensitivityNameLive.getValue();
        }
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // A null string clears the label's text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, sensitivityText);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        this.label.setVisibility(sensitivitySoundAlertEnabledViewVISIBILITYVISIBLEViewGONE);
        this.sensitivityBg.setVisibility(sensitivitySoundAlertEnabledViewVISIBILITYVISIBLEViewGONE);
        this.slider.setVisibility(sensitivitySoundAlertEnabledViewVISIBILITYVISIBLEViewGONE);
    }
  }
}
