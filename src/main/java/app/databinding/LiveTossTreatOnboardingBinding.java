/*
 * Typed holder for the toss-treat onboarding overlay: a Lottie swipe animation, a hint arrow and
 * title, toss button and click images, a hint Group, two guidelines, and a nested
 * OnboardingSurveyResultBinding for an included layout. No bindable variable is declared, so the
 * class only hands out view references. Instances are created through the same inflate and bind
 * overloads as the other bindings, all aimed at live_toss_treat_onboarding, with the default
 * component substituted when none is given.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvonor.elvoro.R;

public abstract class LiveTossTreatOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animateSwipe;

  @NonNull
  public final ImageView hintArrow;

  /**
   * Guidelines only position other views and draw nothing themselves.
   */
  @NonNull
  public final Guideline horizontalGuideline08;

  @NonNull
  public final Guideline horizontalGuideline50;

  @NonNull
  public final ConstraintLayout onboardingLayout;

  /**
   * A child binding rather than a view, so the included layout's views are reached through its own
   * fields.
   */
  @NonNull
  public final OnboardingSurveyResultBinding surveyResultLayout;

  @NonNull
  public final ImageView tossBtnView;

  @NonNull
  public final ImageView tossClickView;

  @NonNull
  public final View tossHintAlignment;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding it
   * hides the whole hint together.
   */
  @NonNull
  public final Group tossHintGroup;

  @NonNull
  public final ConstraintLayout tossHintImage;

  @NonNull
  public final TextView tossHintTitle;

  /**
   * Assigns every final field once; a concrete subclass must pass the views in this exact
   * parameter order.
   */
  public LiveTossTreatOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animateSwipe, ImageView hintArrow,
      Guideline horizontalGuideline08, Guideline horizontalGuideline50,
      ConstraintLayout onboardingLayout, OnboardingSurveyResultBinding surveyResultLayout,
      ImageView tossBtnView, ImageView tossClickView, View tossHintAlignment, Group tossHintGroup,
      ConstraintLayout tossHintImage, TextView tossHintTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animateSwipe = animateSwipe;
    this.hintArrow = hintArrow;
    this.horizontalGuideline08 = horizontalGuideline08;
    this.horizontalGuideline50 = horizontalGuideline50;
    this.onboardingLayout = onboardingLayout;
    this.surveyResultLayout = surveyResultLayout;
    this.tossBtnView = tossBtnView;
    this.tossClickView = tossClickView;
    this.tossHintAlignment = tossHintAlignment;
    this.tossHintGroup = tossHintGroup;
    this.tossHintImage = tossHintImage;
    this.tossHintTitle = tossHintTitle;
  }

  @NonNull
  public static LiveTossTreatOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveTossTreatOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, only when attachToRoot is true, also receives the
    // inflated root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveTossTreatOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveTossTreatOnboardingBinding>inflateInternal(inflater, R.layout.live_toss_treat_onboarding, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LiveTossTreatOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<LiveTossTreatOnboardingBinding>inflateInternal(inflater, R.layout.live_toss_treat_onboarding, null, false, component);
  }

  public static LiveTossTreatOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveTossTreatOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from live_toss_treat_onboarding.
    return (LiveTossTreatOnboardingBinding)bind(component, view, R.layout.live_toss_treat_onboarding);
  }
}
