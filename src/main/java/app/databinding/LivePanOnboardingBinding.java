/*
 * Gives typed access to the live_pan_onboarding_cat layout. Its fields are two Guidelines, left
 * and right pan buttons with hint images, a start button with its title, subtitle and image, three
 * ConstraintLayout Groups, and a nested binding for an included layout. The Groups let a caller
 * show or hide a whole set of views with one setVisibility call. All bind and inflate overloads
 * pass the same layout id to the base helpers and cast the result to this type.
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

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

/**
 * Abstract; the concrete subclass returned by the factories implements the base class's binding
 * logic.
 */
public abstract class LivePanOnboardingBinding extends ViewDataBinding {
  /**
   * The two guidelines only position other views; reading or moving them changes layout, not
   * content.
   */
  @NonNull
  public final Guideline horizontalGuideline50;

  @NonNull
  public final Guideline horizontalGuideline85;

  @NonNull
  public final ImageView leftPanBtn;

  @NonNull
  public final ImageView leftPanHintImage;

  @NonNull
  public final ConstraintLayout onboardingLayout;

  /**
   * A Group pushes its visibility onto every view it references, so a visibility set directly on a
   * member can be overridden the next time the group applies its own.
   */
  @NonNull
  public final Group panBtnGroup;

  @NonNull
  public final Group panHintGroup;

  @NonNull
  public final TextView panHintTitle;

  @NonNull
  public final ImageView rightPanBtn;

  @NonNull
  public final ImageView rightPanHintImage;

  /**
   * A MaterialButton, so styling calls such as setIconResource and setStrokeWidth are available
   * beyond those of a plain Button.
   */
  @NonNull
  public final MaterialButton startPanGameBtn;

  @NonNull
  public final Group startPanGameGroup;

  @NonNull
  public final ImageView startPanGameImage;

  @NonNull
  public final TextView startPanGameSubtitle;

  @NonNull
  public final TextView startPanGameTitle;

  /**
   * Holds another binding object rather than a View, so the included layout's views are reached
   * through that object's own fields.
   */
  @NonNull
  public final OnboardingSurveyResultBinding surveyResultLayout;

  /**
   * The nested survey binding arrives already built; this constructor only stores it alongside the
   * view references.
   */
  public LivePanOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline horizontalGuideline50, Guideline horizontalGuideline85, ImageView leftPanBtn,
      ImageView leftPanHintImage, ConstraintLayout onboardingLayout, Group panBtnGroup,
      Group panHintGroup, TextView panHintTitle, ImageView rightPanBtn,
      ImageView rightPanHintImage, MaterialButton startPanGameBtn, Group startPanGameGroup,
      ImageView startPanGameImage, TextView startPanGameSubtitle, TextView startPanGameTitle,
      OnboardingSurveyResultBinding surveyResultLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalGuideline50 = horizontalGuideline50;
    this.horizontalGuideline85 = horizontalGuideline85;
    this.leftPanBtn = leftPanBtn;
    this.leftPanHintImage = leftPanHintImage;
    this.onboardingLayout = onboardingLayout;
    this.panBtnGroup = panBtnGroup;
    this.panHintGroup = panHintGroup;
    this.panHintTitle = panHintTitle;
    this.rightPanBtn = rightPanBtn;
    this.rightPanHintImage = rightPanHintImage;
    this.startPanGameBtn = startPanGameBtn;
    this.startPanGameGroup = startPanGameGroup;
    this.startPanGameImage = startPanGameImage;
    this.startPanGameSubtitle = startPanGameSubtitle;
    this.startPanGameTitle = startPanGameTitle;
    this.surveyResultLayout = surveyResultLayout;
  }

  public static LivePanOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePanOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of live_pan_onboarding_cat; if another binding type is returned,
    // the cast fails with ClassCastException.
    return (LivePanOnboardingBinding)bind(component, view, R.layout.live_pan_onboarding_cat);
  }

  @NonNull
  public static LivePanOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: this passes the default component to the two-argument form, which calls
    // inflateInternal with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LivePanOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the tree to root; passing false only takes layout params from
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePanOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LivePanOnboardingBinding)inflateInternal(inflater, R.layout.live_pan_onboarding_cat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LivePanOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LivePanOnboardingBinding)inflateInternal(inflater, R.layout.live_pan_onboarding_cat, null, false, component);
  }
}
