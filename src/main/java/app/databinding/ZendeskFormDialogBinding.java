/*
 * Gives typed access to a contact form dialog with name, email and message fields in cards, a
 * title and a send button. It also holds a bindable Boolean, mFormValid, that tells the layout
 * whether the form is valid. Callers build the binding with inflate or bind and then report
 * validity through setFormValid, which a concrete subclass implements. The overloads without a
 * binding component forward to the deprecated ones with DataBindingUtil's default component. The
 * view references are final and set once through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class ZendeskFormDialogBinding extends ViewDataBinding {
  @NonNull
  public final CardView emailCard;

  /**
   * Each EditText sits in its own CardView, so code that styles a field works on the card and code
   * that reads the input works on the EditText.
   */
  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final CardView msgCard;

  @NonNull
  public final EditText msgEditText;

  @NonNull
  public final CardView nameCard;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final MaterialButton sendBtn;

  @NonNull
  public final TextView title;

  /**
   * A boxed Boolean, so it has three states: true, false and null. It is null until setFormValid
   * is called, and code that unboxes it must handle null.
   */
  @Bindable
  public Boolean mFormValid;

  /**
   * Nine views in field order, stored without checks. mFormValid is left null.
   */
  public ZendeskFormDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView emailCard, EditText emailEditText, Guideline horizontalGuideline, CardView msgCard,
      EditText msgEditText, CardView nameCard, EditText nameEditText, MaterialButton sendBtn,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailCard = emailCard;
    this.emailEditText = emailEditText;
    this.horizontalGuideline = horizontalGuideline;
    this.msgCard = msgCard;
    this.msgEditText = msgEditText;
    this.nameCard = nameCard;
    this.nameEditText = nameEditText;
    this.sendBtn = sendBtn;
    this.title = title;
  }

  @NonNull
  public static ZendeskFormDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZendeskFormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent leaves the dialog root detached, so its root layout_ attributes are not
    // applied until it is placed in a container.
    return (ZendeskFormDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_zendesk_form, null, false, bindingComponent);
  }

  @NonNull
  public static ZendeskFormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZendeskFormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The inflated views are added to root only when attachToRoot is true. Otherwise root just
    // supplies layout parameters.
    return (ZendeskFormDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_zendesk_form, root, attachToRoot, bindingComponent);
  }

  public static ZendeskFormDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZendeskFormDialogBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from dialog_zendesk_form.
    return (ZendeskFormDialogBinding)bind(bindingComponent, view, R.layout.dialog_zendesk_form);
  }

  /**
   * Abstract here, so the concrete binding decides how the flag reaches the views. Null is
   * accepted.
   */
  public abstract void setFormValid(@Nullable Boolean formValid);

  @Nullable
  public Boolean getFormValid() {
    // Returns the stored Boolean without a default, so callers see null before the first
    // setFormValid call.
    return mFormValid;
  }
}
