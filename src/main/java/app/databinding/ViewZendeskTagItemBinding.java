/*
 * Gives typed access to a tag item layout made of a ConstraintLayout, a title TextView, an
 * AppCompatRadioButton and a divider View, with no bindable variables. All inflate overloads reach
 * ViewDataBinding.inflateInternal and both bind overloads reach ViewDataBinding's bind, each with
 * this class's layout resource id. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class ViewZendeskTagItemBinding extends ViewDataBinding {
  @NonNull
  public final View customLabelDivider;

  /**
   * The radio button keeps its own checked state; nothing in this class links it to customTitle or
   * labelLayout.
   */
  @NonNull
  public final AppCompatRadioButton customRadio;

  @NonNull
  public final TextView customTitle;

  @NonNull
  public final ConstraintLayout labelLayout;

  /**
   * AppCompatRadioButton is itself a TextView and every argument is a View. So customRadio and
   * customTitle can be swapped, and any view can sit in the customLabelDivider slot, without a
   * compile error.
   */
  public ViewZendeskTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View customLabelDivider, AppCompatRadioButton customRadio, TextView customTitle,
      ConstraintLayout labelLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customLabelDivider = customLabelDivider;
    this.customRadio = customRadio;
    this.customTitle = customTitle;
    this.labelLayout = labelLayout;
  }

  @NonNull
  public static ViewZendeskTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewZendeskTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewZendeskTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewZendeskTagItemBinding>inflateInternal(inflater, R.layout.view_zendesk_tag_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach; the one-argument inflate arrives here.
   */
  @NonNull
  @Deprecated
  public static ViewZendeskTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewZendeskTagItemBinding>inflateInternal(inflater, R.layout.view_zendesk_tag_item, null, false, component);
  }

  public static ViewZendeskTagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast requires view to be the root of this class's layout.
   */
  @Deprecated
  public static ViewZendeskTagItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewZendeskTagItemBinding)bind(component, view, R.layout.view_zendesk_tag_item);
  }
}
