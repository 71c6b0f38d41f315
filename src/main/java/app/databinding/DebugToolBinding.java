/*
 * Gives the debug tool page's views typed access and tracks whether a rebind is pending. The
 * two-argument constructor has the library map the view tree into seven slots, and the
 * three-argument one passes slots 1 to 6 to the superclass as typed views. One dirty flag, guarded
 * by this object's lock, is set by invalidateAll and cleared by executeBindings. Storing a view
 * model marks nothing dirty, so it never triggers a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;
import com.ixvonor.elvoro.ui.debug_tool.DebugToolViewModel;

/**
 * The concrete binding of debug_tool_fragment.xml, the debug tool page. The root is slot 0; the
 * other views are found by id. It binds no expression: setViewModel only stores the view model.
 */
public class DebugToolBinding extends DebugToolFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to the slot the three-argument constructor casts. Adding a view means adding an
    // entry here, a cast there, and raising the slot count passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.camera_setting_view, 1);
    sViewsWithIds.put(R.id.clear_nanny_report_db_tool, 2);
    sViewsWithIds.put(R.id.hide_tool, 3);
    sViewsWithIds.put(R.id.hw_decode, 4);
    sViewsWithIds.put(R.id.sw_decode, 5);
    sViewsWithIds.put(R.id.upload_log, 6);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public DebugToolBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public DebugToolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CustomLabelTitle) bindings[1]
        , (CustomLabel) bindings[2]
        , (CustomLabel) bindings[3]
        , (CustomLabel) bindings[4]
        , (CustomLabel) bindings[5]
        , (CustomLabel) bindings[6]
        );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This runs once at the end of construction, so a newly built binding reports pending work
      // until its first executeBindings.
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
    // Only id 14 is taken; a value of another type throws ClassCastException at the cast.
    if (14 == variableId) {
      setViewModel((DebugToolViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DebugToolViewModel ViewModel) {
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
