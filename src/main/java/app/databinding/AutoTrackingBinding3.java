/*
 * Connects a layout with two SoldeNorLabel views and one CustomLabel under a ConstraintLayout root
 * to its parent binding, and accepts a DeviceSettingViewModel as its one variable. mapBindings
 * finds the views once, in the constructor, using the id-to-slot table. The model is only stored,
 * and executeBindings only clears the pending flag, so the model drives nothing in the views here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.SoldeNorLabel;
import app.devicesetting.DeviceSettingViewModel;

public class AutoTrackingBinding3 extends AutoTrackingFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseViews = new SparseIntArray();

  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1L;

  // View ids mapped to their binding indices
  static {
    sparseViews.put(R.id.live_tracking, 1);
    sparseViews.put(R.id.cr_tracking, 2);
    sparseViews.put(R.id.auto_tracking_learn_more, 3);
  }

  public AutoTrackingBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4 covers the root in slot 0 plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sparseViews));
  }

  public AutoTrackingBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the parent in its parameter order: slot 3 (auto_tracking_learn_more) first, then
    // slot 2, then slot 1.
    super(bindingComponent, root, 0
        , (CustomLabel) bindings[3]
        , (SoldeNorLabel) bindings[2]
        , (SoldeNorLabel) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only id 14 is accepted; any other id leaves the model untouched and returns false.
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
    // Stores the model without setting a dirty flag or calling requestRebind, so this call
    // triggers no rebind.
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
