/*
 * Places the login-info popup's views into the slots PopupMobileLoginCodeBinding expects and keeps
 * the root as rootLayout. It binds no data, so executeBindings only clears the flags. The
 * constructor resolves 16 slots and passes 15 located views plus four nulls to the parent. It then
 * schedules one empty pass.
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

public class LoginInfoPopupBinding extends PopupMobileLoginCodeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slots 1 to 15 are found by view id and slot 0 is the root ConstraintLayout. The 16 passed to
   * mapBindings is one more than the highest index.
   */
  @Nullable
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    viewIdToIndex.put(R.id.popup_nav_tv, 1);
    viewIdToIndex.put(R.id.popup_close_btn, 2);
    viewIdToIndex.put(R.id.popup_image, 3);
    viewIdToIndex.put(R.id.popup_title_tv, 4);
    viewIdToIndex.put(R.id.login_code, 5);
    viewIdToIndex.put(R.id.copy_code_btn, 6);
    viewIdToIndex.put(R.id.code_hint, 7);
    viewIdToIndex.put(R.id.login_info_title_tv, 8);
    viewIdToIndex.put(R.id.login_info_date_title_tv, 9);
    viewIdToIndex.put(R.id.login_info_date_content_tv, 10);
    viewIdToIndex.put(R.id.login_info_location_title_tv, 11);
    viewIdToIndex.put(R.id.login_info_location_content_tv, 12);
    viewIdToIndex.put(R.id.login_info_device_title_tv, 13);
    viewIdToIndex.put(R.id.login_info_device_content_tv, 14);
    viewIdToIndex.put(R.id.reset_pwd_btn, 15);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = -1L;

  public LoginInfoPopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIdToIndex));
  }
  public LoginInfoPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four parent parameters receive null because no slot here holds a view for them. Code that
    // uses those parent fields must expect null with this binding.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[7]
      , null
      , (com.google.android.material.button.MaterialButton) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[8]
      , (android.widget.ImageView) bindings[2]
      , null
      , null
      , null
      , (android.widget.ImageView) bindings[3]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[15]
      );
    // The root is kept on this class rather than the parent, and its tag is cleared like those of
    // the other located views.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit used. executeBindings clears it again without touching any
        // view.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variables are held here, so nothing is stored, and the method returns true for any id.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is handled.
    switch (localFieldId) {
    }
    return false;
  }
}
