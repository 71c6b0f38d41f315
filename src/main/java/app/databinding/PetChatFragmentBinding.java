/*
 * Binds the fragment_pet_chat layout, whose only view reachable from code is a ComposeView held in
 * composeLayout. No bindable variable is declared. inflate builds the tree and bind wraps an
 * existing one, both keyed by that layout id.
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

public abstract class PetChatFragmentBinding extends ViewDataBinding {
  /**
   * Shows nothing until content is given through ComposeView.setContent.
   */
  @NonNull
  public final ComposeView composeLayout;

  /**
   * composableLayout is stored as composeLayout, and _localFieldCount goes to ViewDataBinding.
   */
  public PetChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeLayout = composableLayout;
  }

  @NonNull
  public static PetChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PetChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot true adds the tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PetChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PetChatFragmentBinding)ViewDataBinding.<PetChatFragmentBinding>inflateInternal(inflater, R.layout.fragment_pet_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PetChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PetChatFragmentBinding)ViewDataBinding.<PetChatFragmentBinding>inflateInternal(inflater, R.layout.fragment_pet_chat, null, false, component);
  }

  public static PetChatFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PetChatFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a tree built from fragment_pet_chat, since the result is cast to this type.
    return (PetChatFragmentBinding)bind(component, view, R.layout.fragment_pet_chat);
  }
}
