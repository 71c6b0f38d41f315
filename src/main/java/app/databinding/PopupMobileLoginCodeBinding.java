/*
 * Declares the view fields and factory methods for the login-code popup layout and leaves the
 * binding logic to a concrete subclass. The constructor stores each view reference it receives.
 * bind wraps a view that is already inflated, and inflate creates one from
 * R.layout.popup_mobile_login_code. The overloads without a component pass DataBindingUtil's
 * default component. Each path ends in a ViewDataBinding call that picks the binding for that
 * layout, and the result is cast back to this type.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class PopupMobileLoginCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeHint;

  /**
   * This field and the three Guideline fields are marked nullable, so they may be null. The other
   * views are marked non-null.
   */
  @Nullable
  public final LinearLayout codeLayout;

  @NonNull
  public final MaterialButton copyCodeButton;

  @NonNull
  public final TextView loginCodeText;

  @NonNull
  public final TextView dateContentText;

  @NonNull
  public final TextView dateTitleText;

  @NonNull
  public final TextView deviceContentText;

  @NonNull
  public final TextView deviceTitleText;

  @NonNull
  public final TextView locationContentText;

  @NonNull
  public final TextView locationTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeButton;

  @Nullable
  public final Guideline innerGuide;

  @Nullable
  public final Guideline leftGuide;

  @Nullable
  public final Guideline rightGuide;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final TextView navText;

  @NonNull
  public final TextView popupTitleText;

  @NonNull
  public final TextView resetPasswordButton;

  /**
   * The parameter names differ from the field names, so the assignments below are the only record
   * of which view goes to which field. Passing views of the same type in a different order mixes
   * them up with no error.
   */
  public PopupMobileLoginCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeHint, LinearLayout codeLl, MaterialButton copyCodeBtn,
      TextView loginCode, TextView loginInfoDateContentTv, TextView loginInfoDateTitleTv,
      TextView loginInfoDeviceContentTv, TextView loginInfoDeviceTitleTv, TextView loginInfoLocationContentTv,
      TextView loginInfoLocationTitleTv, TextView loginInfoTitleTv, ImageView popupCloseBtn, Guideline popupGuideInner,
      Guideline popupGuideLeft, Guideline popupGuideRight, ImageView popupImage, TextView popupNavTv,
      TextView popupTitleTv, TextView resetPwdBtn) {
    // The local field count sizes the superclass's tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.codeHint = codeHint;
    this.codeLayout = codeLl;
    this.copyCodeButton = copyCodeBtn;
    this.loginCodeText = loginCode;
    this.dateContentText = loginInfoDateContentTv;
    this.dateTitleText = loginInfoDateTitleTv;
    this.deviceContentText = loginInfoDeviceContentTv;
    this.deviceTitleText = loginInfoDeviceTitleTv;
    this.locationContentText = loginInfoLocationContentTv;
    this.locationTitleText = loginInfoLocationTitleTv;
    this.titleText = loginInfoTitleTv;
    this.closeButton = popupCloseBtn;
    this.innerGuide = popupGuideInner;
    this.leftGuide = popupGuideLeft;
    this.rightGuide = popupGuideRight;
    this.popupImage = popupImage;
    this.navText = popupNavTv;
    this.popupTitleText = popupTitleTv;
    this.resetPasswordButton = resetPwdBtn;
  }

  public static PopupMobileLoginCodeBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component, which is where the binding
    // is actually made.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupMobileLoginCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding to create for the view.
    return (PopupMobileLoginCodeBinding)bind(component, view, R.layout.popup_mobile_login_code);
  }

  @NonNull
  public static PopupMobileLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupMobileLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters. With true,
    // the inflated view is also added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupMobileLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PopupMobileLoginCodeBinding)inflateInternal(inflater, R.layout.popup_mobile_login_code, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupMobileLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated root gets no parent layout parameters and is not
    // attached.
    return (PopupMobileLoginCodeBinding)inflateInternal(inflater, R.layout.popup_mobile_login_code, null, false, component);
  }
}
