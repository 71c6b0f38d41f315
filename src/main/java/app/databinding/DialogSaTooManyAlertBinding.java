/*
 * Gives typed access to the dialog_sa_too_many_alert layout: thirty views held in final fields,
 * plus one bindable SaTooManyAlertViewModel. Apart from the nav text views, bottomBackground,
 * guidelineHorizontal and saOnboardingLayout, the views fall by name into step1, step2, step3 and
 * stepFinal sets. Each set has its own ConstraintLayout, hint arrow ImageView and hint message
 * TextView. Callers inflate or bind through the static methods, which all resolve to
 * ViewDataBinding with R.layout.dialog_sa_too_many_alert. They then hand the view model to
 * setAlertState, which a subclass implements, and getAlertState reads back the field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;
import com.ixvonor.elvoro.ui.custom.SoldeNorLabel;
import app.dialog.tooManyAlert.SaTooManyAlertViewModel;

public abstract class DialogSaTooManyAlertBinding extends ViewDataBinding {
  @NonNull
  public final View bottomBackground;

  /**
   * A ConstraintLayout helper that draws nothing; it only gives other views in the layout a
   * position they can be constrained to.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final TextView navLeftTextview;

  @NonNull
  public final TextView navMiddleTextview;

  @NonNull
  public final TextView navRightTextview;

  @NonNull
  public final ConstraintLayout saOnboardingLayout;

  @NonNull
  public final ImageView step1HintArrow;

  @NonNull
  public final ConstraintLayout step1HintLayout;

  @NonNull
  public final TextView step1HintMsg;

  @NonNull
  public final TextView step1HintTitle;

  @NonNull
  public final ConstraintLayout step1HomePage;

  @NonNull
  public final View step1MenuBg;

  @NonNull
  public final ImageView step1MenuBtn;

  @NonNull
  public final TextView step1MenuText;

  @NonNull
  public final LinearLayout step2DeviceCameraBtn;

  @NonNull
  public final CustomLabel step2MenuDevice;

  @NonNull
  public final ImageView step2MenuHintArrow;

  @NonNull
  public final TextView step2MenuHintMsg;

  @NonNull
  public final ConstraintLayout step2MenuPage;

  @NonNull
  public final CustomLabelTitle step2MenuTitle;

  @NonNull
  public final CustomLabel step3SaSettingBtn;

  @NonNull
  public final ImageView step3SettingHintArrow;

  @NonNull
  public final TextView step3SettingHintMsg;

  @NonNull
  public final ConstraintLayout step3SettingPage;

  @NonNull
  public final MaterialButton stepFinalConfirmBtn;

  @NonNull
  public final SoldeNorLabel stepFinalFirstItemLabel;

  @NonNull
  public final ImageView stepFinalHintArrow;

  @NonNull
  public final ConstraintLayout stepFinalHintLayout;

  @NonNull
  public final TextView stepFinalHintMsg;

  @NonNull
  public final ConstraintLayout stepFinalSoldeNorPage;

  @Bindable
  public SaTooManyAlertViewModel mAlertState;

  /**
   * Passes the first three arguments to ViewDataBinding and stores each view argument in the
   * same-named field. Nine arguments are TextView, seven ConstraintLayout and five ImageView.
   * Swapping two of the same type still compiles but wires the wrong view to a field, so callers
   * must keep this exact order.
   */
  public DialogSaTooManyAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomBackground, Guideline guidelineHorizontal,
      TextView navLeftTextview, TextView navMiddleTextview, TextView navRightTextview,
      ConstraintLayout saOnboardingLayout, ImageView step1HintArrow,
      ConstraintLayout step1HintLayout, TextView step1HintMsg, TextView step1HintTitle,
      ConstraintLayout step1HomePage, View step1MenuBg, ImageView step1MenuBtn,
      TextView step1MenuText, LinearLayout step2DeviceCameraBtn, CustomLabel step2MenuDevice,
      ImageView step2MenuHintArrow, TextView step2MenuHintMsg, ConstraintLayout step2MenuPage,
      CustomLabelTitle step2MenuTitle, CustomLabel step3SaSettingBtn,
      ImageView step3SettingHintArrow, TextView step3SettingHintMsg,
      ConstraintLayout step3SettingPage, MaterialButton stepFinalConfirmBtn,
      SoldeNorLabel stepFinalFirstItemLabel, ImageView stepFinalHintArrow,
      ConstraintLayout stepFinalHintLayout, TextView stepFinalHintMsg,
      ConstraintLayout stepFinalSoldeNorPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBackground = bottomBackground;
    this.guidelineHorizontal = guidelineHorizontal;
    this.navLeftTextview = navLeftTextview;
    this.navMiddleTextview = navMiddleTextview;
    this.navRightTextview = navRightTextview;
    this.saOnboardingLayout = saOnboardingLayout;
    this.step1HintArrow = step1HintArrow;
    this.step1HintLayout = step1HintLayout;
    this.step1HintMsg = step1HintMsg;
    this.step1HintTitle = step1HintTitle;
    this.step1HomePage = step1HomePage;
    this.step1MenuBg = step1MenuBg;
    this.step1MenuBtn = step1MenuBtn;
    this.step1MenuText = step1MenuText;
    this.step2DeviceCameraBtn = step2DeviceCameraBtn;
    this.step2MenuDevice = step2MenuDevice;
    this.step2MenuHintArrow = step2MenuHintArrow;
    this.step2MenuHintMsg = step2MenuHintMsg;
    this.step2MenuPage = step2MenuPage;
    this.step2MenuTitle = step2MenuTitle;
    this.step3SaSettingBtn = step3SaSettingBtn;
    this.step3SettingHintArrow = step3SettingHintArrow;
    this.step3SettingHintMsg = step3SettingHintMsg;
    this.step3SettingPage = step3SettingPage;
    this.stepFinalConfirmBtn = stepFinalConfirmBtn;
    this.stepFinalFirstItemLabel = stepFinalFirstItemLabel;
    this.stepFinalHintArrow = stepFinalHintArrow;
    this.stepFinalHintLayout = stepFinalHintLayout;
    this.stepFinalHintMsg = stepFinalHintMsg;
    this.stepFinalSoldeNorPage = stepFinalSoldeNorPage;
  }

  /**
   * Abstract, so the concrete subclass decides how the view model is stored and which bound
   * expressions refresh; the annotation permits a null argument.
   */
  public abstract void setAlertState(@Nullable SaTooManyAlertViewModel alertState);

  /**
   * Returns the field directly with no fallback, so it is null before any view model has been
   * stored.
   */
  @Nullable
  public SaTooManyAlertViewModel getAlertState() {
    return mAlertState;
  }

  /**
   * Delegates to the two-argument overload, which inflates with no parent, does not attach, and
   * uses the default binding component.
   */
  @NonNull
  public static DialogSaTooManyAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSaTooManyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet the non-deprecated root overload delegates here, so this is the one
   * path by which a supplied root and attachToRoot reach inflateInternal. With attachToRoot true
   * the inflated layout is added to root; with false, root only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static DialogSaTooManyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSaTooManyAlertBinding>inflateInternal(inflater, R.layout.dialog_sa_too_many_alert, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSaTooManyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSaTooManyAlertBinding>inflateInternal(inflater, R.layout.dialog_sa_too_many_alert, null, false, component);
  }

  public static DialogSaTooManyAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding's bind for the dialog_sa_too_many_alert id, so view must
   * be the root of that layout for the cast to yield this type.
   */
  @Deprecated
  public static DialogSaTooManyAlertBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSaTooManyAlertBinding)bind(component, view, R.layout.dialog_sa_too_many_alert);
  }
}
