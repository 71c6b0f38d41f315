/*
 * Typed handle to the four views of the faas_confirmation_page layout: a continue button, an
 * image, a title and body text. The constructor stores views the data-binding library has already
 * located. The static inflate and bind methods create that layout or attach to an existing one,
 * returning the concrete binding built for it. No variables are declared, so callers only read the
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class FaasConfirmationPageBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btContinue;

  @NonNull
  public final ImageView activationImage;

  @NonNull
  public final TextView activationTitle;

  @NonNull
  public final TextView activationContent;

  /**
   * Views are taken by position in this order: button, image, title, content; a subclass must pass
   * them the same way.
   */
  public FaasConfirmationPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btContinue, ImageView activationImage, TextView activationTitle,
      TextView activationContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btContinue = btContinue;
    this.activationImage = activationImage;
    this.activationTitle = activationTitle;
    this.activationContent = activationContent;
  }

  @NonNull
  public static FaasConfirmationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaasConfirmationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FaasConfirmationPageBinding>inflateInternal(inflater, R.layout.faas_confirmation_page, root, attachToRoot, component);
  }

  @NonNull
  public static FaasConfirmationPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaasConfirmationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's own layout parameters are not applied until it is added to a
    // container.
    return ViewDataBinding.<FaasConfirmationPageBinding>inflateInternal(inflater, R.layout.faas_confirmation_page, null, false, component);
  }

  public static FaasConfirmationPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaasConfirmationPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view inflated elsewhere; the layout id selects the binding class the library
    // builds.
    return (FaasConfirmationPageBinding)bind(component, view, R.layout.faas_confirmation_page);
  }
}
