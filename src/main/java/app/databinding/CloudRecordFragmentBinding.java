/*
 * Binds a layout whose only mapped view is the root: one slot, no ids and no variables.
 * executeBindings does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for cloud_record_fragment, an empty page: the root alone, and no variables. */
public class CloudRecordFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public CloudRecordFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The array is not kept because the only mapped view is the root, which the superclass already
    // holds.
    mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void invalidateAll() {
    // Requests a rebind but records no dirty state.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because nothing is ever bound.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so every change is ignored.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
