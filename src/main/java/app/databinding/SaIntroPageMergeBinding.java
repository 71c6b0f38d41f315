/*
 * Holds typed references to the views of an intro page layout and offers static ways to obtain
 * them. The inflate overloads fill in the default component when none is given and all end in
 * inflateInternal with the view_activation_popup_sa_intro_page_merge layout. The bind overloads
 * wrap a view that was already inflated from that layout. A concrete subclass calls the
 * constructor with the views in parameter order. Every field is final, so the references never
 * change after construction.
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

public abstract class SaIntroPageMergeBinding extends ViewDataBinding {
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

  @NonNull
  public final ConstraintLayout saIntroLayout;

  @NonNull
  public final TextView saIntroTitle;

  @NonNull
  public final Guideline saIntroTitleBottomGuideline;

  @NonNull
  public final Guideline saIntroTitleTopGuideline;

  public SaIntroPageMergeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bottomGuideline, Guideline midGuideline, MaterialButton saIntroConfirmBtn,
      TextView saIntroDescription, ImageView saIntroImg, TextView saIntroImgTitle,
      TextView saIntroImgTitle2, Guideline saIntroImgTitleBottomGuideline,
      Guideline saIntroImgTitleBottomGuideline2, Guideline saIntroImgTitleEndGuideline,
      Guideline saIntroImgTitleStartGuideline, Guideline saIntroImgTitleTopGuideline,
      Guideline saIntroImgTitleTopGuideline2, ConstraintLayout saIntroLayout, TextView saIntroTitle,
      Guideline saIntroTitleBottomGuideline, Guideline saIntroTitleTopGuideline) {
    // _localFieldCount tells the base class how many observable local fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given; nothing here checks the @NonNull markers.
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
  public static SaIntroPageMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component from DataBindingUtil.getDefaultComponent, which is null unless a default
    // has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SaIntroPageMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default component, but with the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SaIntroPageMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // parameters, as with LayoutInflater.
    return ViewDataBinding.<SaIntroPageMergeBinding>inflateInternal(inflater, R.layout.view_activation_popup_sa_intro_page_merge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SaIntroPageMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the new views stay detached until the caller adds the root
    // view.
    return ViewDataBinding.<SaIntroPageMergeBinding>inflateInternal(inflater, R.layout.view_activation_popup_sa_intro_page_merge, null, false, component);
  }

  public static SaIntroPageMergeBinding bind(@NonNull View view) {
    // For a view already inflated from the intro page layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaIntroPageMergeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for the view; the result is cast to
    // this type.
    return (SaIntroPageMergeBinding)bind(component, view, R.layout.view_activation_popup_sa_intro_page_merge);
  }
}
