/*
 * Maps the nanny page layout, a single root ComposeView, into one slot and hands it to the
 * superclass. Its only state is one dirty flag: invalidateAll sets it, executeBindings resets it
 * and hasPendingBindings reports it, each while holding the object's lock. The layout declares no
 * variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The concrete binding of fragment_elvoro_nanny_page.xml, the nanny page, one ComposeView. Its
 * only view is the root, slot 0. It binds no variables.
 */
public class ComposeLayoutBinding extends FragmentElvoroNannyPageBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public ComposeLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: with sViewsWithIds null, nothing beyond the root is looked up.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ComposeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ComposeView) bindings[0]
        );
    // Clears the root's layout tag once it has been mapped. setRootTag tags the root with this
    // binding.
    this.composeView.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set under the lock, matching the locked reads in hasPendingBindings and the reset in
      // executeBindings.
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
    // No variables are declared, so any id is refused.
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions, so resetting the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
