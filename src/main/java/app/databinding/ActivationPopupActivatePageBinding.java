/*
 * Gives typed access to the views of the activation popup page layout, and builds that binding
 * either by inflating the layout or by wrapping a view already inflated from it. Each overload
 * without a binding component fetches DataBindingUtil's default component and forwards to the
 * deprecated overload that takes one, so only the deprecated overloads name the layout id. The
 * view references are final and are set once through the constructor, so they keep pointing at the
 * same views for the life of the binding.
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

import com.ixvonor.elvoro.R;

public abstract class ActivationPopupActivatePageBinding extends ViewDataBinding {
  @NonNull
  public final TextView activateDescription;

  @NonNull
  public final ImageView activateImg;

  @NonNull
  public final TextView activateTitle;

  @NonNull
  public final Guideline activateTitleBottomGuideline;

  @NonNull
  public final Guideline activateTitleEndGuideline;

  @NonNull
  public final Guideline activateTitleStartGuideline;

  @NonNull
  public final Guideline activateTitleTopGuideline;

  @NonNull
  public final Guideline midGuideline;

  public ActivationPopupActivatePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activateDescription, ImageView activateImg,
      TextView activateTitle, Guideline activateTitleBottomGuideline,
      Guideline activateTitleEndGuideline, Guideline activateTitleStartGuideline,
      Guideline activateTitleTopGuideline, Guideline midGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateDescription = activateDescription;
    this.activateImg = activateImg;
    this.activateTitle = activateTitle;
    this.activateTitleBottomGuideline = activateTitleBottomGuideline;
    this.activateTitleEndGuideline = activateTitleEndGuideline;
    this.activateTitleStartGuideline = activateTitleStartGuideline;
    this.activateTitleTopGuideline = activateTitleTopGuideline;
    this.midGuideline = midGuideline;
  }

  @NonNull
  public static ActivationPopupActivatePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component, which is whatever was last set as the
    // default and may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivationPopupActivatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root is left detached, and the
    // layout_ attributes on its root element are not turned into layout parameters until it is
    // added to a parent.
    return (ActivationPopupActivatePageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_activation_popup_activate_page_dog, null, false, bindingComponent);
  }

  @NonNull
  public static ActivationPopupActivatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same forwarding as the one-argument form, but keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivationPopupActivatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The root argument supplies the parent used to build layout parameters, and when attachToRoot
    // is true the inflated views are also added to it.
    return (ActivationPopupActivatePageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_activation_popup_activate_page_dog, root, attachToRoot, bindingComponent);
  }

  public static ActivationPopupActivatePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivationPopupActivatePageBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps an existing view instead of inflating, so the view must come from
    // view_activation_popup_activate_page_dog; the cast depends on that layout id being mapped to
    // this binding type.
    return (ActivationPopupActivatePageBinding)bind(bindingComponent, view, R.layout.view_activation_popup_activate_page_dog);
  }
}
