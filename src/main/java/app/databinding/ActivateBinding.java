/*
 * Wires the views of the activate page layout into the fields of ActivatePageMergeBinding and
 * tracks whether a rebind is pending. The constructor maps the layout once into a ten-slot array,
 * with slot 0 for the root ConstraintLayout and slots 1 to 9 for the ids in sViewsWithIds, then
 * passes those views to the superclass in its own parameter order. The layout binds no variables
 * or observed fields, so executeBindings only clears the dirty flag.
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

public class ActivateBinding extends ActivatePageMergeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so mapBindings has nothing to expand.
    sIncludes = null;
    // Each entry maps a view id to its slot in the mapped array; the slots must match the casts in
    // the three-argument constructor, e.g. activate_description is slot 9 and arrives as the first
    // TextView argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mid_guideline, 1);
    sViewsWithIds.put(R.id.activate_img_bg, 2);
    sViewsWithIds.put(R.id.activate_img, 3);
    sViewsWithIds.put(R.id.activate_title_top_guideline, 4);
    sViewsWithIds.put(R.id.activate_title_bottom_guideline, 5);
    sViewsWithIds.put(R.id.activate_title_start_guideline, 6);
    sViewsWithIds.put(R.id.activate_title_end_guideline, 7);
    sViewsWithIds.put(R.id.activate_title, 8);
    sViewsWithIds.put(R.id.activate_description, 9);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public ActivateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 10 is slot 0 for the root plus the nine mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public ActivateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indices jump because the superclass takes views in its own parameter order, not slot order;
    // 0 local fields means nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the starting -1 with the single 0x1 bit and requests the first rebind.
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        mDirtyFlags = 0;
    }
  }
}
