/*
 * Concrete binding for an intro page with no variables: it maps eighteen view slots, hands
 * seventeen of them to ViewActivationPopupSaIntroPageCatBinding, and keeps the root
 * ConstraintLayout in its own rootLayout field. It has a single dirty bit, which the constructor
 * sets. executeBindings only clears that bit, because there are no expressions to evaluate and no
 * observed fields to register.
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

public class SetupOnboardingIntroBinding extends ViewActivationPopupSaIntroPageCatBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids fill slots 1 to 17; slot 0 holds the root, which is located by its tag rather than by
    // id.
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
    sViewsWithIds.put(R.id.sa_intro_img_title, 12);
    sViewsWithIds.put(R.id.sa_intro_img_title_top_guideline_2, 13);
    sViewsWithIds.put(R.id.sa_intro_img_title_bottom_guideline_2, 14);
    sViewsWithIds.put(R.id.sa_intro_img_title_2, 15);
    sViewsWithIds.put(R.id.sa_intro_description, 16);
    sViewsWithIds.put(R.id.sa_intro_confirm_btn, 17);
  }

  /**
   * Declared here rather than in the parent, so it is reachable only through this class.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1;

  public SetupOnboardingIntroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 slots cover indices 0 to 17.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  public SetupOnboardingIntroBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing observable is registered, which is why onFieldChange
    // has nothing to handle.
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
    // bindings[0] is the mapped root, so it is kept here instead of being passed to the parent.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the binding tag that located the root during mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor's call leaves this bit pending until the first executeBindings.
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
      // After this runs, hasPendingBindings reports false until invalidateAll is called again.
      mDirtyFlags = 0;
    }
  }
}
