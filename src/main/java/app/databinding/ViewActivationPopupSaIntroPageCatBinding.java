/*
 * Typed handle to the views of the view_activation_popup_sa_intro_page_cat layout: a title, an
 * image, two image captions, a description and a confirm button inside a ConstraintLayout, framed
 * by many Guideline anchors. The constructor stores views the data-binding library has already
 * located. The static inflate and bind methods create that layout or attach to an existing one,
 * returning the concrete binding built for it. No variables are declared, so callers work only
 * with the fields.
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

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class ViewActivationPopupSaIntroPageCatBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline midGuideline;

  @NonNull
  public final MaterialButton saIntroConfirmBtn;

  @NonNull
  public final TextView saIntroDescription;

  @NonNull
  public final ImageView saIntroImg;

  @NonNull
  public final TextView saIntroImgTitle;

  @NonNull
  public final TextView saIntroImgTitle2;

  /**
   * Guideline fields named after saIntroImgTitle mark the edges its caption text is constrained
   * to: top, bottom, start and end.
   */
  @NonNull
  public final Guideline saIntroImgTitleBottomGuideline;

  @NonNull
  public final Guideline saIntroImgTitleBottomGuideline2;

  @NonNull
  public final Guideline saIntroImgTitleEndGuideline;

  @NonNull
  public final Guideline saIntroImgTitleStartGuideline;

  @NonNull
  public final Guideline saIntroImgTitleTopGuideline;

  @NonNull
  public final Guideline saIntroImgTitleTopGuideline2;

  /**
   * The container whose constraints all the guidelines and views belong to.
   */
  @NonNull
  public final ConstraintLayout saIntroLayout;

  @NonNull
  public final TextView saIntroTitle;

  @NonNull
  public final Guideline saIntroTitleBottomGuideline;

  @NonNull
  public final Guideline saIntroTitleTopGuideline;

  /**
   * Ten Guideline parameters are mixed in among the views and share one type, so passing two of
   * them in swapped order compiles but moves the wrong anchor.
   */
  public ViewActivationPopupSaIntroPageCatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bottomGuideline, Guideline midGuideline,
      MaterialButton saIntroConfirmBtn, TextView saIntroDescription, ImageView saIntroImg,
      TextView saIntroImgTitle, TextView saIntroImgTitle2, Guideline saIntroImgTitleBottomGuideline,
      Guideline saIntroImgTitleBottomGuideline2, Guideline saIntroImgTitleEndGuideline,
      Guideline saIntroImgTitleStartGuideline, Guideline saIntroImgTitleTopGuideline,
      Guideline saIntroImgTitleTopGuideline2, ConstraintLayout saIntroLayout,
      TextView saIntroTitle, Guideline saIntroTitleBottomGuideline,
      Guideline saIntroTitleTopGuideline) {
    // _localFieldCount tells the base class how many observable fields a subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.midGuideline = midGuideline;
    this.saIntroConfirmBtn = saIntroConfirmBtn;
    this.saIntroDescription = saIntroDescription;
    this.saIntroImg = saIntroImg;
    this.saIntroImgTitle = saIntroImgTitle;
    this.saIntroImgTitle2 = saIntroImgTitle2;
    this.saIntroImgTitleBottomGuideline = saIntroImgTitleBottomGuideline;
    this.saIntroImgTitleBottomGuideline2 = saIntroImgTitleBottomGuideline2;
    this.saIntroImgTitleEndGuideline = saIntroImgTitleEndGuideline;
    this.saIntroImgTitleStartGuideline = saIntroImgTitleStartGuideline;
    this.saIntroImgTitleTopGuideline = saIntroImgTitleTopGuideline;
    this.saIntroImgTitleTopGuideline2 = saIntroImgTitleTopGuideline2;
    this.saIntroLayout = saIntroLayout;
    this.saIntroTitle = saIntroTitle;
    this.saIntroTitleBottomGuideline = saIntroTitleBottomGuideline;
    this.saIntroTitleTopGuideline = saIntroTitleTopGuideline;
  }

  @NonNull
  public static ViewActivationPopupSaIntroPageCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActivationPopupSaIntroPageCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view
    // itself.
    return ViewDataBinding.<ViewActivationPopupSaIntroPageCatBinding>inflateInternal(inflater, R.layout.view_activation_popup_sa_intro_page_cat, root, attachToRoot, component);
  }

  @NonNull
  public static ViewActivationPopupSaIntroPageCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActivationPopupSaIntroPageCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's width and height attributes are not applied until it is added to
    // a container.
    return ViewDataBinding.<ViewActivationPopupSaIntroPageCatBinding>inflateInternal(inflater, R.layout.view_activation_popup_sa_intro_page_cat, null, false, component);
  }

  public static ViewActivationPopupSaIntroPageCatBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewActivationPopupSaIntroPageCatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class the library builds for the view.
    return (ViewActivationPopupSaIntroPageCatBinding)bind(component, view, R.layout.view_activation_popup_sa_intro_page_cat);
  }
}
