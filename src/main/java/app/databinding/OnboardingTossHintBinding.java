/*
 * Concrete binding for the toss-hint onboarding layout, which embeds view_onboarding_survey_result
 * as a child binding. This binding has no expressions of its own, so its work is keeping that
 * child in step. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to surveyResultLayout. setContainedBinding registers the child as observed local field
 * 0, so a change it reports comes back through onFieldChange and sets bit 0x1.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

public class OnboardingTossHintBinding extends LiveTossTreatOnboardingBinding {
  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Sizes the table for 12 slots; the include hangs off slot 0, the root, and its child binding
    // goes into slot 1.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(0, new String[] {"view_onboarding_survey_result"}, new int[] {1}, new int[] {com.ixvonor.elvoro.R.layout.view_onboarding_survey_result});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.horizontal_guideline_08, 2);
    sViewsWithIds.put(R.id.horizontal_guideline_50, 3);
    sViewsWithIds.put(R.id.toss_hint_alignment, 4);
    sViewsWithIds.put(R.id.toss_hint_title, 5);
    sViewsWithIds.put(R.id.toss_hint_image, 6);
    sViewsWithIds.put(R.id.hint_arrow, 7);
    sViewsWithIds.put(R.id.toss_btn_view, 8);
    sViewsWithIds.put(R.id.toss_click_view, 9);
    sViewsWithIds.put(R.id.animate_swipe, 10);
    sViewsWithIds.put(R.id.toss_hint_group, 11);
  }

  public OnboardingTossHintBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public OnboardingTossHintBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 1 reserves the single observer slot that the child binding uses;
    // bindings[1] is that child binding, not a view.
    super(bindingComponent, root, 1
        , (com.airbnb.lottie.LottieAnimationView) bindings[10]
        , (android.widget.ImageView) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (OnboardingSurveyResultBinding) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[4]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    this.onboardingLayout.setTag(null);
    // Registers the child in slot 0, so its changes reach onFieldChange. This call must follow the
    // super call, which assigns surveyResultLayout.
    setContainedBinding(this.surveyResultLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidates the child as well, so a full rebind also refreshes the included layout.
    surveyResultLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here, even when this binding's own flags are
    // zero.
    if (surveyResultLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on, so LiveData bound inside the child layout is observed under the same
    // lifecycle.
    surveyResultLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSurveyResultLayout((OnboardingSurveyResultBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSurveyResultLayout(OnboardingSurveyResultBinding SurveyResultLayout, int fieldId) {
    // Only fieldId 0 marks the child dirty; any other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs the child's pending bindings after this binding's flags have been cleared.
    executeBindingsOn(surveyResultLayout);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): surveyResultLayout
      flag 1 (0x2L): null
    flag mapping end*/
}
