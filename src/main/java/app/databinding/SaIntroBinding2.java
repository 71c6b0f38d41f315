/*
 * Binds an intro page layout that declares no variables, so it only looks its views up once. The
 * constructor fills an 18-slot array through mapBindings and hands slots 1 to 17 to the
 * superclass. It keeps the root ConstraintLayout as mboundView0 and clears its binding tag.
 * executeBindings simply clears the dirty flag that invalidateAll sets, and no view is ever
 * updated from data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class SaIntroBinding2 extends SaIntroPageMergeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is absent because the root is found through its layout binding tag. Every other view
    // is found through this id map.
    sViewsWithIds = new SparseIntArray();
    // Each entry maps a view id to its slot. SparseIntArray is keyed by id, so the order of these
    // put calls, such as slot 12 after slot 15, does not change the result.
    sViewsWithIds.put(R.id.mid_guideline, 1);
    sViewsWithIds.put(R.id.bottom_guideline, 2);
    sViewsWithIds.put(R.id.sa_intro_layout, 3);
    sViewsWithIds.put(R.id.sa_intro_img, 4);
    sViewsWithIds.put(R.id.sa_intro_title_top_guideline, 5);
    sViewsWithIds.put(R.id.sa_intro_title_bottom_guideline, 6);
    sViewsWithIds.put(R.id.sa_intro_title, 7);
    sViewsWithIds.put(R.id.sa_intro_img_title_top_guideline, 8);
    sViewsWithIds.put(R.id.sa_intro_img_title_bottom_guideline, 9);
    sViewsWithIds.put(R.id.sa_intro_img_title_start_guideline, 10);
    sViewsWithIds.put(R.id.sa_intro_img_title_end_guideline, 11);
    sViewsWithIds.put(R.id.sa_intro_img_title_top_guideline_2, 13);
    sViewsWithIds.put(R.id.sa_intro_img_title_bottom_guideline_2, 14);
    sViewsWithIds.put(R.id.sa_intro_img_title_2, 15);
    sViewsWithIds.put(R.id.sa_intro_img_title, 12);
    sViewsWithIds.put(R.id.sa_intro_description, 16);
    sViewsWithIds.put(R.id.sa_intro_confirm_btn, 17);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @SuppressWarnings("deprecation")
  public SaIntroBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  public SaIntroBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order, so each cast must match
    // the slot of the view the superclass expects in that position.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[15]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[14]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks flag 0 and schedules a pass even though nothing is bound, so hasPendingBindings stays
    // true until that pass runs.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no variables here, so every id is reported as set and nothing is stored.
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
      // Clearing the flags is the whole pass, and it ends the pending state reported by
      // hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
