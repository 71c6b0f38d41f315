/*
 * Binds a ConstraintLayout that hosts a single ComposeView to its parent binding, with no
 * variables. mapBindings fills a two-slot array, with the root in slot 0 and compose_ui in slot 1.
 * The remaining methods only maintain the pending-rebind flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class ComposeBinding2 extends SetupSetDeviceTypeFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseViews = new SparseIntArray();

  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1L;

  // View ids mapped to their binding indices
  static {
    sparseViews.put(R.id.compose_ui, 1);
  }

  public ComposeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 2 covers the root plus the one mapped id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sparseViews));
  }

  public ComposeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ComposeView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Every write and read of dirtyFlags happens under this object's lock, which keeps
      // hasPendingBindings consistent with invalidateAll and executeBindings.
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
    // No variables exist, so every id is reported as set and nothing is stored.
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
