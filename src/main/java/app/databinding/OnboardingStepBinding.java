/*
 * Binds an onboarding step layout and shows one nullable Integer, the page index, as text in the
 * step TextView. setPageIndex stores the value, sets flag 0 and requests a rebind, while
 * invalidateAll sets flag 1. executeBindings takes the flags, and if either is set it writes
 * String.valueOf of the unboxed index. All other views are looked up once from a 15-slot array and
 * passed to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class OnboardingStepBinding extends SetupOnboardingItemDogBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_guideline, 2);
    sViewsWithIds.put(R.id.upper_title_guideline, 3);
    sViewsWithIds.put(R.id.intro_title, 4);
    sViewsWithIds.put(R.id.intro_subtitle, 5);
    sViewsWithIds.put(R.id.intro_image, 6);
    sViewsWithIds.put(R.id.intro_continue_btn, 7);
    sViewsWithIds.put(R.id.intro_cover_group, 8);
    sViewsWithIds.put(R.id.onboarding_step_title, 9);
    sViewsWithIds.put(R.id.onboarding_image, 10);
    sViewsWithIds.put(R.id.onboarding_step_subtitle, 11);
    sViewsWithIds.put(R.id.click_to_next_page, 12);
    sViewsWithIds.put(R.id.onboarding_continue_btn, 13);
    // Slots 0 and 1 are absent here, so the root and the other bound view are found through their
    // layout binding tags.
    sViewsWithIds.put(R.id.pager_group, 14);
  }

  @SuppressWarnings("deprecation")
  public OnboardingStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public OnboardingStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root is passed on as a superclass field rather than kept in a local mboundView0 field.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.view.View) bindings[12]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (androidx.constraintlayout.widget.Group) bindings[8]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.button.MaterialButton) bindings[13]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (androidx.constraintlayout.widget.Group) bindings[14]
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        );
    // Clearing both binding tags frees the tag property of these views for other code.
    this.mainLayout.setTag(null);
    this.stepTextview.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 1 (0x2) lies inside the 0x3 mask in executeBindings. So the first pass sets the text
      // even if setPageIndex was never called.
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
    // Only id 12 is accepted, and it must carry an Integer or null; anything else throws
    // ClassCastException. Every other id returns false.
    if (12 == variableId) {
      setPageIndex((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPageIndex(@Nullable java.lang.Integer Step) {
    this.mPageIndex = Step;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 12 are notified before the rebind is scheduled. The rebind itself runs
    // later, not inside this call.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock. A setPageIndex that races this pass re-marks the
    // flag and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer step = mPageIndex;
    java.lang.String javaLangStringStepTextviewAndroidStringValueOfStep = null;

    // Example: with a page index of 3 the text becomes "3". With null, safeUnbox yields 0 and the
    // text becomes "0", never "null".
    if ((dirtyFlags & 0x3L) != 0) {
    // read String.valueOf(step)
    javaLangStringStepTextviewAndroidStringValueOfStep = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(step));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The adapter is called only when a flag is set, so a pass with clean flags leaves the text
      // untouched.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepTextview, javaLangStringStepTextviewAndroidStringValueOfStep);
    }
  }
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): step
      flag 1 (0x2L): null
    flag mapping end*/
}
