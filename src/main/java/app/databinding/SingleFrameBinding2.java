/*
 * Binds a layout made of one FrameLayout, which is both the root and the parent's
 * webViewContainer, with no variables and no id table. The remaining methods only keep the
 * pending-rebind flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleFrameBinding2 extends WebCommonFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseViews = null;

  public long dirtyFlags = -1L;

  public SingleFrameBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A single slot is enough, because mapBindings places the root in slot 0 and there is nothing
    // else to map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseViews));
  }

  public SingleFrameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        );
    // The parent constructor sets webViewContainer from slot 0, so the root's layout tag is
    // cleared through that field before setRootTag stores this binding on root.
    this.webViewContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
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
    return variableSet;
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
