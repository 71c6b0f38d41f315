/*
 * Builds the firmware-label binding by mapping the inflated views into a six-slot array and
 * passing them to the base class, then marks a full rebind as pending. There are no variables or
 * observed fields, so each rebind only clears the dirty flag, and callers use the view references
 * directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * The concrete binding of view_firmware_label.xml, the firmware label of the device settings. The
 * root is slot 0 (layout); the other views are found by id. It binds no variables.
 */
public class FirmwareLabelBinding2 extends FirmwareLabelBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to its slot in the array that mapBindings fills. These slot numbers must match
    // the bindings[n] indexes cast in the three-argument constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.custom_firmware_label_status, 1);
    sViewsWithIds.put(R.id.custom_firmware_label_text, 2);
    sViewsWithIds.put(R.id.custom_firmware_label_title, 3);
    sViewsWithIds.put(R.id.custom_label_divider, 4);
    sViewsWithIds.put(R.id.custom_label_full_divider, 5);
  }

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public FirmwareLabelBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: slot 0 for the root, plus the five ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FirmwareLabelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // It requests 0 observable-field slots, because this binding watches no LiveData or observable
    // objects.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (View) bindings[4]
        , (View) bindings[5]
        , (ConstraintLayout) bindings[0]
        );
    this.layout.setTag(null);
    setRootTag(root);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is written to the views. Clearing the flag is what makes hasPendingBindings return
    // false afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
