/*
 * Declares the base binding for the dialog_cr_vomit_tooltip layout. It holds one final reference
 * per bound view, including a nested HomeCrTabsLayoutBinding for the included tabs layout, and
 * offers static factories that either inflate the layout or bind a view that is already inflated.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads call inflateInternal or bind with the layout id. The class is
 * abstract, so the instance returned is the concrete subclass that data binding chooses for this
 * layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class DialogCrVomitTooltipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout crVomitTooltipLayout;

  @NonNull
  public final View enterLiveView;

  @NonNull
  public final View enterLiveView2;

  @NonNull
  public final View enterLiveView3;

  @NonNull
  public final View enterLiveView4;

  /**
   * Holds the binding of an included layout, not a plain view, and its own views are reached
   * through it.
   */
  @NonNull
  public final HomeCrTabsLayoutBinding homeCrTabs;

  @NonNull
  public final ConstraintLayout homeEventLl;

  @NonNull
  public final ConstraintLayout homeLiveClDefaultView;

  @NonNull
  public final ImageView imgNewBadge;

  @NonNull
  public final View petBgImageView;

  @NonNull
  public final ConstraintLayout petDefaultView;

  @NonNull
  public final View petMiddleImage;

  @NonNull
  public final TextView petNameTextview;

  @NonNull
  public final View toolbarEmptyView;

  @NonNull
  public final MaterialButton tooltipConfirmBtn;

  @NonNull
  public final TextView tooltipContent;

  @NonNull
  public final View tooltipContentBg;

  @NonNull
  public final ImageView vomitTooltipArrow;

  @NonNull
  public final ConstraintLayout vomitTooltipHintBubble;

  /**
   * Stores the views that the concrete subclass has already located; _localFieldCount tells the
   * parent how many observer slots to reserve.
   */
  public DialogCrVomitTooltipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout crVomitTooltipLayout, View enterLiveView, View enterLiveView2,
      View enterLiveView3, View enterLiveView4, HomeCrTabsLayoutBinding homeCrTabs,
      ConstraintLayout homeEventLl, ConstraintLayout homeLiveClDefaultView, ImageView imgNewBadge,
      View petBgImageView, ConstraintLayout petDefaultView, View petMiddleImage,
      TextView petNameTextview, View toolbarEmptyView, MaterialButton tooltipConfirmBtn,
      TextView tooltipContent, View tooltipContentBg, ImageView vomitTooltipArrow,
      ConstraintLayout vomitTooltipHintBubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crVomitTooltipLayout = crVomitTooltipLayout;
    this.enterLiveView = enterLiveView;
    this.enterLiveView2 = enterLiveView2;
    this.enterLiveView3 = enterLiveView3;
    this.enterLiveView4 = enterLiveView4;
    this.homeCrTabs = homeCrTabs;
    this.homeEventLl = homeEventLl;
    this.homeLiveClDefaultView = homeLiveClDefaultView;
    this.imgNewBadge = imgNewBadge;
    this.petBgImageView = petBgImageView;
    this.petDefaultView = petDefaultView;
    this.petMiddleImage = petMiddleImage;
    this.petNameTextview = petNameTextview;
    this.toolbarEmptyView = toolbarEmptyView;
    this.tooltipConfirmBtn = tooltipConfirmBtn;
    this.tooltipContent = tooltipContent;
    this.tooltipContentBg = tooltipContentBg;
    this.vomitTooltipArrow = vomitTooltipArrow;
    this.vomitTooltipHintBubble = vomitTooltipHintBubble;
  }

  @NonNull
  public static DialogCrVomitTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCrVomitTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; a non-null root also supplies
    // the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCrVomitTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCrVomitTooltipBinding>inflateInternal(inflater, R.layout.dialog_cr_vomit_tooltip, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCrVomitTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCrVomitTooltipBinding>inflateInternal(inflater, R.layout.dialog_cr_vomit_tooltip, null, false, component);
  }

  public static DialogCrVomitTooltipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCrVomitTooltipBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent's bind resolves the binding for this view and layout id, and the cast assumes the
    // view was inflated from dialog_cr_vomit_tooltip.
    return (DialogCrVomitTooltipBinding)bind(component, view, R.layout.dialog_cr_vomit_tooltip);
  }
}
