/*
 * Keeps the enabled state of a debug screen's command buttons in step with the view model's
 * connected state. A P2pUtilityViewModel is supplied through setViewModel or setVariable, and its
 * connected-state LiveData is observed as local field 0. Each change sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits, reads the current Boolean
 * and enables or disables every listed button together. The view slots are located once in the
 * constructors and handed to P2pTestFragmentBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvonor.elvoro.R;

import app.debugtool.P2pUtilityViewModel;

public class DebugCommandBinding extends P2pTestFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps layout view ids to slots in the 47-entry bindings array. Only slots 38 to 46 are found by
   * id here; slots 0 to 37 are filled by mapBindings without this table. The casts in the second
   * constructor depend on these numbers.
   */
  @Nullable
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    viewIdToIndex.put(R.id.p2p_status, 38);
    viewIdToIndex.put(R.id.int_edittext_1, 39);
    viewIdToIndex.put(R.id.int_edittext_2, 40);
    viewIdToIndex.put(R.id.int_edittext_3, 41);
    viewIdToIndex.put(R.id.string_edittext_1, 42);
    viewIdToIndex.put(R.id.clear_all_btn, 43);
    viewIdToIndex.put(R.id.cmd_scroll, 44);
    viewIdToIndex.put(R.id.resp_scroll, 45);
    viewIdToIndex.put(R.id.resp_text, 46);
  }

  // views
  @NonNull
  public final LinearLayout rootLayout;

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the pending bits under the same lock the setters use. A change that arrives
    // while the views are being updated therefore sets a fresh bit and leads to another pass
    // instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the field once into a local, so the whole pass works with a single view model
    // reference.
    P2pUtilityViewModel viewModel = this.viewModel;
    LiveData<Boolean> p2pConnectedGetValue = null;

    boolean p2pConnectedGetValue_1 = false;
    // The bits mean: 0x1 is a new LiveData value, 0x2 is a new view model, 0x4 is a full
    // invalidation. Any of them means the state must be re-read. For example, flags of 0x2 after
    // setViewModel give 0x2 & 0x7 = 0x2, which is non-zero.
    if ((dirtyFlags & 0x7L) != 0) {

          // read viewModel.connectedState.getValue()
          p2pConnectedGetValue = viewModel != null ? viewModel.getConnectedState() : null;
          // Registers the current LiveData under local field 0. This registration is what makes
          // onFieldChange(0, ...) fire on later value changes.
          updateLiveDataRegistration(0, p2pConnectedGetValue);


          // A missing view model, a missing LiveData or a null value all reach safeUnbox as null,
          // which yields false. The buttons therefore stay disabled until a true value arrives.
          p2pConnectedGetValue_1 = ViewDataBinding.safeUnbox(p2pConnectedGetValue != null ? p2pConnectedGetValue.getValue() : null);
    }
    // Every command button receives the same boolean. The EditTexts, the two scroll views, the
    // clear-all button and the status and response text views are not in this list and are left as
    // they are.
    if ((dirtyFlags & 0x7L) != 0) {

      this.getAudioSensitivity.setEnabled(p2pConnectedGetValue_1);
      this.getAutoCalm.setEnabled(p2pConnectedGetValue_1);
      this.getAutoTracking.setEnabled(p2pConnectedGetValue_1);
      this.getAutoZoom.setEnabled(p2pConnectedGetValue_1);
      this.getCameraOnoff.setEnabled(p2pConnectedGetValue_1);
      this.getCameraSchedule.setEnabled(p2pConnectedGetValue_1);
      this.getDeviceInfo.setEnabled(p2pConnectedGetValue_1);
      this.getNightVision.setEnabled(p2pConnectedGetValue_1);
      this.getSpeakerVolume.setEnabled(p2pConnectedGetValue_1);
      this.getTimezone.setEnabled(p2pConnectedGetValue_1);
      this.getTossProfile.setEnabled(p2pConnectedGetValue_1);
      this.getTreatSound.setEnabled(p2pConnectedGetValue_1);
      this.getUpgradeInfo.setEnabled(p2pConnectedGetValue_1);
      this.ipcamAudiostart.setEnabled(p2pConnectedGetValue_1);
      this.ipcamAudiostop.setEnabled(p2pConnectedGetValue_1);
      this.ipcamSpeakerstart.setEnabled(p2pConnectedGetValue_1);
      this.ipcamSpeakerstop.setEnabled(p2pConnectedGetValue_1);
      this.ipcamStart.setEnabled(p2pConnectedGetValue_1);
      this.ipcamStop.setEnabled(p2pConnectedGetValue_1);
      this.playAutoCalmAudio.setEnabled(p2pConnectedGetValue_1);
      this.reboot.setEnabled(p2pConnectedGetValue_1);
      this.rotateDevice.setEnabled(p2pConnectedGetValue_1);
      this.setAudioSensitivity.setEnabled(p2pConnectedGetValue_1);
      this.setAutoCalm.setEnabled(p2pConnectedGetValue_1);
      this.setAutoTracking.setEnabled(p2pConnectedGetValue_1);
      this.setAutoZoom.setEnabled(p2pConnectedGetValue_1);
      this.setCameraOnoff.setEnabled(p2pConnectedGetValue_1);
      this.setCameraSchedule.setEnabled(p2pConnectedGetValue_1);
      this.setDeviceToken.setEnabled(p2pConnectedGetValue_1);
      this.setNightVision.setEnabled(p2pConnectedGetValue_1);
      this.setSpeakerVolume.setEnabled(p2pConnectedGetValue_1);
      this.setTimezone.setEnabled(p2pConnectedGetValue_1);
      this.setTossProfile.setEnabled(p2pConnectedGetValue_1);
      this.setTreatSound.setEnabled(p2pConnectedGetValue_1);
      this.tossTreat.setEnabled(p2pConnectedGetValue_1);
      this.upgradeFirmware.setEnabled(p2pConnectedGetValue_1);
      this.uploadLogs.setEnabled(p2pConnectedGetValue_1);
    }
  }
  // dirty flag
  public long mDirtyFlags = -1L;

  public DebugCommandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 47 is the slot count, one more than the highest index, 46, used in the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, includes, viewIdToIndex));
  }
  public DebugCommandBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed local fields, which is only the connected-state LiveData.
    // Each cast's position must line up with the parent constructor's parameter order, not with
    // index order.
    super(bindingComponent, root, 1
      , (android.widget.Button) bindings[43]
      , (android.widget.ScrollView) bindings[44]
      , (com.google.android.material.button.MaterialButton) bindings[12]
      , (com.google.android.material.button.MaterialButton) bindings[28]
      , (com.google.android.material.button.MaterialButton) bindings[24]
      , (com.google.android.material.button.MaterialButton) bindings[26]
      , (com.google.android.material.button.MaterialButton) bindings[5]
      , (com.google.android.material.button.MaterialButton) bindings[7]
      , (com.google.android.material.button.MaterialButton) bindings[1]
      , (com.google.android.material.button.MaterialButton) bindings[10]
      , (com.google.android.material.button.MaterialButton) bindings[14]
      , (com.google.android.material.button.MaterialButton) bindings[3]
      , (com.google.android.material.button.MaterialButton) bindings[22]
      , (com.google.android.material.button.MaterialButton) bindings[16]
      , (com.google.android.material.button.MaterialButton) bindings[9]
      , (android.widget.EditText) bindings[39]
      , (android.widget.EditText) bindings[40]
      , (android.widget.EditText) bindings[41]
      , (com.google.android.material.button.MaterialButton) bindings[34]
      , (com.google.android.material.button.MaterialButton) bindings[35]
      , (com.google.android.material.button.MaterialButton) bindings[36]
      , (com.google.android.material.button.MaterialButton) bindings[37]
      , (com.google.android.material.button.MaterialButton) bindings[32]
      , (com.google.android.material.button.MaterialButton) bindings[33]
      , (android.widget.TextView) bindings[38]
      , (com.google.android.material.button.MaterialButton) bindings[30]
      , (com.google.android.material.button.MaterialButton) bindings[19]
      , (android.widget.ScrollView) bindings[45]
      , (android.widget.TextView) bindings[46]
      , (com.google.android.material.button.MaterialButton) bindings[31]
      , (com.google.android.material.button.MaterialButton) bindings[13]
      , (com.google.android.material.button.MaterialButton) bindings[29]
      , (com.google.android.material.button.MaterialButton) bindings[25]
      , (com.google.android.material.button.MaterialButton) bindings[27]
      , (com.google.android.material.button.MaterialButton) bindings[6]
      , (com.google.android.material.button.MaterialButton) bindings[8]
      , (com.google.android.material.button.MaterialButton) bindings[2]
      , (com.google.android.material.button.MaterialButton) bindings[11]
      , (com.google.android.material.button.MaterialButton) bindings[15]
      , (com.google.android.material.button.MaterialButton) bindings[4]
      , (com.google.android.material.button.MaterialButton) bindings[23]
      , (com.google.android.material.button.MaterialButton) bindings[17]
      , (android.widget.EditText) bindings[42]
      , (com.google.android.material.button.MaterialButton) bindings[21]
      , (com.google.android.material.button.MaterialButton) bindings[18]
      , (com.google.android.material.button.MaterialButton) bindings[20]
      );
    // Each bound button's tag is cleared now that mapBindings has placed the button in its slot.
    this.getAudioSensitivity.setTag(null);
    this.getAutoCalm.setTag(null);
    this.getAutoTracking.setTag(null);
    this.getAutoZoom.setTag(null);
    this.getCameraOnoff.setTag(null);
    this.getCameraSchedule.setTag(null);
    this.getDeviceInfo.setTag(null);
    this.getNightVision.setTag(null);
    this.getSpeakerVolume.setTag(null);
    this.getTimezone.setTag(null);
    this.getTossProfile.setTag(null);
    this.getTreatSound.setTag(null);
    this.getUpgradeInfo.setTag(null);
    this.ipcamAudiostart.setTag(null);
    this.ipcamAudiostop.setTag(null);
    this.ipcamSpeakerstart.setTag(null);
    this.ipcamSpeakerstop.setTag(null);
    this.ipcamStart.setTag(null);
    this.ipcamStop.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.playAutoCalmAudio.setTag(null);
    this.reboot.setTag(null);
    this.rotateDevice.setTag(null);
    this.setAudioSensitivity.setTag(null);
    this.setAutoCalm.setTag(null);
    this.setAutoTracking.setTag(null);
    this.setAutoZoom.setTag(null);
    this.setCameraOnoff.setTag(null);
    this.setCameraSchedule.setTag(null);
    this.setDeviceToken.setTag(null);
    this.setNightVision.setTag(null);
    this.setSpeakerVolume.setTag(null);
    this.setTimezone.setTag(null);
    this.setTossProfile.setTag(null);
    this.setTreatSound.setTag(null);
    this.tossTreat.setTag(null);
    this.upgradeFirmware.setTag(null);
    this.uploadLogs.setTag(null);
    // setRootTag links the root view to this binding. invalidateAll then schedules the first
    // executeBindings, which sets every button from the initial connected state.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. This still forces a full pass, because executeBindings treats
        // all three bits alike.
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
    // Only variable id 14 is accepted, as the view model. Any other id returns false, so the
    // caller can tell the variable does not belong here.
    if (14 == variableId) {
      setViewModel((P2pUtilityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable P2pUtilityViewModel ViewModel) {
    // Sets bit 0x2 so the next pass registers the LiveData of the new view model. It then notifies
    // listeners of property 14 and schedules that pass.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the connected-state LiveData registered in executeBindings, is handled.
    // Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onP2pConnectedChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onP2pConnectedChanged(MutableLiveData<Boolean> ViewModelIsP2pConnected, int fieldId) {
    // Only fieldId 0 marks bit 0x1 and returns true to report the change. Any other fieldId
    // returns false and leaves the flags untouched.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
