/*
 * Gives typed access to the views of the dialog_cr_24hr_disappear layout. That layout contains two
 * hint steps, each with an arrow, confirm button and content text, plus hint bubbles, an event
 * list item, a tab strip and a spinner. Two of the members are whole bindings,
 * EventListItemBinding and HomeCrTabsLayoutBinding, rather than single views, so their inner views
 * are reached through those bindings. The binding is built by inflating the layout or by wrapping
 * a view already inflated from it. The overloads without a binding component forward to the
 * deprecated ones with DataBindingUtil's default component. Every reference is final and set once
 * through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class CrDisappear24hrDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView crDisappear1Arrow;

  @NonNull
  public final MaterialButton crDisappear1ConfirmBtn;

  @NonNull
  public final TextView crDisappear1Content;

  @NonNull
  public final ImageView crDisappear2Arrow;

  @NonNull
  public final MaterialButton crDisappear2ConfirmBtn;

  @NonNull
  public final TextView crDisappear2Content;

  @NonNull
  public final ImageView crDisappear2Image;

  @NonNull
  public final ConstraintLayout crDisappearLayout;

  @NonNull
  public final ConstraintLayout crVideoDisappearHintBubble;

  @NonNull
  public final ConstraintLayout crVideoMenuHintBubble;

  /**
   * Typed as androidx.legacy.widget.Space, not a ConstraintLayout Barrier, despite its name.
   */
  @NonNull
  public final Space demoViewBarrier;

  /**
   * A binding for an embedded layout, not a view. Its root and child views belong to that binding,
   * so callers go through eventItem to reach them.
   */
  @NonNull
  public final EventListItemBinding eventItem;

  @NonNull
  public final View eventItemBackground;

  /**
   * Also a nested binding, so the tab views are reached through homeCrTabs.
   */
  @NonNull
  public final HomeCrTabsLayoutBinding homeCrTabs;

  @NonNull
  public final Spinner pseudoLocaleSpinner;

  @NonNull
  public final View toolbarEmptyView;

  /**
   * Takes sixteen references in a fixed order that must match the field list. Two of them are
   * nested bindings, and all are stored without checks after ViewDataBinding records the root and
   * the count of observable fields.
   */
  public CrDisappear24hrDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView crDisappear1Arrow, MaterialButton crDisappear1ConfirmBtn,
      TextView crDisappear1Content, ImageView crDisappear2Arrow,
      MaterialButton crDisappear2ConfirmBtn, TextView crDisappear2Content,
      ImageView crDisappear2Image, ConstraintLayout crDisappearLayout,
      ConstraintLayout crVideoDisappearHintBubble, ConstraintLayout crVideoMenuHintBubble,
      Space demoViewBarrier, EventListItemBinding eventItem, View eventItemBackground,
      HomeCrTabsLayoutBinding homeCrTabs, Spinner pseudoLocaleSpinner, View toolbarEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crDisappear1Arrow = crDisappear1Arrow;
    this.crDisappear1ConfirmBtn = crDisappear1ConfirmBtn;
    this.crDisappear1Content = crDisappear1Content;
    this.crDisappear2Arrow = crDisappear2Arrow;
    this.crDisappear2ConfirmBtn = crDisappear2ConfirmBtn;
    this.crDisappear2Content = crDisappear2Content;
    this.crDisappear2Image = crDisappear2Image;
    this.crDisappearLayout = crDisappearLayout;
    this.crVideoDisappearHintBubble = crVideoDisappearHintBubble;
    this.crVideoMenuHintBubble = crVideoMenuHintBubble;
    this.demoViewBarrier = demoViewBarrier;
    this.eventItem = eventItem;
    this.eventItemBackground = eventItemBackground;
    this.homeCrTabs = homeCrTabs;
    this.pseudoLocaleSpinner = pseudoLocaleSpinner;
    this.toolbarEmptyView = toolbarEmptyView;
  }

  @NonNull
  public static CrDisappear24hrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component, which may be null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CrDisappear24hrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the dialog root stays detached and its root layout_ attributes
    // are not applied until it is placed in a container.
    return (CrDisappear24hrDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cr_24hr_disappear, null, false, bindingComponent);
  }

  @NonNull
  public static CrDisappear24hrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CrDisappear24hrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root supplies layout parameters, and the inflated views are also added to it when
    // attachToRoot is true.
    return (CrDisappear24hrDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cr_24hr_disappear, root, attachToRoot, bindingComponent);
  }

  public static CrDisappear24hrDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CrDisappear24hrDialogBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from dialog_cr_24hr_disappear. The cast depends on that layout
    // id mapping to this binding type.
    return (CrDisappear24hrDialogBinding)bind(bindingComponent, view, R.layout.dialog_cr_24hr_disappear);
  }
}
