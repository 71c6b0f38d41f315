/*
 * Abstract binding for the setup_choose_fragment layout. It holds four choice labels and two text
 * views as final fields, plus a bindable view-model slot, and offers static factories that inflate
 * or bind that layout through ViewDataBinding. Subclasses implement setViewModel. getViewModel
 * only reads back what was stored in mViewModel, which is null before any assignment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomSetupChooseLabel;
import setup.choose.SetupChooseViewModel;

public abstract class ChooseSetupBinding extends ViewDataBinding {
  @NonNull
  public final CustomSetupChooseLabel chooseElvoro2;

  @NonNull
  public final CustomSetupChooseLabel chooseElvoro3Cat;

  @NonNull
  public final CustomSetupChooseLabel chooseElvoro3Dog;

  @NonNull
  public final CustomSetupChooseLabel chooseMini;

  @NonNull
  public final TextView setupChooseFaq;

  @NonNull
  public final TextView setupChooseTitleTextview;

  /**
   * Bindable, so a change to it can be announced through notifyPropertyChanged; null until a
   * subclass assigns it.
   */
  @Bindable
  public SetupChooseViewModel mViewModel;

  /**
   * Fields are assigned in parameter order with no checks, so the caller must pass the views in
   * exactly this positional order.
   */
  public ChooseSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSetupChooseLabel chooseElvoro2, CustomSetupChooseLabel chooseElvoro3Cat,
      CustomSetupChooseLabel chooseElvoro3Dog, CustomSetupChooseLabel chooseMini,
      TextView setupChooseFaq, TextView setupChooseTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseElvoro2 = chooseElvoro2;
    this.chooseElvoro3Cat = chooseElvoro3Cat;
    this.chooseElvoro3Dog = chooseElvoro3Dog;
    this.chooseMini = chooseMini;
    this.setupChooseFaq = setupChooseFaq;
    this.setupChooseTitleTextview = setupChooseTitleTextview;
  }

  public abstract void setViewModel(@Nullable SetupChooseViewModel viewModel);

  @Nullable
  public SetupChooseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChooseSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with the default component, which gives a detached view:
    // parent null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates setup_choose_fragment and returns the binding the runtime creates
    // for that layout, typed as this class.
    return ViewDataBinding.<ChooseSetupBinding>inflateInternal(inflater, R.layout.setup_choose_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChooseSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChooseSetupBinding>inflateInternal(inflater, R.layout.setup_choose_fragment, null, false, component);
  }

  public static ChooseSetupBinding bind(@NonNull View view) {
    // Use only on a view already inflated from setup_choose_fragment; the default component is
    // passed on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build, and the cast expects the binding
    // produced for that id.
    return (ChooseSetupBinding)bind(component, view, R.layout.setup_choose_fragment);
  }
}
