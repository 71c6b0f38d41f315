/*
 * Binds a CardView to its parent binding, with no variables; the card contains a live-entry
 * ConstraintLayout with two images, a switch and a name text. The id table and mapBindings give
 * six slots. The card itself sits in slot 0 and is kept as rootCard, while slots 1 to 5 go to the
 * parent. Only the pending-rebind flag is managed here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class HomeLiveCardBinding extends HomeLiveBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseViews = new SparseIntArray();

  @NonNull
  public final CardView rootCard;

  public long dirtyFlags = -1L;

  // View ids mapped to their binding indices
  static {
    sparseViews.put(R.id.home_enter_live_ui, 1);
    sparseViews.put(R.id.home_live_image_view, 2);
    sparseViews.put(R.id.home_live_play_image_view, 3);
    sparseViews.put(R.id.home_live_switch_compat, 4);
    sparseViews.put(R.id.elvoro_name_textview, 5);
  }

  public HomeLiveCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 6 covers the CardView root plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sparseViews));
  }

  public HomeLiveCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 5 (the name TextView) is the parent's first argument, and slot 4 (the SwitchCompat) is
    // its last.
    super(bindingComponent, root, 0
        , (TextView) bindings[5]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (SwitchCompat) bindings[4]
        );
    // Slot 0 must be a CardView, because the root of this layout is cast to that type.
    this.rootCard = (CardView) bindings[0];
    this.rootCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A nonzero value keeps hasPendingBindings true until executeBindings sets it back to zero.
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
