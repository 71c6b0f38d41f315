/*
 * Gives the first delete-account page's views typed access for data binding. The two-argument
 * constructor maps the view tree into nineteen slots: slot 0 for the root and 1 to 18 for the ids
 * listed below. The three-argument constructor passes slots 1 to 18 to the superclass in order as
 * typed views, including the constraint barriers and guideline. A single dirty flag under this
 * object's lock records a pending rebind, and setting the view model leaves it untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import ui.accountdelete.AccountDeleteViewModel;

/**
 * The concrete binding of fragment_account_delete.xml, the first delete-account page. The root is
 * slot 0; the other views are found by id. It binds no expression: setViewModel only stores the
 * view model.
 */
public class DeleteAccountBinding extends FragmentAccountDeleteBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot order follows this list, e.g. delete_account_dot_1 is slot 7 and must be cast to
    // TextView at bindings[7]. A view whose runtime type differs from its cast fails with
    // ClassCastException during construction.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirm_delete_tv, 1);
    sViewsWithIds.put(R.id.delete_account_barrier_1, 2);
    sViewsWithIds.put(R.id.delete_account_barrier_2, 3);
    sViewsWithIds.put(R.id.delete_account_barrier_3, 4);
    sViewsWithIds.put(R.id.delete_account_barrier_4, 5);
    sViewsWithIds.put(R.id.delete_account_contact_cs, 6);
    sViewsWithIds.put(R.id.delete_account_dot_1, 7);
    sViewsWithIds.put(R.id.delete_account_dot_2, 8);
    sViewsWithIds.put(R.id.delete_account_dot_3, 9);
    sViewsWithIds.put(R.id.delete_account_dot_4, 10);
    sViewsWithIds.put(R.id.delete_account_dot_5, 11);
    sViewsWithIds.put(R.id.delete_account_guide_vertical, 12);
    sViewsWithIds.put(R.id.delete_account_retain_content_1, 13);
    sViewsWithIds.put(R.id.delete_account_retain_content_2, 14);
    sViewsWithIds.put(R.id.delete_account_retain_content_3, 15);
    sViewsWithIds.put(R.id.delete_account_retain_content_4, 16);
    sViewsWithIds.put(R.id.delete_account_retain_content_5, 17);
    sViewsWithIds.put(R.id.delete_account_retain_content_6, 18);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public DeleteAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  public DeleteAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observable fields this binding watches, which is why onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (Barrier) bindings[2]
        , (Barrier) bindings[3]
        , (Barrier) bindings[4]
        , (Barrier) bindings[5]
        , (MaterialButton) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (Guideline) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        );
    this.mboundView0 = (View) bindings[0];
    // The root keeps no plain tag once mapped; setRootTag next attaches this binding to the root
    // view so it can be looked up from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets rather than ORs the flag, since 0x1 is the only bit in use; requestRebind then
      // schedules executeBindings instead of running it inline.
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
    boolean variableSet = true;
    // Only id 14 is recognised; any other id returns false so the caller knows the variable does
    // not belong to this layout. Null passes the cast and clears the view model.
    if (14 == variableId) {
      setViewModel((AccountDeleteViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AccountDeleteViewModel ViewModel) {
    this.mViewModel = ViewModel;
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
