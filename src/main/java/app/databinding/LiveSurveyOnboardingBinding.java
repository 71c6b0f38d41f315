/*
 * Holds typed references to the views of the live_survey_onboarding layout, including a nested
 * OnboardingSurveyResultBinding for an included layout, and offers the static ways to obtain one.
 * The inflate overloads narrow to inflateInternal with that layout id, supplying the default
 * component and, in the shortest form, a null parent with no attaching; bind wraps a view that is
 * already inflated. No bindable variable is declared, so the class only exposes views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class LiveSurveyOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final EditText editText;

  /**
   * A ConstraintLayout Group; changing its visibility applies to every view it references
   * together.
   */
  @NonNull
  public final Group reasonGroup;

  @NonNull
  public final MaterialButton submitBtn;

  @NonNull
  public final ConstraintLayout onboardingLayout;

  /**
   * Typed as a plain View, so callers can set click listeners or visibility without knowing its
   * concrete class.
   */
  @NonNull
  public final View settingBtn;

  /**
   * Binding of an included layout; its own views are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final OnboardingSurveyResultBinding surveyResultLayout;

  /**
   * Parameters carry a falseReason prefix that the field names drop; each goes to the field with
   * the matching suffix, e.g. falseReasonEdittext into editText.
   */
  public LiveSurveyOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton falseReasonCloseBtn, TextView falseReasonEditTitle, EditText falseReasonEdittext,
      Group falseReasonGroup, MaterialButton falseReasonSubmitBtn,
      ConstraintLayout onboardingLayout, View settingBtn,
      OnboardingSurveyResultBinding surveyResultLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = falseReasonCloseBtn;
    this.editTitle = falseReasonEditTitle;
    this.editText = falseReasonEdittext;
    this.reasonGroup = falseReasonGroup;
    this.submitBtn = falseReasonSubmitBtn;
    this.onboardingLayout = onboardingLayout;
    this.settingBtn = settingBtn;
    this.surveyResultLayout = surveyResultLayout;
  }

  @NonNull
  public static LiveSurveyOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates detached with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveSurveyOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveSurveyOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attachToRoot flag only has effect when root is not null.
    return ViewDataBinding.<LiveSurveyOnboardingBinding>inflateInternal(inflater, R.layout.live_survey_onboarding, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LiveSurveyOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveSurveyOnboardingBinding>inflateInternal(inflater, R.layout.live_survey_onboarding, null, false, component);
  }

  public static LiveSurveyOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveSurveyOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from live_survey_onboarding.
    return (LiveSurveyOnboardingBinding)bind(component, view, R.layout.live_survey_onboarding);
  }
}
