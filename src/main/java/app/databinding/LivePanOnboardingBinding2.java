/*
 * Gives typed access to the views of the live pan onboarding layout: left and right pan buttons
 * with their hint images, a hint title, a constraint Group over the hint views and a horizontal
 * guideline, all inside onboardingLayout. The binding is built by inflating
 * live_pan_onboarding_dog or by wrapping a view already inflated from it. The overloads without a
 * binding component fetch DataBindingUtil's default and forward to the deprecated ones. Every
 * reference is final and set once through the constructor.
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

import com.ixvonor.elvoro.R;

public abstract class LivePanOnboardingBinding2 extends ViewDataBinding {
  /**
   * A Guideline is a ConstraintLayout helper, so this reference is for reading or moving the
   * guideline, not for drawing anything.
   */
  @NonNull
  public final Guideline horizontalGuideline50;

  @NonNull
  public final ImageView leftPanBtn;

  @NonNull
  public final ImageView leftPanHintImage;

  @NonNull
  public final ConstraintLayout onboardingLayout;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to all of its referenced
   * views at once, so toggling panHintGroup affects every view in the group together.
   */
  @NonNull
  public final Group panHintGroup;

  @NonNull
  public final TextView panHintTitle;

  @NonNull
  public final ImageView rightPanBtn;

  @NonNull
  public final ImageView rightPanHintImage;

  /**
   * Eight references in field order, stored without checks after ViewDataBinding records the root
   * and the count of observable fields.
   */
  public LivePanOnboardingBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline horizontalGuideline50, ImageView leftPanBtn, ImageView leftPanHintImage,
      ConstraintLayout onboardingLayout, Group panHintGroup, TextView panHintTitle,
      ImageView rightPanBtn, ImageView rightPanHintImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalGuideline50 = horizontalGuideline50;
    this.leftPanBtn = leftPanBtn;
    this.leftPanHintImage = leftPanHintImage;
    this.onboardingLayout = onboardingLayout;
    this.panHintGroup = panHintGroup;
    this.panHintTitle = panHintTitle;
    this.rightPanBtn = rightPanBtn;
    this.rightPanHintImage = rightPanHintImage;
  }

  @NonNull
  public static LivePanOnboardingBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePanOnboardingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent leaves the onboarding root detached, and its root layout_ attributes apply
    // only once a container adds it.
    return (LivePanOnboardingBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.live_pan_onboarding_dog, null, false, bindingComponent);
  }

  @NonNull
  public static LivePanOnboardingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePanOnboardingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated views are also added to root. Otherwise root only
    // supplies layout parameters.
    return (LivePanOnboardingBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.live_pan_onboarding_dog, root, attachToRoot, bindingComponent);
  }

  public static LivePanOnboardingBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePanOnboardingBinding2 bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from live_pan_onboarding_dog.
    return (LivePanOnboardingBinding2)bind(bindingComponent, view, R.layout.live_pan_onboarding_dog);
  }
}
