/*
 * Binds a label row layout: a root constraint layout holding a radio button, a title and a
 * divider, found through mapBindings and passed to the superclass. Nothing is bound by expression,
 * so executeBindings only clears the dirty bit set in invalidateAll. setVariable keeps no value
 * and returns true for any id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class CustomLabelBinding2 extends ViewZendeskTagItemBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // These are slots 1 to 3 of the four-entry bindings array. Slot 0 is the root constraint
    // layout, which is passed last to the superclass and has its tag cleared below as labelLayout.
    sViewsWithIds.put(R.id.custom_radio, 1);
    sViewsWithIds.put(R.id.custom_title, 2);
    sViewsWithIds.put(R.id.custom_label_divider, 3);
  }

  public long dirtyFlags = -1L;

  public CustomLabelBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public CustomLabelBinding2(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.view.View) bindings[3]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.labelLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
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
      // Accepts every id and value without keeping it.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
