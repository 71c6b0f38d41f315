/*
 * Declares the binding type for the setup_already_bound_fragment layout. It holds the five views
 * mapped from that layout and a SetupAlreadyBoundViewModel variable, and leaves setViewModel to a
 * subclass. The static inflate and bind methods all funnel into ViewDataBinding.inflateInternal or
 * bind with R.layout.setup_already_bound_fragment. They use DataBindingUtil's default component
 * when none is passed.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

import setup.SetupAlreadyBoundViewModel;

public abstract class SetupAlreadyBoundFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final Guideline middleGuideline;

  @Bindable
  public SetupAlreadyBoundViewModel mViewModel;

  public SetupAlreadyBoundFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView message, MaterialButton negativeButton,
      MaterialButton positiveButton, Guideline middleGuideline) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.middleGuideline = middleGuideline;
  }

  public abstract void setViewModel(@Nullable SetupAlreadyBoundViewModel viewModel);

  @Nullable
  public SetupAlreadyBoundViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SetupAlreadyBoundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SetupAlreadyBoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<SetupAlreadyBoundFragmentBinding>inflateInternal(inflater, R.layout.setup_already_bound_fragment, null, false, component);
  }

  @NonNull
  public static SetupAlreadyBoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SetupAlreadyBoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root.
    return ViewDataBinding.<SetupAlreadyBoundFragmentBinding>inflateInternal(inflater, R.layout.setup_already_bound_fragment, root, attachToRoot, component);
  }

  public static SetupAlreadyBoundFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static SetupAlreadyBoundFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that are already inflated instead of inflating new ones; the cast assumes the
    // view came from this layout.
    return (SetupAlreadyBoundFragmentBinding)bind(component, view, R.layout.setup_already_bound_fragment);
  }
}
