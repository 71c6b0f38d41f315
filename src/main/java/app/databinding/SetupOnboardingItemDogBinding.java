/*
 * Holds typed references to the views of an onboarding page layout, plus one bindable value,
 * mPageIndex. The constructor stores the views once. Here mPageIndex is only read, through
 * getPageIndex; setPageIndex is abstract, so a subclass decides how a new index is stored and
 * which views it updates. The static inflate and bind overloads supply the default component when
 * the caller passes none, and all of them resolve to the setup_onboarding_item_dog layout.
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

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class SetupOnboardingItemDogBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final View clickToNextPage;

  @NonNull
  public final MaterialButton introContinueBtn;

  @NonNull
  public final Group introCoverGroup;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introSubtitle;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton onboardingContinueBtn;

  @NonNull
  public final ImageView onboardingImage;

  @NonNull
  public final TextView onboardingStepSubtitle;

  @NonNull
  public final TextView onboardingStepTitle;

  @NonNull
  public final Group pagerGroup;

  @NonNull
  public final TextView stepTextview;

  @NonNull
  public final Guideline upperTitleGuideline;

  @Bindable
  public Integer mPageIndex;

  public SetupOnboardingItemDogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bottomGuideline, View clickToNextPage, MaterialButton introContinueBtn,
      Group introCoverGroup, ImageView introImage, TextView introSubtitle, TextView introTitle,
      ConstraintLayout mainLayout, MaterialButton onboardingContinueBtn, ImageView onboardingImage,
      TextView onboardingStepSubtitle, TextView onboardingStepTitle, Group pagerGroup,
      TextView stepTextview, Guideline upperTitleGuideline) {
    // The local field count is passed straight to the base class, which sizes its observer
    // tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.clickToNextPage = clickToNextPage;
    this.introContinueBtn = introContinueBtn;
    this.introCoverGroup = introCoverGroup;
    this.introImage = introImage;
    this.introSubtitle = introSubtitle;
    this.introTitle = introTitle;
    this.mainLayout = mainLayout;
    this.onboardingContinueBtn = onboardingContinueBtn;
    this.onboardingImage = onboardingImage;
    this.onboardingStepSubtitle = onboardingStepSubtitle;
    this.onboardingStepTitle = onboardingStepTitle;
    this.pagerGroup = pagerGroup;
    this.stepTextview = stepTextview;
    this.upperTitleGuideline = upperTitleGuideline;
  }

  /**
   * A subclass has to store the index in mPageIndex for getPageIndex to return it.
   */
  public abstract void setPageIndex(@Nullable Integer pageIndex);

  @Nullable
  public Integer getPageIndex() {
    return mPageIndex;
  }

  @NonNull
  public static SetupOnboardingItemDogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component from DataBindingUtil.getDefaultComponent, which is null unless a default
    // has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupOnboardingItemDogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same default component, but with the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetupOnboardingItemDogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<SetupOnboardingItemDogBinding>inflateInternal(inflater, R.layout.setup_onboarding_item_dog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SetupOnboardingItemDogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the new views stay detached until the caller adds the root
    // view.
    return ViewDataBinding.<SetupOnboardingItemDogBinding>inflateInternal(inflater, R.layout.setup_onboarding_item_dog, null, false, component);
  }

  public static SetupOnboardingItemDogBinding bind(@NonNull View view) {
    // For a view already inflated from the onboarding page layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupOnboardingItemDogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for the view; the result is cast to
    // this type.
    return (SetupOnboardingItemDogBinding)bind(component, view, R.layout.setup_onboarding_item_dog);
  }
}
