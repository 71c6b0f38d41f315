/*
 * Binds the camera cell layout to typed view references. The constructor maps three slots: the
 * root ConstraintLayout at 0 and the views with ids holder_guild_line and ic_camera at 1 and 2. It
 * hands them to the superclass in that order and then schedules a rebind. mDirtyFlags is the only
 * state: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, each
 * under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * The concrete binding of view_album_camera_item.xml, the camera cell of the photo picker. The
 * root is slot 0 (cameraLayout); the other views are found by id. It binds no variables.
 */
public class CameraGuideBinding extends AlbumCameraItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The slot numbers must match the argument positions in the three-argument constructor.
    sViewsWithIds.put(R.id.holder_guild_line, 1);
    sViewsWithIds.put(R.id.ic_camera, 2);
  }

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public CameraGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public CameraGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (View) bindings[1]
        , (ImageView) bindings[2]
        );
    // Clears the root's tag once mapping has read it. setRootTag then stores this binding on the
    // root.
    this.cameraLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Updated under the lock because the UI thread can read it in hasPendingBindings while another
    // thread invalidates.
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
    // No variables exist, so every id is rejected.
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is bound. Clearing the flag is the whole rebind, and hasPendingBindings then
      // returns false.
      mDirtyFlags = 0;
    }
  }
}
