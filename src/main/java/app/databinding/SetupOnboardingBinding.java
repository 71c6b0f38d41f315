/*
 * Concrete binding for the setup onboarding screen: it maps twenty view slots, passes them to
 * SetupOnboardingFragmentBinding, and keeps the title, result texts and result image in step with
 * an AbstractSetupOnboarding model. Setting the model, or a change in the model's survey result
 * LiveData, sets a dirty bit and leads to a rebind. executeBindings then snapshots and clears the
 * bits, re-registers and reads the LiveData the current model returns, and pushes resource ids
 * through BindingAdapters. Because the observed LiveData is taken from the model on every rebind,
 * replacing the model also replaces what is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.setup.setup_onboarding.AbstractSetupOnboarding;

public class SetupOnboardingBinding extends SetupOnboardingFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each id maps to its slot in the bindings array. Slots 0 to 6 are left for the root and the
    // six views with bound expressions, which are found by tag instead.
    sViewsWithIds.put(R.id.upper_title_guideline, 7);
    sViewsWithIds.put(R.id.bottom_guideline, 8);
    sViewsWithIds.put(R.id.view_pager, 9);
    sViewsWithIds.put(R.id.click_to_previous_page, 10);
    sViewsWithIds.put(R.id.click_to_next_page, 11);
    sViewsWithIds.put(R.id.spring_dots_indicator, 12);
    sViewsWithIds.put(R.id.blur_view, 13);
    sViewsWithIds.put(R.id.choose_no_image, 14);
    sViewsWithIds.put(R.id.choose_no_textview, 15);
    sViewsWithIds.put(R.id.choose_yes_image, 16);
    sViewsWithIds.put(R.id.choose_yes_textview, 17);
    sViewsWithIds.put(R.id.survey_group, 18);
    sViewsWithIds.put(R.id.result_group, 19);
  }

  // bit 0: survey result LiveData changed, bit 1: setupOnboarding variable set, bit 2: full rebind
  public long mDirtyFlags = -1;

  public SetupOnboardingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is one more than the highest slot, 19, so every mapped view fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  public SetupOnboardingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for the survey result LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (androidx.constraintlayout.widget.Group) bindings[19]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.viewpager2.widget.ViewPager2) bindings[9]
        );
    // Clears the binding tags that located these seven views during mapping.
    this.chooseSurveyTitle.setTag(null);
    this.mainLayout.setTag(null);
    this.resultConfirmBtn.setTag(null);
    this.resultImage.setTag(null);
    this.resultSubtitle.setTag(null);
    this.resultSubtitleForDog.setTag(null);
    this.resultTitle.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first executeBindings fills every bound view even before a
    // model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Only variable id 11 is accepted, and the same id is passed to notifyPropertyChanged in the
    // setter. Any other id returns false so callers can tell it was not handled.
    if (11 == variableId) {
      setSetupOnboarding((AbstractSetupOnboarding) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSetupOnboarding(@Nullable AbstractSetupOnboarding SetupOnboarding) {
    this.mSetupOnboarding = SetupOnboarding;
    synchronized(this) {
      // Or-ed in rather than assigned, so a pending survey-result bit is kept.
      mDirtyFlags |= 0x2L;
    }
    // Lets listeners on property 11 learn that the model was replaced.
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        // Field 0 is the only one registered, so the cast matches the LiveData passed to
        // updateLiveDataRegistration.
        return onSurveyResultChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
      }
    }
    return false;
  }

  public final boolean onSurveyResultChanged(MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
    // Only fieldId 0 marks bit 0 and returns true, which tells the base class to schedule a
    // rebind; other ids leave the flags unchanged.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means changes that arrive during the rest of this
      // method set fresh bits for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int resultSubtitle = 0;
    int resultImageReference = 0;
    boolean surveyResultGetValue = false;
    int mainLayoutTitleTextResId = 0;
    java.lang.Boolean surveyResultValue = null;
    int resultConfirmBtnTextResId = 0;
    com.ixvonor.elvoro.ui.setup.setup_onboarding.AbstractSetupOnboarding setupOnboarding = mSetupOnboarding;
    int resultTitle = 0;

    // Any of the three bits recomputes the result ids. For example, flags 0x1 from a LiveData
    // change re-read the four result ids here but skip the title, since 0x1 & 0x6 is 0.
    if ((dirtyFlags & 0x7L) != 0) {
        LiveData<java.lang.Boolean> setupOnboardingSurveyResult = null;
        if (setupOnboarding != null) {
            setupOnboardingSurveyResult = setupOnboarding.getSurveyResult();
        }

        // Swaps the observed LiveData for field 0 to the current model's; with a null model
        // nothing stays observed.
        updateLiveDataRegistration(0, setupOnboardingSurveyResult);

        if (setupOnboardingSurveyResult != null) {
            surveyResultValue = setupOnboardingSurveyResult.getValue();
        }

        // A null LiveData or null value unboxes to false, so the result ids are requested for the
        // false case.
        surveyResultGetValue = androidx.databinding.ViewDataBinding.safeUnbox(surveyResultValue);
        if(setupOnboarding != null) {
            resultTitle = setupOnboarding.getResultTitleResId(surveyResultGetValue);
            resultSubtitle = setupOnboarding.getResultSubtitleResId(surveyResultGetValue);
            resultConfirmBtnTextResId = setupOnboarding.getResultConfirmBtnTextResId(surveyResultGetValue);
            resultImageReference = setupOnboarding.getResultImageResId(surveyResultGetValue);
        }

        // The title depends only on the model, so it is recomputed for bit 1 or 2 but not for a
        // survey change alone.
        if ((dirtyFlags & 0x6L) != 0) {
            if (setupOnboarding != null) {
                mainLayoutTitleTextResId = setupOnboarding.getTitleTextResId();
            }
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // With no model this passes 0 as the resource id.
        BindingAdapters.bindTextResource(this.chooseSurveyTitle, mainLayoutTitleTextResId);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        BindingAdapters.bindTextResource(this.resultConfirmBtn, resultConfirmBtnTextResId);
        BindingAdapters.bindImage(this.resultImage, resultImageReference);
        BindingAdapters.bindTextResource(this.resultSubtitle, resultSubtitle);
        // Both subtitle views receive the same resource id.
        BindingAdapters.bindTextResource(this.resultSubtitleForDog, resultSubtitle);
        BindingAdapters.bindTextResource(this.resultTitle, resultTitle);
    }
  }
}
