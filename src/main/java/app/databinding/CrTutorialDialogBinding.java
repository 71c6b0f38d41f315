/*
 * Declares the view fields of the dialog_cr_tutorial layout and the static ways to get an
 * instance. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id.
 * Both bind overloads go through the superclass bind with the same id. Overloads without a
 * component argument fill it with DataBindingUtil.getDefaultComponent(). The class is abstract, so
 * each of these returns an instance of a subclass built for that layout, which supplies the views
 * to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixvonor.elvoro.R;

public abstract class CrTutorialDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout maintabHintBubble;

  @NonNull
  public final ConstraintLayout subtabHintBubble;

  @NonNull
  public final ImageView tutorial1Arrow;

  @NonNull
  public final TextView tutorial1Content;

  @NonNull
  public final TextView tutorial1Title;

  @NonNull
  public final ImageView tutorial2Arrow;

  @NonNull
  public final TextView tutorial2Content;

  @NonNull
  public final ImageView tutorial3Arrow;

  @NonNull
  public final TextView tutorial3Content;

  @NonNull
  public final MaterialButton tutorial6ConfirmBtn;

  @NonNull
  public final TextView tutorial6Content;

  @NonNull
  public final TextView tutorial6Title;

  @NonNull
  public final ConstraintLayout tutorialLayout;

  @NonNull
  public final ConstraintLayout videoHintBubble;

  @NonNull
  public final View enterLiveView;

  @NonNull
  public final View enterLiveView2;

  @NonNull
  public final View enterLiveView3;

  @NonNull
  public final View enterLiveView4;

  /**
   * This is the binding of an included layout, not a plain view, and the included layout's own
   * views are reached through it.
   */
  @NonNull
  public final EventListItemBinding eventItem;

  /**
   * Also the binding of an included layout, so its views are fields of that object.
   */
  @NonNull
  public final HomeCrTabsLayoutBinding homeCrTabs;

  @NonNull
  public final ConstraintLayout homeEventLl;

  @NonNull
  public final ConstraintLayout homeLiveClDefaultView;

  @NonNull
  public final ScrollView homeScroll;

  @NonNull
  public final View petBgImageView;

  @NonNull
  public final ConstraintLayout petDefaultView;

  @NonNull
  public final View petMiddleImage;

  @NonNull
  public final TextView petNameTextview;

  @NonNull
  public final Spinner pseudoLocaleSpinner;

  @NonNull
  public final View toolbarEmptyView;

  @NonNull
  public final ConstraintLayout tutorialCompleteHintBubble;

  /**
   * Copies each argument into its final field without checks, so the views stay fixed for the life
   * of the binding. Arguments with a cr prefix land in the field named without it.
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields by it.
   */
  public CrTutorialDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout crMaintabHintBubble, ConstraintLayout crSubtabHintBubble,
      ImageView crTutorial1Arrow, TextView crTutorial1Content, TextView crTutorial1Title,
      ImageView crTutorial2Arrow, TextView crTutorial2Content, ImageView crTutorial3Arrow,
      TextView crTutorial3Content, MaterialButton crTutorial6ConfirmBtn,
      TextView crTutorial6Content, TextView crTutorial6Title, ConstraintLayout crTutorialLayout,
      ConstraintLayout crVideoHintBubble, View enterLiveView, View enterLiveView2,
      View enterLiveView3, View enterLiveView4, EventListItemBinding eventItem,
      HomeCrTabsLayoutBinding homeCrTabs, ConstraintLayout homeEventLl,
      ConstraintLayout homeLiveClDefaultView, ScrollView homeScroll, View petBgImageView,
      ConstraintLayout petDefaultView, View petMiddleImage, TextView petNameTextview,
      Spinner pseudoLocaleSpinner, View toolbarEmptyView,
      ConstraintLayout tutorialCompleteHintBubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maintabHintBubble = crMaintabHintBubble;
    this.subtabHintBubble = crSubtabHintBubble;
    this.tutorial1Arrow = crTutorial1Arrow;
    this.tutorial1Content = crTutorial1Content;
    this.tutorial1Title = crTutorial1Title;
    this.tutorial2Arrow = crTutorial2Arrow;
    this.tutorial2Content = crTutorial2Content;
    this.tutorial3Arrow = crTutorial3Arrow;
    this.tutorial3Content = crTutorial3Content;
    this.tutorial6ConfirmBtn = crTutorial6ConfirmBtn;
    this.tutorial6Content = crTutorial6Content;
    this.tutorial6Title = crTutorial6Title;
    this.tutorialLayout = crTutorialLayout;
    this.videoHintBubble = crVideoHintBubble;
    this.enterLiveView = enterLiveView;
    this.enterLiveView2 = enterLiveView2;
    this.enterLiveView3 = enterLiveView3;
    this.enterLiveView4 = enterLiveView4;
    this.eventItem = eventItem;
    this.homeCrTabs = homeCrTabs;
    this.homeEventLl = homeEventLl;
    this.homeLiveClDefaultView = homeLiveClDefaultView;
    this.homeScroll = homeScroll;
    this.petBgImageView = petBgImageView;
    this.petDefaultView = petDefaultView;
    this.petMiddleImage = petMiddleImage;
    this.petNameTextview = petNameTextview;
    this.pseudoLocaleSpinner = pseudoLocaleSpinner;
    this.toolbarEmptyView = toolbarEmptyView;
    this.tutorialCompleteHintBubble = tutorialCompleteHintBubble;
  }

  @NonNull
  public static CrTutorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent. The root is neither
    // attached nor given a parent's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root acts as the parent. With attachToRoot true the inflated view is added to it; with false
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CrTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type. component is
    // the object handed to binding adapters and may be null.
    return ViewDataBinding.<CrTutorialDialogBinding>inflateInternal(inflater, R.layout.dialog_cr_tutorial, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CrTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the returned root detached, so the caller must add it
    // to a container.
    return ViewDataBinding.<CrTutorialDialogBinding>inflateInternal(inflater, R.layout.dialog_cr_tutorial, null, false, component);
  }

  public static CrTutorialDialogBinding bind(@NonNull View view) {
    // The view should be the root of a dialog_cr_tutorial inflation, because the lookup is keyed
    // by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CrTutorialDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding for the layout id passed alongside the view.
    return (CrTutorialDialogBinding)bind(component, view, R.layout.dialog_cr_tutorial);
  }
}
