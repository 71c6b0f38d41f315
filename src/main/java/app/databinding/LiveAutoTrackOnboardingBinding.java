/*
 * Declares the abstract binding type for the live auto-track onboarding layout. Public final
 * fields hold its hint image, hint title, tracking button, two guideline views and the root
 * onboarding layout, all set once by the constructor. The static inflate and bind methods are the
 * entry points. The short overloads supply DataBindingUtil's default component and forward to the
 * deprecated ones, which call the library with this layout's resource id. Because this type is
 * abstract, the instance returned is a subclass.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class LiveAutoTrackOnboardingBinding extends ViewDataBinding {

  @NonNull
  public final ImageView autoTrackHintImage;

  @NonNull
  public final TextView autoTrackHintTitle;

  @NonNull
  public final ImageView autoTrackingBtn;

  @NonNull
  public final View backBtnGuideline;

  @NonNull
  public final ConstraintLayout onboardingLayout;

  @NonNull
  public final View verticalGuideline;

  public LiveAutoTrackOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView autoTrackHintImage, TextView autoTrackHintTitle,
      ImageView autoTrackingBtn, View backBtnGuideline, ConstraintLayout onboardingLayout,
      View verticalGuideline) {
    // _localFieldCount tells the base class how many observable fields a subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoTrackHintImage = autoTrackHintImage;
    this.autoTrackHintTitle = autoTrackHintTitle;
    this.autoTrackingBtn = autoTrackingBtn;
    this.backBtnGuideline = backBtnGuideline;
    this.onboardingLayout = onboardingLayout;
    this.verticalGuideline = verticalGuideline;
  }

  @NonNull
  public static LiveAutoTrackOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LiveAutoTrackOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached view tree, so no layout params
    // from a parent are applied.
    return ViewDataBinding.<LiveAutoTrackOnboardingBinding>inflateInternal(inflater, R.layout.live_auto_track_onboarding, null, false, component);
  }

  @NonNull
  public static LiveAutoTrackOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LiveAutoTrackOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveAutoTrackOnboardingBinding>inflateInternal(inflater, R.layout.live_auto_track_onboarding, root, attachToRoot, component);
  }

  public static LiveAutoTrackOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LiveAutoTrackOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view instead of inflating one. The layout id tells the library
    // which binding to create for that view.
    return (LiveAutoTrackOnboardingBinding)bind(component, view, R.layout.live_auto_track_onboarding);
  }
}
