/*
 * Binds a dialog layout with a close button, an icon, a title, a content text and a call-to-action
 * button to its parent binding, without variables. mapBindings fills six slots from the id table.
 * The constructor hands slots 1 to 5 to the parent and keeps the ConstraintLayout root itself. The
 * dirty-flag methods only report whether executeBindings has run since the last invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public class CtaDialogBinding extends SimpleDialogBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseViews = new SparseIntArray();

  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1L;

  // View ids mapped to their binding indices
  static {
    sparseViews.put(R.id.close_button, 1);
    sparseViews.put(R.id.ic_image, 2);
    // The title and content ids come from another package's R class, not this app's R, so the
    // layout's views must carry those ids to be mapped.
    sparseViews.put(zendesk.chat.R.id.title, 3);
    sparseViews.put(zendesk.chat.R.id.content, 4);
    sparseViews.put(R.id.cta_btn, 5);
  }

  public CtaDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sparseViews));
  }

  public CtaDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parent order differs from slot order: close button (slot 1), content (slot 4), cta button
    // (slot 5), icon (slot 2), then title (slot 3).
    super(bindingComponent, root, 0
        , (ImageButton) bindings[1]
        , (TextView) bindings[4]
        , (MaterialButton) bindings[5]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
