/*
 * Binds the already-bound setup screen layout. mapBindings locates the root constraint layout, a
 * guideline, an image, a message and two buttons, which are handed to the superclass, and the
 * class keeps a view model reference. No view takes a value from an expression, so a binding pass
 * only clears the pending flags. The constructor marks everything dirty and schedules that pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class AlreadyBoundBinding extends SetupAlreadyBoundFragmentBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Each view id maps to its slot in the six-entry array from mapBindings, and slot 0 is the
    // root. The superclass constructor picks views by these numbers: guideline 1, image 2, message
    // 3, positive button 4, negative button 5.
    sViewsWithIds.put(R.id.middle_guideline, 1);
    sViewsWithIds.put(R.id.already_bound_image, 2);
    sViewsWithIds.put(R.id.already_bound_msg, 3);
    sViewsWithIds.put(R.id.already_bound_positive_btn, 4);
    sViewsWithIds.put(R.id.already_bound_negative_btn, 5);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public long dirtyFlags = -1L;

  public AlreadyBoundBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public AlreadyBoundBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag on the root after mapBindings has read it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
    // Only variable id 14 is accepted, as a setup.SetupAlreadyBoundViewModel or null. Any other id
    // returns false so the caller knows it was not applied, and a value of another type throws
    // ClassCastException.
    if (14 == variableId) {
      setViewModel((setup.SetupAlreadyBoundViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable setup.SetupAlreadyBoundViewModel ViewModel) {
    this.mViewModel = ViewModel;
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
