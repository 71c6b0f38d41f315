/*
 * Passes the video-quality screen's views to the base binding through a five-slot array and
 * accepts one variable, the device-setting view model. Storing that view model sets no dirty bit
 * and requests no rebind. executeBindings only clears the flag, so setting the view model changes
 * nothing in the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.devicesetting.DeviceSettingViewModel;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

/**
 * The concrete binding of video_quality_fragment.xml, the video quality setting. The root is slot
 * 0; the other views are found by id. It binds no expression: setViewModel only stores the view
 * model.
 */
public class QualitySettingBinding extends VideoQualityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.quality_setting_hint, 1);
    sViewsWithIds.put(R.id.video_1080p, 2);
    sViewsWithIds.put(R.id.video_360p, 3);
    sViewsWithIds.put(R.id.video_720p, 4);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public QualitySettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root in slot 0 and the four ids registered above in slots 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public QualitySettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (CustomLabel) bindings[2]
        , (CustomLabel) bindings[3]
        , (CustomLabel) bindings[4]
        );
    // Clears the tag the root carried. setRootTag then ties this binding to root.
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
    // Only variable id 14 is accepted, and a value of the wrong type for it fails the cast with
    // ClassCastException. Any other id is refused with false.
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
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // With nothing bound, clearing the flag is all a rebind does. After that, hasPendingBindings
    // returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
