/*
 * Exposes the views of an event list row and keeps the SoldeNorEvent shown in it. Instances come
 * from inflate, which builds a new row from view_event_list_item, or from bind, which wraps an
 * existing row; every path reaches ViewDataBinding with that single layout id. A caller then hands
 * the event to setEvent, and the subclass returned by those factories decides how the views
 * reflect it.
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

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent;

/**
 * Holds the views of R.layout.view_event_list_item and the bound SoldeNorEvent. Each view field
 * is final and set once in the constructor, so a layout change needs a matching constructor
 * change.
 */
public abstract class EventListItemBinding extends ViewDataBinding {
  @NonNull
  public final View hintAnchorView;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView groupCollapseHeaderText;

  @NonNull
  public final LinearLayout groupPhotoLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView localText;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final View shadowView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final View timeLineView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final TextView groupCollapseMsgText;

  @NonNull
  public final LinearLayout groupExpandHeaderLayout;

  @NonNull
  public final TextView groupExpandHeaderText;

  @NonNull
  public final CardView mainCardView;

  @Bindable
  public SoldeNorEvent mEvent;

  /**
   * Twenty-one view arguments follow _localFieldCount, and each is stored in one field in the
   * order listed. Parameter names differ from field names (eventItemCl is stored as itemLayout).
   * Many arguments share a type such as TextView or ImageView, so a caller passing two of them
   * swapped would still compile but fill the wrong fields.
   */
  public EventListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View crIntroMenuHintAnchor, ImageView crIntroMenuHintImage, TextView eventDurationTv,
      TextView eventGroupCollapseHeaderTv, LinearLayout eventGroupPhotoLl, LinearLayout eventHeaderLl,
      ImageView eventIconImage, ConstraintLayout eventItemCl, TextView eventLocalTextview,
      ImageView eventMenuImage, ImageView eventPlayImage, View eventShadowView,
      ImageView eventThumbnailImage, View eventTimeLineView, TextView eventTimeTextview,
      TextView eventTitleTextview, Guideline eventVerticalGuideline, TextView groupCollapseMsgTv,
      LinearLayout groupExpandHeaderLl, TextView groupExpandHeaderTv, CardView mainCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintAnchorView = crIntroMenuHintAnchor;
    this.hintImage = crIntroMenuHintImage;
    this.durationText = eventDurationTv;
    this.groupCollapseHeaderText = eventGroupCollapseHeaderTv;
    this.groupPhotoLayout = eventGroupPhotoLl;
    this.headerLayout = eventHeaderLl;
    this.iconImage = eventIconImage;
    this.itemLayout = eventItemCl;
    this.localText = eventLocalTextview;
    this.menuImage = eventMenuImage;
    this.playImage = eventPlayImage;
    this.shadowView = eventShadowView;
    this.thumbnailImage = eventThumbnailImage;
    this.timeLineView = eventTimeLineView;
    this.timeText = eventTimeTextview;
    this.titleText = eventTitleTextview;
    this.verticalGuideline = eventVerticalGuideline;
    this.groupCollapseMsgText = groupCollapseMsgTv;
    this.groupExpandHeaderLayout = groupExpandHeaderLl;
    this.groupExpandHeaderText = groupExpandHeaderTv;
    this.mainCardView = mainCardView;
  }

  /**
   * The method is abstract, and the object returned by inflate or bind implements it. A null event
   * is accepted.
   */
  public abstract void setEvent(@Nullable SoldeNorEvent event);

  @Nullable
  public SoldeNorEvent getEvent() {
    return mEvent;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with DataBindingUtil's default component and no parent.
    // The row's root layout attributes therefore wait until the row is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a list row, pass the list as root and false for attachToRoot. The row then takes its
    // layout params from root without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EventListItemBinding)ViewDataBinding.<EventListItemBinding>inflateInternal(inflater, R.layout.view_event_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EventListItemBinding)ViewDataBinding.<EventListItemBinding>inflateInternal(inflater, R.layout.view_event_list_item, null, false, component);
  }

  public static EventListItemBinding bind(@NonNull View view) {
    // Same as the component overload, but with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps view without inflating anything. view must be the root of a view_event_list_item tree
    // for the cast to hold.
    return (EventListItemBinding)bind(component, view, R.layout.view_event_list_item);
  }
}
