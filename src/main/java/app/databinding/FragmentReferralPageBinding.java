/*
 * Gives typed access to the fragment_referral_page layout, whose single field is the ComposeView
 * referralComposeView; there are no bindable variables. Both inflate paths and both bind paths
 * pass R.layout.fragment_referral_page to ViewDataBinding. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentReferralPageBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView referralComposeView;

  /**
   * Only the ComposeView is kept in this class; the other three arguments go straight to
   * ViewDataBinding.
   */
  public FragmentReferralPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView referralComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.referralComposeView = referralComposeView;
  }

  @NonNull
  public static FragmentReferralPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReferralPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReferralPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReferralPageBinding>inflateInternal(inflater, R.layout.fragment_referral_page, root, attachToRoot, component);
  }

  /**
   * Always inflates with a null root and attachToRoot false. The one-argument inflate ends here,
   * so it too yields a view with no parent.
   */
  @NonNull
  @Deprecated
  public static FragmentReferralPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReferralPageBinding>inflateInternal(inflater, R.layout.fragment_referral_page, null, false, component);
  }

  public static FragmentReferralPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast expects view to be the root of fragment_referral_page.
   */
  @Deprecated
  public static FragmentReferralPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReferralPageBinding)bind(component, view, R.layout.fragment_referral_page);
  }
}
