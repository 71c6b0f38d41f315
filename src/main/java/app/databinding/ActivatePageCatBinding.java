/*
 * Binds the view_activation_popup_activate_page_cat layout to typed fields: two TextViews, an
 * ImageView, a ConstraintLayout and six Guidelines, with no view model. The bind overloads wrap a
 * view tree that already exists, and the inflate overloads build a new tree from the layout. Every
 * route passes the same layout id to a ViewDataBinding helper and casts the result back to this
 * type. Overloads that take no component argument fill in DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * Kept abstract because ViewDataBinding's abstract members, such as executeBindings, are not
 * implemented here, so the object that bind or inflate returns is always a concrete subclass.
 */
public abstract class ActivatePageCatBinding extends ViewDataBinding {
  @NonNull
  public final TextView activateDescription;

  @NonNull
  public final ImageView activateImg;

  @NonNull
  public final ConstraintLayout activateLayout;

  @NonNull
  public final TextView activateTitle;

  /**
   * The four activateTitle guidelines and the two that follow hold no data; they are exposed so
   * callers can read or shift layout anchors at run time, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline activateTitleBottomGuideline;

  @NonNull
  public final Guideline activateTitleEndGuideline;

  @NonNull
  public final Guideline activateTitleStartGuideline;

  @NonNull
  public final Guideline activateTitleTopGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline midGuideline;

  public ActivatePageCatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activateDescription, ImageView activateImg, ConstraintLayout activateLayout,
      TextView activateTitle, Guideline activateTitleBottomGuideline,
      Guideline activateTitleEndGuideline, Guideline activateTitleStartGuideline,
      Guideline activateTitleTopGuideline, Guideline bottomGuideline, Guideline midGuideline) {
    // The base class uses _localFieldCount to size its table of listeners for observed local
    // fields, so it must be passed up before any field is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.activateDescription = activateDescription;
    this.activateImg = activateImg;
    this.activateLayout = activateLayout;
    this.activateTitle = activateTitle;
    this.activateTitleBottomGuideline = activateTitleBottomGuideline;
    this.activateTitleEndGuideline = activateTitleEndGuideline;
    this.activateTitleStartGuideline = activateTitleStartGuideline;
    this.activateTitleTopGuideline = activateTitleTopGuideline;
    this.bottomGuideline = bottomGuideline;
    this.midGuideline = midGuideline;
  }

  /**
   * The view must be the root of view_activation_popup_activate_page_cat, because the cast in the
   * two-argument form assumes the binding found for that layout is of this type.
   */
  public static ActivatePageCatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivatePageCatBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper builds the binding registered for the layout id around the view; if a
    // different binding type comes back, the cast throws ClassCastException.
    return (ActivatePageCatBinding)bind(component, view, R.layout.view_activation_popup_activate_page_cat);
  }

  /**
   * Call chain: inflate(inflater) goes to inflate(inflater, default component), then to
   * inflateInternal with a null root and attachToRoot false, so the new tree has no parent and no
   * layout params.
   */
  @NonNull
  public static ActivatePageCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root; when it is false, root only
   * supplies layout params, and a null root supplies none.
   */
  @NonNull
  public static ActivatePageCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivatePageCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivatePageCatBinding)inflateInternal(inflater, R.layout.view_activation_popup_activate_page_cat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivatePageCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivatePageCatBinding)inflateInternal(inflater, R.layout.view_activation_popup_activate_page_cat, null, false, component);
  }
}
