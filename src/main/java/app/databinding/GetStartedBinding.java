/*
 * Binds the get-started setup layout onto the fields of SetupGetStartFragmentBinding: an image,
 * title and message, an FAQ text and five MaterialButtons. The constructor maps eleven slots, root
 * in slot 0 and ten ids from sViewsWithIds, and hands them over in the superclass's parameter
 * order. Variable id 14 is the only one accepted and stores a SetupGetStartViewModel, but
 * executeBindings reads no variable and just clears the dirty flags.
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

import app.setup.SetupGetStartViewModel;

public class GetStartedBinding extends SetupGetStartFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots must match the casts in the three-argument constructor; get_start_chat_btn in slot 9
    // is passed as the first button argument.
    sViewsWithIds.put(R.id.horizontal_guideline_1, 1);
    sViewsWithIds.put(R.id.get_start_imageview, 2);
    sViewsWithIds.put(R.id.get_start_title, 3);
    sViewsWithIds.put(R.id.get_start_msg, 4);
    sViewsWithIds.put(R.id.get_start_faq_btn, 5);
    sViewsWithIds.put(R.id.get_start_negative_btn, 6);
    sViewsWithIds.put(R.id.get_start_positive_btn, 7);
    sViewsWithIds.put(R.id.get_start_continue_btn, 8);
    sViewsWithIds.put(R.id.get_start_chat_btn, 9);
    sViewsWithIds.put(R.id.get_start_try_again, 10);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public GetStartedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root plus the ten mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public GetStartedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields: nothing in this binding is observed for changes.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (com.google.android.material.button.MaterialButton) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The full-rebind bit here is 0x2 rather than 0x1; any nonzero value counts as pending.
        mDirtyFlags = 0x2L;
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
    // Any other id returns false so the caller learns this binding has no such variable; a value
    // of the wrong type fails the cast.
    if (14 == variableId) {
      setStartViewModel((SetupGetStartViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStartViewModel(@Nullable SetupGetStartViewModel StartViewModel) {
    // Only stores the model: it sets no dirty bit, sends no change notice and requests no rebind.
    this.mStartViewModel = StartViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clears every pending bit at once, so hasPendingBindings returns false afterwards.
        mDirtyFlags = 0;
    }
  }
}
