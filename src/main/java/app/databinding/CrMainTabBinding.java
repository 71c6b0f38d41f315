/*
 * Maps a cloud-record tab layout into five slots: the root at 0, kept as mboundView0, and the
 * views with ids cr_select_bottom_line, iv_cr_main_tab, iv_cr_red_dot and tv_cr_event_count at
 * slots 1 to 4. The constructor passes those four to the superclass in slot order. The layout
 * declares no variables, so the only state is a dirty flag. invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, all under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.util.widget.CrBtnTextView;

/**
 * The concrete binding of cloud_record_main_tab_item.xml, one tab of the cloud-record main tab
 * row. The root is slot 0; the other views are found by id. It binds no variables.
 */
public class CrMainTabBinding extends CloudRecordMainTabItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each index names a slot in the bindings array and must line up with the cast at the same
    // position in the five-slot constructor.
    sViewsWithIds.put(R.id.cr_select_bottom_line, 1);
    sViewsWithIds.put(R.id.iv_cr_main_tab, 2);
    sViewsWithIds.put(R.id.iv_cr_red_dot, 3);
    sViewsWithIds.put(R.id.tv_cr_event_count, 4);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public CrMainTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public CrMainTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order is the superclass's parameter order. Reordering these casts without
    // reordering the parameters would hand a view to the wrong field or throw ClassCastException.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (ImageView) bindings[2]
        , (CrBtnTextView) bindings[3]
        , (TextView) bindings[4]
        );
    // The root gets its own field because it is not among the superclass arguments.
    this.mboundView0 = (View) bindings[0];
    // Clears the root's layout tag after mapping. setRootTag then attaches this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Written under the lock, which hasPendingBindings and executeBindings also take.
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
    // Every id returns false, because the layout has no variables.
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions, so the rebind consists only of clearing the flag.
      mDirtyFlags = 0;
    }
  }
}
