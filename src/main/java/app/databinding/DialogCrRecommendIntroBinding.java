/*
 * Declares the abstract binding for the dialog_cr_recommend_intro layout. It holds public final
 * references to the layout's views and two included bindings, plus two nullable view-model
 * variables that a subclass receives through the abstract setters. The static inflate and bind
 * helpers create instances by handing the layout id to ViewDataBinding. The overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent(). The constructor only stores what
 * it is given, so the view references stay fixed for the binding's life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.MainActivityViewModel;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel;

public abstract class DialogCrRecommendIntroBinding extends ViewDataBinding {
  /** The included category strip (view_cr_category_list), bound as a plain view binding. */
  @NonNull
  public final ViewCrCategoryListBinding bottomCrList;

  @NonNull
  public final MaterialButton confirmBtn;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final ConstraintLayout crForYouLayout;

  @NonNull
  public final ConstraintLayout crIntroPage1RecommendHintLayout;

  @NonNull
  public final TextView crIntroStep1RecommendTv;

  @NonNull
  public final View dismissClickSpace;

  @NonNull
  public final ImageView hint1RecommendArrow;

  @NonNull
  public final TextView introText;

  @NonNull
  public final View outsideTouchArea;

  @NonNull
  public final View hintBackground;

  /**
   * Binding of the included tab layout, held like bottomCrList rather than as a plain view.
   */
  @NonNull
  public final HomeCrTabsLayoutBinding homeCrTabs;

  @NonNull
  public final Spinner pseudoLocaleSpinner;

  @NonNull
  public final FrameLayout scrollContainer;

  @NonNull
  public final View toolbarEmptyView;

  /**
   * Held for the subclass and written through setCloudRecordViewModel.
   */
  @Nullable
  protected HomeCloudRecordViewModel mCloudRecordViewModel;

  @Nullable
  protected MainActivityViewModel mSharedViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observable
   * fields. Every other argument is stored unchanged in the field of the same name.
   */
  public DialogCrRecommendIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewCrCategoryListBinding bottomCrList, MaterialButton confirmBtn,
      ConstraintLayout contentLayout, ScrollView contentScroll, ConstraintLayout crForYouLayout,
      ConstraintLayout crIntroPage1RecommendHintLayout, TextView crIntroStep1RecommendTv,
      View dismissClickSpace, ImageView hint1RecommendArrow, View hintBackground,
      HomeCrTabsLayoutBinding homeCrTabs, TextView introText, View outsideTouchArea,
      Spinner pseudoLocaleSpinner, FrameLayout scrollContainer, View toolbarEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomCrList = bottomCrList;
    this.confirmBtn = confirmBtn;
    this.contentLayout = contentLayout;
    this.contentScroll = contentScroll;
    this.crForYouLayout = crForYouLayout;
    this.crIntroPage1RecommendHintLayout = crIntroPage1RecommendHintLayout;
    this.crIntroStep1RecommendTv = crIntroStep1RecommendTv;
    this.dismissClickSpace = dismissClickSpace;
    this.hint1RecommendArrow = hint1RecommendArrow;
    this.hintBackground = hintBackground;
    this.homeCrTabs = homeCrTabs;
    this.introText = introText;
    this.outsideTouchArea = outsideTouchArea;
    this.pseudoLocaleSpinner = pseudoLocaleSpinner;
    this.scrollContainer = scrollContainer;
    this.toolbarEmptyView = toolbarEmptyView;
  }

  /**
   * Implementations decide how the model reaches the views; the annotation allows null.
   */
  public abstract void setCloudRecordViewModel(@Nullable HomeCloudRecordViewModel cloudRecordViewModel);

  public abstract void setSharedViewModel(@Nullable MainActivityViewModel sharedViewModel);

  @NonNull
  public static DialogCrRecommendIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then inflates into root, attaching only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCrRecommendIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCrRecommendIntroBinding>inflateInternal(inflater, R.layout.dialog_cr_recommend_intro, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCrRecommendIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCrRecommendIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // the caller must add it.
    return ViewDataBinding.<DialogCrRecommendIntroBinding>inflateInternal(inflater, R.layout.dialog_cr_recommend_intro, null, false, component);
  }

  /**
   * Binds an already inflated view; the view should be the root of dialog_cr_recommend_intro,
   * since that layout id is passed along with it.
   */
  public static DialogCrRecommendIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCrRecommendIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type; the layout id selects which binding class
    // is built.
    return (DialogCrRecommendIntroBinding)bind(component, view, R.layout.dialog_cr_recommend_intro);
  }
}
