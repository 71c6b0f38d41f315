/*
 * Declares the binding for the main_activity layout. Its final fields hold the toolbar, bottom
 * navigation, popup and debug views, and mViewModel carries a MainActivityViewModel. The class is
 * abstract, so a subclass must supply setViewModel. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.main_activity, and the bind overloads wrap a view
 * that is already inflated. The overloads without a component argument pass DataBindingUtil's
 * default component. A binding instance has to come from inflate or bind before a view model can
 * be set on it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.MainActivityViewModel;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.floating_image.FloatingImage;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityLayout;

  @NonNull
  public final TextView appAccountText;

  @NonNull
  public final Button appSsBtn;

  @NonNull
  public final Button appSsExport;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final ComposeView baseFullCoveredComposeView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final Barrier bottomNavigationBarrier;

  @NonNull
  public final ComposeView bottomNavigationComposeView;

  /**
   * This is a ConstraintLayout Group, so a visibility change on it applies to each view it
   * references.
   */
  @NonNull
  public final Group bottomNavigationLl;

  @NonNull
  public final Button clearNannyReportBtn;

  @NonNull
  public final Button clearPrefsBtn;

  @NonNull
  public final FloatingImage debugImg;

  @NonNull
  public final ConstraintLayout debugInfoLayout;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Button lockPrefsBtn;

  @NonNull
  public final FrameLayout mobilePopupLayout;

  @NonNull
  public final ImageView navLeftImageview;

  @NonNull
  public final TextView navLeftTextview;

  @NonNull
  public final ImageView navMiddleImageview;

  @NonNull
  public final ImageView navMiddleRedDot;

  @NonNull
  public final TextView navMiddleTextview;

  @NonNull
  public final ImageView navRightImageview;

  @NonNull
  public final ImageView navRightRedDot;

  @NonNull
  public final TextView navRightTextview;

  @NonNull
  public final TextView petTypeLabel;

  @NonNull
  public final Spinner petTypeSpinner;

  @NonNull
  public final FrameLayout popupLayout;

  @NonNull
  public final Button printPrefsBtn;

  @NonNull
  public final TextView pseudoLocaleLabel;

  @NonNull
  public final Spinner pseudoLocaleSpinner;

  @NonNull
  public final ComposeView toolBarComposeView;

  @NonNull
  public final View virtualViewDebugTool;

  @Bindable
  public MainActivityViewModel mViewModel;

  /**
   * Each view reference handed in is stored in its matching final field. _localFieldCount is
   * passed to ViewDataBinding as the number of observable fields this binding tracks.
   */
  public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityLayout, TextView appAccountText, Button appSsBtn, Button appSsExport,
      TextView appVersionText, ComposeView baseFullCoveredComposeView, View bottomBackground,
      Barrier bottomNavigationBarrier, ComposeView bottomNavigationComposeView,
      Group bottomNavigationLl, Button clearNannyReportBtn, Button clearPrefsBtn,
      FloatingImage debugImg, ConstraintLayout debugInfoLayout, Guideline guidelineHorizontal,
      Button lockPrefsBtn, FrameLayout mobilePopupLayout, ImageView navLeftImageview,
      TextView navLeftTextview, ImageView navMiddleImageview, ImageView navMiddleRedDot,
      TextView navMiddleTextview, ImageView navRightImageview, ImageView navRightRedDot,
      TextView navRightTextview, TextView petTypeLabel, Spinner petTypeSpinner,
      FrameLayout popupLayout, Button printPrefsBtn, TextView pseudoLocaleLabel,
      Spinner pseudoLocaleSpinner, ComposeView toolBarComposeView, View virtualViewDebugTool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLayout = activityLayout;
    this.appAccountText = appAccountText;
    this.appSsBtn = appSsBtn;
    this.appSsExport = appSsExport;
    this.appVersionText = appVersionText;
    this.baseFullCoveredComposeView = baseFullCoveredComposeView;
    this.bottomBackground = bottomBackground;
    this.bottomNavigationBarrier = bottomNavigationBarrier;
    this.bottomNavigationComposeView = bottomNavigationComposeView;
    this.bottomNavigationLl = bottomNavigationLl;
    this.clearNannyReportBtn = clearNannyReportBtn;
    this.clearPrefsBtn = clearPrefsBtn;
    this.debugImg = debugImg;
    this.debugInfoLayout = debugInfoLayout;
    this.guidelineHorizontal = guidelineHorizontal;
    this.lockPrefsBtn = lockPrefsBtn;
    this.mobilePopupLayout = mobilePopupLayout;
    this.navLeftImageview = navLeftImageview;
    this.navLeftTextview = navLeftTextview;
    this.navMiddleImageview = navMiddleImageview;
    this.navMiddleRedDot = navMiddleRedDot;
    this.navMiddleTextview = navMiddleTextview;
    this.navRightImageview = navRightImageview;
    this.navRightRedDot = navRightRedDot;
    this.navRightTextview = navRightTextview;
    this.petTypeLabel = petTypeLabel;
    this.petTypeSpinner = petTypeSpinner;
    this.popupLayout = popupLayout;
    this.printPrefsBtn = printPrefsBtn;
    this.pseudoLocaleLabel = pseudoLocaleLabel;
    this.pseudoLocaleSpinner = pseudoLocaleSpinner;
    this.toolBarComposeView = toolBarComposeView;
    this.virtualViewDebugTool = virtualViewDebugTool;
  }

  /**
   * Abstract, so the concrete binding decides how a new view model is stored and whether a rebind
   * follows.
   */
  public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);

  @Nullable
  public MainActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, using the default component, by delegating
    // to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. With attachToRoot true and a
    // non-null root, LayoutInflater adds the inflated layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.main_activity into root as asked and returns the binding
    // created for it.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached to any ViewGroup
    // and the caller must add it.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the main_activity layout id and casts the result to
    // this type.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
