/*
 * Binds a dialog layout and applies one nullable Boolean, isAlignCenter, to four views through
 * BindingAdapters.setAlignCenter. setIsAlignCenter stores the value, sets dirty flag 0 and
 * requests a rebind, while invalidateAll sets flag 1 instead. executeBindings copies and clears
 * the flags under the object lock. If either flag was set, it unboxes the value and passes it to
 * all four views. The views are looked up once, in the constructor, from a 19-slot array filled by
 * mapBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import adapter.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class CustomDialogBinding2 extends CustomHintDialogBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.custom_dialog_image_constraint, 5);
    sViewsWithIds.put(R.id.top_background, 6);
    sViewsWithIds.put(R.id.hint_image, 7);
    sViewsWithIds.put(R.id.hint_back_image, 8);
    sViewsWithIds.put(R.id.weak_wifi_textview, 9);
    sViewsWithIds.put(R.id.custom_dialog_content_constraint, 10);
    sViewsWithIds.put(R.id.text_horizontal_barrier, 11);
    sViewsWithIds.put(R.id.button_guide_line, 12);
    sViewsWithIds.put(R.id.negative_textview, 13);
    sViewsWithIds.put(R.id.neutral_textview, 14);
    sViewsWithIds.put(R.id.positive_textview, 15);
    sViewsWithIds.put(R.id.chat_btn, 16);
    sViewsWithIds.put(R.id.try_again_btn, 17);
    // Slots 1 to 4 are missing from this map, so mapBindings fills them from the views' layout
    // binding tags.
    sViewsWithIds.put(R.id.faq_bottom_group, 18);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @SuppressWarnings("deprecation")
  public CustomDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  public CustomDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The three null arguments leave the matching superclass view fields null for this binding.
    // Every other argument is cast from its mapped slot.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[12]
        , (com.google.android.material.button.MaterialButton) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.Group) bindings[18]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageButton) bindings[8]
        , null
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , null
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[13]
        , null
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (androidx.constraintlayout.widget.Barrier) bindings[11]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[6]
        , (com.google.android.material.button.MaterialButton) bindings[17]
        , (android.widget.TextView) bindings[9]
        );
    // Tags are cleared on the views that carried binding tags, so their tag property is free for
    // other code once binding is set up.
    this.faqBtn.setTag(null);
    this.hintTextview.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.messageTextview.setTag(null);
    this.titleTextview.setTag(null);
    setRootTag(root);
    // Turns the all-ones start value into flag 1 only, so the first pass still enters the 0x3
    // branch.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (7 == variableId) {
      // A value that is not a Boolean throws ClassCastException here. Null is accepted and later
      // unboxes to false.
      setIsAlignCenter((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsAlignCenter(@Nullable java.lang.Boolean IsAlignCenter) {
    this.mIsAlignCenter = IsAlignCenter;
    synchronized(this) {
      // Flag 0 is set under the lock because executeBindings reads and clears the flags in one
      // locked step, so this update cannot be lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isAlignCenter = mIsAlignCenter;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsAlignCenter = false;

    // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so the views are
    // aligned with false. After setIsAlignCenter(true) the flags are 0x1 and the views are aligned
    // with true.
    if ((dirtyFlags & 0x3L) != 0) {
    // read androidx.databinding.ViewDataBinding.safeUnbox(isAlignCenter)
    androidxDatabindingViewDataBindingSafeUnboxIsAlignCenter = androidx.databinding.ViewDataBinding.safeUnbox(isAlignCenter);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Each pass gives the same unboxed value to all four views.
      BindingAdapters.setAlignCenter(this.faqBtn, androidxDatabindingViewDataBindingSafeUnboxIsAlignCenter);
      BindingAdapters.setAlignCenter(this.hintTextview, androidxDatabindingViewDataBindingSafeUnboxIsAlignCenter);
      BindingAdapters.setAlignCenter(this.messageTextview, androidxDatabindingViewDataBindingSafeUnboxIsAlignCenter);
      BindingAdapters.setAlignCenter(this.titleTextview, androidxDatabindingViewDataBindingSafeUnboxIsAlignCenter);
    }
  }
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isAlignCenter
      flag 1 (0x2L): null
    flag mapping end*/
}
