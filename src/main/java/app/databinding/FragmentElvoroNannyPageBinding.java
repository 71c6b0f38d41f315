/*
 * Lets a fragment reach the ComposeView that hosts its Compose content, so the page is filled
 * through Compose rather than through further XML views. The four factory methods resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the fragment_elvoro_nanny_page id.
 * They pass DataBindingUtil's default component when the caller supplies none.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * Binds fragment_elvoro_nanny_page. Its only exposed view is a ComposeView.
 */
public abstract class FragmentElvoroNannyPageBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  /**
   * Only assigns the ComposeView the runtime hands over; it shows nothing until content is set on
   * it.
   */
  public FragmentElvoroNannyPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView comoposeUi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = comoposeUi;
  }

  @NonNull
  public static FragmentElvoroNannyPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, no attachment and the default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentElvoroNannyPageBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false yields a detached tree that the caller must attach itself.
    return ViewDataBinding.<FragmentElvoroNannyPageBinding>inflateInternal(inflater, R.layout.fragment_elvoro_nanny_page, null, false, component);
  }

  @NonNull
  public static FragmentElvoroNannyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards parent and attach flag as given and adds only the default component.
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentElvoroNannyPageBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // When attachToParent is true, the inflated root joins parent before the binding is returned.
    return ViewDataBinding.<FragmentElvoroNannyPageBinding>inflateInternal(inflater, R.layout.fragment_elvoro_nanny_page, parent, attachToParent, component);
  }

  public static FragmentElvoroNannyPageBinding bind(@NonNull View view) {
    // Binds an existing view through the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentElvoroNannyPageBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views from fragment_elvoro_nanny_page.
    return (FragmentElvoroNannyPageBinding)bind(component, view, R.layout.fragment_elvoro_nanny_page);
  }
}
