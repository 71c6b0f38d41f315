/*
 * Binds a fixed ConstraintLayout screen to its parent binding class; the screen holds guidelines,
 * an image, a title and a description, and the class has no variables or data expressions. The
 * static sparseViews table tells mapBindings which array slot each view id goes into. The second
 * constructor hands those slots to the parent in the parent's own parameter order. The dirty-flag
 * methods only track whether a rebind is pending, because executeBindings has nothing to copy into
 * the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class ActivateElvoroBinding extends ActivatePageCatBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseViews = new SparseIntArray();

  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1L;

  // View ids mapped to their binding indices
  static {
    // Indices 1 to 10 are slots in the array that mapBindings fills, and slot 0 is kept for the
    // root view, so the size passed to mapBindings is 11.
    sparseViews.put(R.id.mid_guideline, 1);
    sparseViews.put(R.id.bottom_guideline, 2);
    sparseViews.put(R.id.activate_layout, 3);
    sparseViews.put(R.id.activate_img, 4);
    sparseViews.put(R.id.activate_title_top_guideline, 5);
    sparseViews.put(R.id.activate_title_bottom_guideline, 6);
    sparseViews.put(R.id.activate_title_start_guideline, 7);
    sparseViews.put(R.id.activate_title_end_guideline, 8);
    sparseViews.put(R.id.activate_title, 9);
    sparseViews.put(R.id.activate_description, 10);
  }

  public ActivateElvoroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, sparseViews));
  }

  public ActivateElvoroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not index order: slot 10
    // (activate_description) comes first and slot 1 (mid_guideline) comes last. Each cast must
    // match the view type in the layout, or construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (TextView) bindings[10]
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[9]
        , (Guideline) bindings[6]
        , (Guideline) bindings[8]
        , (Guideline) bindings[7]
        , (Guideline) bindings[5]
        , (Guideline) bindings[2]
        , (Guideline) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tag on the root view before setRootTag stores this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so that the first requestRebind schedules executeBindings.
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
