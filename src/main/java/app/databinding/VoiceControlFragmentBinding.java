/*
 * Exposes the single ComposeView of the fragment_voice_control layout, the view that hosts Compose
 * content, and provides the static inflate and bind helpers that return this binding. Each inflate
 * overload passes the layout id to inflateInternal, filling in the default component and, in the
 * shortest form, a null parent without attaching; bind wraps a view that was already inflated.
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

public abstract class VoiceControlFragmentBinding extends ViewDataBinding {
  /**
   * Compose content is set on this view; the binding holds no variables of its own.
   */
  @NonNull
  public final ComposeView voiceControl;

  public VoiceControlFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView voiceControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voiceControl = voiceControl;
  }

  @NonNull
  public static VoiceControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates detached with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VoiceControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding already typed as this class for fragment_voice_control.
    return ViewDataBinding.<VoiceControlFragmentBinding>inflateInternal(inflater, R.layout.fragment_voice_control, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VoiceControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VoiceControlFragmentBinding>inflateInternal(inflater, R.layout.fragment_voice_control, null, false, component);
  }

  public static VoiceControlFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoiceControlFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from fragment_voice_control.
    return (VoiceControlFragmentBinding)bind(component, view, R.layout.fragment_voice_control);
  }
}
