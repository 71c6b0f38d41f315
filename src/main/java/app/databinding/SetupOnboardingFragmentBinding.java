/*
 * Holds the views of the setup_onboarding_fragment layout plus one bindable variable of type
 * AbstractSetupOnboarding. As in the other binding bases, every inflate and bind overload resolves
 * to the same layout id and defaults the component with DataBindingUtil.getDefaultComponent(). The
 * variable is read through getSetupOnboarding and written through the abstract setSetupOnboarding,
 * so the concrete subclass decides how a new value marks bindings dirty and triggers a rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.setup.setup_onboarding.AbstractSetupOnboarding;

public abstract class SetupOnboardingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View blurView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView chooseNoImage;

  @NonNull
  public final TextView chooseNoTextview;

  @NonNull
  public final TextView chooseSurveyTitle;

  @NonNull
  public final ImageView chooseYesImage;

  @NonNull
  public final TextView chooseYesTextview;

  @NonNull
  public final View clickToNextPage;

  @NonNull
  public final View clickToPreviousPage;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton resultConfirmBtn;

  @NonNull
  public final Group resultGroup;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView resultSubtitle;

  @NonNull
  public final TextView resultSubtitleForDog;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final SpringDotsIndicator springDotsIndicator;

  @NonNull
  public final Group surveyGroup;

  @NonNull
  public final Guideline upperTitleGuideline;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Null until a value is stored. The field is public, but writing it directly skips the setter
   * and whatever it does to request a rebind.
   */
  @Bindable
  public AbstractSetupOnboarding mSetupOnboarding;

  /**
   * Stores each view in its final field unchanged. _localFieldCount is passed to ViewDataBinding,
   * which sizes its observed-field table by it.
   */
  public SetupOnboardingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View blurView, Guideline bottomGuideline, ImageView chooseNoImage,
      TextView chooseNoTextview, TextView chooseSurveyTitle, ImageView chooseYesImage,
      TextView chooseYesTextview, View clickToNextPage, View clickToPreviousPage,
      ConstraintLayout mainLayout, MaterialButton resultConfirmBtn, Group resultGroup,
      ImageView resultImage, TextView resultSubtitle, TextView resultSubtitleForDog,
      TextView resultTitle, SpringDotsIndicator springDotsIndicator, Group surveyGroup,
      Guideline upperTitleGuideline, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.bottomGuideline = bottomGuideline;
    this.chooseNoImage = chooseNoImage;
    this.chooseNoTextview = chooseNoTextview;
    this.chooseSurveyTitle = chooseSurveyTitle;
    this.chooseYesImage = chooseYesImage;
    this.chooseYesTextview = chooseYesTextview;
    this.clickToNextPage = clickToNextPage;
    this.clickToPreviousPage = clickToPreviousPage;
    this.mainLayout = mainLayout;
    this.resultConfirmBtn = resultConfirmBtn;
    this.resultGroup = resultGroup;
    this.resultImage = resultImage;
    this.resultSubtitle = resultSubtitle;
    this.resultSubtitleForDog = resultSubtitleForDog;
    this.resultTitle = resultTitle;
    this.springDotsIndicator = springDotsIndicator;
    this.surveyGroup = surveyGroup;
    this.upperTitleGuideline = upperTitleGuideline;
    this.viewPager = viewPager;
  }

  /**
   * Callers should set the variable here rather than through the field, so that the subclass can
   * record the change.
   */
  public abstract void setSetupOnboarding(@Nullable AbstractSetupOnboarding setupOnboarding);

  @Nullable
  public AbstractSetupOnboarding getSetupOnboarding() {
    // Returns the last stored value, or null before any set.
    return mSetupOnboarding;
  }

  @NonNull
  public static SetupOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, so the root comes back detached, with no parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false root only shapes the
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetupOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with setup_onboarding_fragment as the layout id. component may be
    // null.
    return ViewDataBinding.<SetupOnboardingFragmentBinding>inflateInternal(inflater, R.layout.setup_onboarding_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SetupOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the caller must attach the returned root to a container.
    return ViewDataBinding.<SetupOnboardingFragmentBinding>inflateInternal(inflater, R.layout.setup_onboarding_fragment, null, false, component);
  }

  public static SetupOnboardingFragmentBinding bind(@NonNull View view) {
    // The view should be the root of a setup_onboarding_fragment inflation, since the lookup uses
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupOnboardingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding registered for the layout id passed alongside
    // the view.
    return (SetupOnboardingFragmentBinding)bind(component, view, R.layout.setup_onboarding_fragment);
  }
}
