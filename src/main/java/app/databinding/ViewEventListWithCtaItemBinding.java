/*
 * Gives typed access to the view_event_list_with_cta_item layout and the SoldeNorEvent bound into
 * it. A caller gets an instance from inflate or bind, both of which pass
 * R.layout.view_event_list_with_cta_item to ViewDataBinding. The caller then supplies the event
 * through setSoldeNorEvent. The views include a CardView, a ConstraintLayout, a LinearLayout, a
 * Guideline, a MaterialButton, five ImageViews and four TextViews.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent;

/**
 * Holds the seventeen views of view_event_list_with_cta_item plus the bound SoldeNorEvent. A
 * subclass supplies setSoldeNorEvent.
 */
public abstract class ViewEventListWithCtaItemBinding extends ViewDataBinding {
  @NonNull
  public final View crIntroMenuHintAnchor;

  @NonNull
  public final ImageView crIntroMenuHintImage;

  @NonNull
  public final MaterialButton eventCtaBtn;

  @NonNull
  public final TextView eventDurationTv;

  @NonNull
  public final LinearLayout eventHeaderLl;

  @NonNull
  public final ImageView eventIconImage;

  @NonNull
  public final ConstraintLayout eventItemCl;

  @NonNull
  public final TextView eventLocalTextview;

  @NonNull
  public final ImageView eventMenuImage;

  @NonNull
  public final ImageView eventPlayImage;

  @NonNull
  public final View eventShadowView;

  @NonNull
  public final ImageView eventThumbnailImage;

  @NonNull
  public final View eventTimeLineView;

  @NonNull
  public final TextView eventTimeTextview;

  @NonNull
  public final TextView eventTitleTextview;

  /**
   * Draws nothing; it only gives other views in the item a position they can be constrained to.
   */
  @NonNull
  public final Guideline eventVerticalGuideline;

  @NonNull
  public final CardView mainCardView;

  /**
   * Null until setSoldeNorEvent runs. getSoldeNorEvent returns whatever was last stored,
   * including null.
   */
  @Bindable
  public SoldeNorEvent mSoldeNorEvent;

  /**
   * Forwards the component, root and local field count to ViewDataBinding, then stores the views.
   * Five arguments are ImageView, four TextView and three plain View, so two same-typed arguments
   * can be swapped without a compile error while landing in the wrong fields.
   */
  public ViewEventListWithCtaItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View crIntroMenuHintAnchor, ImageView crIntroMenuHintImage,
      MaterialButton eventCtaBtn, TextView eventDurationTv, LinearLayout eventHeaderLl,
      ImageView eventIconImage, ConstraintLayout eventItemCl, TextView eventLocalTextview,
      ImageView eventMenuImage, ImageView eventPlayImage, View eventShadowView,
      ImageView eventThumbnailImage, View eventTimeLineView, TextView eventTimeTextview,
      TextView eventTitleTextview, Guideline eventVerticalGuideline, CardView mainCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crIntroMenuHintAnchor = crIntroMenuHintAnchor;
    this.crIntroMenuHintImage = crIntroMenuHintImage;
    this.eventCtaBtn = eventCtaBtn;
    this.eventDurationTv = eventDurationTv;
    this.eventHeaderLl = eventHeaderLl;
    this.eventIconImage = eventIconImage;
    this.eventItemCl = eventItemCl;
    this.eventLocalTextview = eventLocalTextview;
    this.eventMenuImage = eventMenuImage;
    this.eventPlayImage = eventPlayImage;
    this.eventShadowView = eventShadowView;
    this.eventThumbnailImage = eventThumbnailImage;
    this.eventTimeLineView = eventTimeLineView;
    this.eventTimeTextview = eventTimeTextview;
    this.eventTitleTextview = eventTitleTextview;
    this.eventVerticalGuideline = eventVerticalGuideline;
    this.mainCardView = mainCardView;
  }

  /**
   * Only declared here, and a subclass gives it a body. Because mSoldeNorEvent is public, code
   * that assigns the field directly skips whatever that body does.
   */
  public abstract void setSoldeNorEvent(@Nullable SoldeNorEvent soldeNorEvent);

  @Nullable
  public SoldeNorEvent getSoldeNorEvent() {
    return mSoldeNorEvent;
  }

  /**
   * Goes through the two-argument overload, so the item has no parent and takes no layout
   * parameters from a container.
   */
  @NonNull
  public static ViewEventListWithCtaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the intended parent as root with attachToRoot false lets the root view take that
   * parent's layout parameters without being added to it yet.
   */
  @NonNull
  public static ViewEventListWithCtaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventListWithCtaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEventListWithCtaItemBinding>inflateInternal(inflater, R.layout.view_event_list_with_cta_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewEventListWithCtaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEventListWithCtaItemBinding>inflateInternal(inflater, R.layout.view_event_list_with_cta_item, null, false, component);
  }

  public static ViewEventListWithCtaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast to ViewEventListWithCtaItemBinding holds only when view is the root of
   * view_event_list_with_cta_item.
   */
  @Deprecated
  public static ViewEventListWithCtaItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewEventListWithCtaItemBinding)bind(component, view, R.layout.view_event_list_with_cta_item);
  }
}
