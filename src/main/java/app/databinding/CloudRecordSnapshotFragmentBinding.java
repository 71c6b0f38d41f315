/*
 * Typed binding for cloud_record_snapshot_fragment that exposes its main layout, the next and
 * previous buttons, the snapshot image and a nested binding for an included tag layout. It also
 * holds a CloudRecordSnapshotViewModel slot. Factories without a component argument add
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * inflate the layout or bind an existing root view through ViewDataBinding, and a concrete
 * subclass implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.cloud_record_snapshot.CloudRecordSnapshotViewModel;

public abstract class CloudRecordSnapshotFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView nextVideoBtn;

  @NonNull
  public final ImageView previousVideoBtn;

  @NonNull
  public final ImageView snapshotImage;

  /**
   * This is a nested binding object for the included layout, not a View, so the included layout's
   * own views are reached through it.
   */
  @NonNull
  public final CloudRecordPlayerTagLayoutBinding tagLayout;

  @Bindable
  public CloudRecordSnapshotViewModel mViewModel;

  public CloudRecordSnapshotFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout mainLayout, ImageView nextVideoBtn,
      ImageView previousVideoBtn, ImageView snapshotImage, CloudRecordPlayerTagLayoutBinding tagLayout) {
    // The parent constructor receives the root and the count of observed local fields before the
    // view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.nextVideoBtn = nextVideoBtn;
    this.previousVideoBtn = previousVideoBtn;
    this.snapshotImage = snapshotImage;
    this.tagLayout = tagLayout;
  }

  public abstract void setViewModel(@Nullable CloudRecordSnapshotViewModel viewModel);

  @Nullable
  public CloudRecordSnapshotViewModel getViewModel() {
    // Plain field read; it is null until a model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static CloudRecordSnapshotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloudRecordSnapshotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloudRecordSnapshotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CloudRecordSnapshotFragmentBinding>inflateInternal(inflater, R.layout.cloud_record_snapshot_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CloudRecordSnapshotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CloudRecordSnapshotFragmentBinding>inflateInternal(inflater, R.layout.cloud_record_snapshot_fragment, null, false, component);
  }

  public static CloudRecordSnapshotFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloudRecordSnapshotFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CloudRecordSnapshotFragmentBinding)bind(component, view, R.layout.cloud_record_snapshot_fragment);
  }
}
