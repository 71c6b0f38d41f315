/*
 * Holds references to the menu_fragment views and the MenuViewModel they are bound to. The fields
 * cover CustomLabel and CustomLabelTitle views, a ComposeView that hosts Compose content inside
 * this view-based layout, a set of views named menuFdnLicense, and several text views; all are
 * final and set once by the constructor. Callers create the binding with inflate or wrap an
 * existing tree with bind. They then pass the model to setViewModel, whose work is supplied by the
 * subclass those factories return.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;
import com.ixvonor.elvoro.ui.menu.MenuViewModel;

public abstract class MenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomLabel accountLabel;

  @NonNull
  public final CustomLabelTitle cameraSettingTitle;

  @NonNull
  public final ImageView customLabelArrow;

  @NonNull
  public final TextView deleteAccountText;

  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final TextView legalText;

  /**
   * This view shows nothing until content is supplied through ComposeView.setContent.
   */
  @NonNull
  public final ComposeView menuEntryList;

  @NonNull
  public final Guideline menuFdnGuide;

  @NonNull
  public final MaterialButton menuFdnLicenseActionButton;

  @NonNull
  public final ImageView menuFdnLicenseActionRedDotImage;

  @NonNull
  public final TextView menuFdnLicenseContentText;

  @NonNull
  public final TextView menuFdnLicensePlanNameText;

  @NonNull
  public final TextView menuFdnLicenseStatusText;

  @NonNull
  public final TextView menuFdnLicenseTypeText;

  @NonNull
  public final ImageView menuServiceIcon;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView safetyText;

  @NonNull
  public final TextView slash1Text;

  @NonNull
  public final TextView slash2Text;

  @NonNull
  public final TextView slash3Text;

  @NonNull
  public final ConstraintLayout subscriptionLayout;

  @NonNull
  public final TextView versionText;

  /**
   * Holds the model given to setViewModel and returned by getViewModel. Assigning the field
   * directly bypasses the setter.
   */
  @Bindable
  public MenuViewModel mViewModel;

  /**
   * Takes twenty-two views after _localFieldCount and stores each in one field by position. Some
   * parameter names drop or change a suffix: account becomes accountLabel and slash1 becomes
   * slash1Text. With so many TextView parameters, a swapped argument would compile and put a view
   * in the wrong field.
   */
  public MenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomLabel account, CustomLabelTitle cameraSettingTitle, ImageView customLabelArrow,
      TextView deleteAccountTv, LinearLayout deviceContainer, TextView legalTextview,
      ComposeView menuEntryList, Guideline menuFdnGuide, MaterialButton menuFdnLicenseActionBtn,
      ImageView menuFdnLicenseActionRedDotImage, TextView menuFdnLicenseContent,
      TextView menuFdnLicensePlanName, TextView menuFdnLicenseStatus,
      TextView menuFdnLicenseType, ImageView menuServiceIcon, TextView policyTextview,
      TextView safetyTextview, TextView slash1, TextView slash2, TextView slash3,
      ConstraintLayout subscriptionLayout, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLabel = account;
    this.cameraSettingTitle = cameraSettingTitle;
    this.customLabelArrow = customLabelArrow;
    this.deleteAccountText = deleteAccountTv;
    this.deviceContainer = deviceContainer;
    this.legalText = legalTextview;
    this.menuEntryList = menuEntryList;
    this.menuFdnGuide = menuFdnGuide;
    this.menuFdnLicenseActionButton = menuFdnLicenseActionBtn;
    this.menuFdnLicenseActionRedDotImage = menuFdnLicenseActionRedDotImage;
    this.menuFdnLicenseContentText = menuFdnLicenseContent;
    this.menuFdnLicensePlanNameText = menuFdnLicensePlanName;
    this.menuFdnLicenseStatusText = menuFdnLicenseStatus;
    this.menuFdnLicenseTypeText = menuFdnLicenseType;
    this.menuServiceIcon = menuServiceIcon;
    this.policyText = policyTextview;
    this.safetyText = safetyTextview;
    this.slash1Text = slash1;
    this.slash2Text = slash2;
    this.slash3Text = slash3;
    this.subscriptionLayout = subscriptionLayout;
    this.versionText = version;
  }

  /**
   * The method is abstract and is implemented by the instance that inflate or bind returns. A null
   * model is accepted.
   */
  public abstract void setViewModel(@Nullable MenuViewModel viewModel);

  @Nullable
  public MenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and DataBindingUtil's default component, which is null unless one
    // was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when given, supplies layout params for the fragment's top view. attachToRoot true also
    // adds the tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MenuFragmentBinding)ViewDataBinding.<MenuFragmentBinding>inflateInternal(inflater, R.layout.menu_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MenuFragmentBinding)ViewDataBinding.<MenuFragmentBinding>inflateInternal(inflater, R.layout.menu_fragment, null, false, component);
  }

  public static MenuFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing tree, and the cast assumes that tree came from menu_fragment.
    return (MenuFragmentBinding)bind(component, view, R.layout.menu_fragment);
  }
}
