/*
 * Holds typed references to the popup_cr_onboarding layout's views: four Guidelines that place
 * content, a background and a foreground image, title and description text, and a confirm button.
 * The constructor only stores what it is given, and the static inflate and bind methods are how
 * callers get an instance; overloads without a component use DataBindingUtil's default and those
 * without a parent inflate detached. No bindable variable is declared, so nothing here updates
 * views after creation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class PopupCrOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline crImgBottomGuideline;

  @NonNull
  public final MaterialButton crPageConfirmBtn;

  @NonNull
  public final Guideline crPageTitleTopGuideline;

  @NonNull
  public final TextView crTrackPageDescription;

  @NonNull
  public final Guideline midGuideline;

  @NonNull
  public final ImageView popupCrPageImg;

  @NonNull
  public final ImageView popupCrPageImgBg;

  @NonNull
  public final TextView popupCrPageTitle;

  @NonNull
  public final Guideline uiBottomGuideline;

  /**
   * Views arrive in the alphabetical order of their field names; a subclass must keep that order,
   * because the two ImageViews and two TextViews share types and a swap would still compile.
   */
  public PopupCrOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline crImgBottomGuideline, MaterialButton crPageConfirmBtn,
      Guideline crPageTitleTopGuideline, TextView crTrackPageDescription, Guideline midGuideline,
      ImageView popupCrPageImg, ImageView popupCrPageImgBg, TextView popupCrPageTitle,
      Guideline uiBottomGuideline) {
    // The local field count goes straight to ViewDataBinding, which sizes its observer slots from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.crImgBottomGuideline = crImgBottomGuideline;
    this.crPageConfirmBtn = crPageConfirmBtn;
    this.crPageTitleTopGuideline = crPageTitleTopGuideline;
    this.crTrackPageDescription = crTrackPageDescription;
    this.midGuideline = midGuideline;
    this.popupCrPageImg = popupCrPageImg;
    this.popupCrPageImgBg = popupCrPageImgBg;
    this.popupCrPageTitle = popupCrPageTitle;
    this.uiBottomGuideline = uiBottomGuideline;
  }

  @NonNull
  public static PopupCrOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupCrOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in only the default component; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCrOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding already typed as this class for popup_cr_onboarding.
    return ViewDataBinding.<PopupCrOnboardingBinding>inflateInternal(inflater, R.layout.popup_cr_onboarding, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupCrOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root view unattached for the caller to
    // place.
    return ViewDataBinding.<PopupCrOnboardingBinding>inflateInternal(inflater, R.layout.popup_cr_onboarding, null, false, component);
  }

  public static PopupCrOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCrOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from popup_cr_onboarding.
    return (PopupCrOnboardingBinding)bind(component, view, R.layout.popup_cr_onboarding);
  }
}
