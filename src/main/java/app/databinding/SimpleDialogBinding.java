/*
 * Binds the dialog_simple_dialog layout: a close ImageButton, an icon ImageView, title and content
 * TextViews, and a MaterialButton for the main action. bind wraps an existing tree and inflate
 * builds a new one; each passes that layout id to the base helpers and casts the result back.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

/**
 * Abstract; the object returned by the factories is a concrete subclass that implements the base
 * class's binding hooks.
 */
public abstract class SimpleDialogBinding extends ViewDataBinding {
  /**
   * An ImageButton, so clicks are wired with setOnClickListener; nothing here dismisses a dialog.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final MaterialButton ctaBtn;

  @NonNull
  public final ImageView icImage;

  @NonNull
  public final TextView title;

  /**
   * Only stores the five references; text, icon and click handlers are all set by the caller.
   */
  public SimpleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, TextView content, MaterialButton ctaBtn, ImageView icImage,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.content = content;
    this.ctaBtn = ctaBtn;
    this.icImage = icImage;
    this.title = title;
  }

  public static SimpleDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimpleDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_simple_dialog, or the cast of the helper's result throws
    // ClassCastException.
    return (SimpleDialogBinding)bind(component, view, R.layout.dialog_simple_dialog);
  }

  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: the default component is passed on, and inflateInternal then runs with a null root
    // and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false gives the tree layout params from root without
    // adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SimpleDialogBinding)inflateInternal(inflater, R.layout.dialog_simple_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SimpleDialogBinding)inflateInternal(inflater, R.layout.dialog_simple_dialog, null, false, component);
  }
}
