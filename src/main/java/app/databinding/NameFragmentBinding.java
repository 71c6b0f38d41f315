/*
 * Declares the abstract binding type for the name entry layout. Final fields hold a bottom button,
 * an edit text and four text views, and a bindable field holds the device-setting view model. The
 * static inflate and bind overloads use DataBindingUtil's default component when none is given and
 * ask the library for the name_fragment layout. Because the class is abstract, the instance
 * returned is a subclass that implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import app.devicesetting.DeviceSettingViewModel;

public abstract class NameFragmentBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView selectNameText;

  @NonNull
  public final TextView subContentText;

  @Bindable
  public DeviceSettingViewModel mViewModel;

  /**
   * Constructor parameter names differ from the fields: bottomBtn fills bottomButton, content
   * fills contentText, hint fills hintText and subContent fills subContentText.
   */
  public NameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton bottomBtn, TextView content, AppCompatEditText editText,
      TextView hint, TextView selectNameText, TextView subContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomBtn;
    this.contentText = content;
    this.editText = editText;
    this.hintText = hint;
    this.selectNameText = selectNameText;
    this.subContentText = subContent;
  }

  @NonNull
  public static NameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view tree without a parent's layout
    // params.
    return ViewDataBinding.<NameFragmentBinding>inflateInternal(inflater, R.layout.name_fragment, null, false, component);
  }

  @NonNull
  public static NameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NameFragmentBinding>inflateInternal(inflater, R.layout.name_fragment, root, attachToRoot, component);
  }

  public static NameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result. The layout id names which binding the library should build for
    // this view.
    return (NameFragmentBinding)bind(component, view, R.layout.name_fragment);
  }

  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);
}
