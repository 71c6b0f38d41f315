/*
 * Typed holder for R.layout.live_fragment, the largest layout here: it keeps final references to
 * every referenced view of a live video screen, from the SurfaceView inside a ZoomLayout, through
 * the record, photo, talk and pan buttons, to hint views, previews and two ComposeView hosts.
 * Static inflate and bind calls create the instance through ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() when no component is passed. A LiveViewModel is handed
 * over through the abstract setViewModel and read back through getViewModel; the view fields never
 * change once the constructor has run.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.zoom.ZoomLayout;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.live.LiveViewModel;

public abstract class LiveFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView autoTrackingBtn;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ProgressBar connectVideoProgressbar;

  @NonNull
  public final TextView connectVideoTextview;

  /**
   * A ConstraintLayout Group: setting its visibility or elevation applies it to every view it
   * references, so setting those on a single member view directly can be overridden by the group.
   */
  @NonNull
  public final Group controlGroup;

  /**
   * Declared as a plain View, so only View methods such as visibility, alpha or background are
   * available without a cast.
   */
  @NonNull
  public final View flashView;

  @NonNull
  public final TextView lowFpsTextview;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView nextCameraBtn;

  @NonNull
  public final View panLeftHint;

  @NonNull
  public final ImageButton panLeftView;

  @NonNull
  public final View panRightHint;

  @NonNull
  public final ImageButton panRightView;

  /**
   * Compose host that shows nothing until setContent is given content.
   */
  @NonNull
  public final ComposeView paywall;

  @NonNull
  public final ImageButton photoBtn;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final ImageView photoPreviewBg;

  @NonNull
  public final ImageView previousCameraBtn;

  @NonNull
  public final ImageButton recordBtn;

  @NonNull
  public final ImageView recordCountDownBg;

  @NonNull
  public final TextView recordCountDownTextview;

  @NonNull
  public final ImageButton settingBtn;

  @NonNull
  public final ConstraintLayout surfaceGuideline;

  /**
   * Its drawing surface exists only between the SurfaceHolder callbacks surfaceCreated and
   * surfaceDestroyed; rendering into it outside that window has no surface to draw on.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ConstraintLayout surfaceViewLayout;

  /**
   * A ZoomLayout from the otaliastudios zoom library, which lets its content be pinch-zoomed and
   * panned.
   */
  @NonNull
  public final ZoomLayout surfaceViewZoomLayout;

  @NonNull
  public final LinearLayout switchCameraLl;

  @NonNull
  public final TextView switchCurrentDeviceName;

  @NonNull
  public final ImageButton talkBtn;

  @NonNull
  public final ImageView talkHintArrow;

  @NonNull
  public final TextView talkHintTextview;

  @NonNull
  public final View talkSpace;

  @NonNull
  public final ImageView talkingAnimation;

  @NonNull
  public final TextView textDebugInfo;

  /**
   * Typed as a ConstraintLayout container, separate from the ImageButton tossBtnView that follows.
   */
  @NonNull
  public final ConstraintLayout tossBtn;

  @NonNull
  public final ImageButton tossBtnView;

  /**
   * Second Compose host; like paywall, it stays empty until content is set.
   */
  @NonNull
  public final ComposeView tossGlowView;

  @NonNull
  public final View trackingBtnGuideline;

  @NonNull
  public final ImageView trainingHintCloseBtn;

  @NonNull
  public final TextView trainingHintText;

  @NonNull
  public final CardView trainingHintView;

  /**
   * Another ConstraintLayout Group; its visibility governs all of its referenced views at once.
   */
  @NonNull
  public final Group trainingVidGroup;

  @NonNull
  public final ImageView trainingVideoTriUp;

  @NonNull
  public final ImageView videoPreview;

  @NonNull
  public final ImageView videoPreviewBg;

  @Bindable
  public LiveViewModel mViewModel;

  /**
   * Parameters arrive in the same alphabetical order as the fields; _localFieldCount tells the
   * base class how many observable expressions it tracks.
   */
  public LiveFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView autoTrackingBtn, ImageButton backBtn, ProgressBar connectVideoProgressbar,
      TextView connectVideoTextview, Group controlGroup, View flashView, TextView lowFpsTextview,
      ConstraintLayout mainLayout, ImageView nextCameraBtn, View panLeftHint,
      ImageButton panLeftView, View panRightHint, ImageButton panRightView, ComposeView paywall,
      ImageButton photoBtn, ImageView photoPreview, ImageView photoPreviewBg,
      ImageView previousCameraBtn, ImageButton recordBtn, ImageView recordCountDownBg,
      TextView recordCountDownTextview, ImageButton settingBtn, ConstraintLayout surfaceGuideline,
      SurfaceView surfaceView, ConstraintLayout surfaceViewLayout,
      ZoomLayout surfaceViewZoomLayout, LinearLayout switchCameraLl,
      TextView switchCurrentDeviceName, ImageButton talkBtn, ImageView talkHintArrow,
      TextView talkHintTextview, View talkSpace, ImageView talkingAnimation,
      TextView textDebugInfo, ConstraintLayout tossBtn, ImageButton tossBtnView,
      ComposeView tossGlowView, View trackingBtnGuideline, ImageView trainingHintCloseBtn,
      TextView trainingHintText, CardView trainingHintView, Group trainingVidGroup,
      ImageView trainingVideoTriUp, ImageView videoPreview, ImageView videoPreviewBg) {
    // Base class stores the root and component before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoTrackingBtn = autoTrackingBtn;
    this.backBtn = backBtn;
    this.connectVideoProgressbar = connectVideoProgressbar;
    this.connectVideoTextview = connectVideoTextview;
    this.controlGroup = controlGroup;
    this.flashView = flashView;
    this.lowFpsTextview = lowFpsTextview;
    this.mainLayout = mainLayout;
    this.nextCameraBtn = nextCameraBtn;
    this.panLeftHint = panLeftHint;
    this.panLeftView = panLeftView;
    this.panRightHint = panRightHint;
    this.panRightView = panRightView;
    this.paywall = paywall;
    this.photoBtn = photoBtn;
    this.photoPreview = photoPreview;
    this.photoPreviewBg = photoPreviewBg;
    this.previousCameraBtn = previousCameraBtn;
    this.recordBtn = recordBtn;
    this.recordCountDownBg = recordCountDownBg;
    this.recordCountDownTextview = recordCountDownTextview;
    this.settingBtn = settingBtn;
    this.surfaceGuideline = surfaceGuideline;
    this.surfaceView = surfaceView;
    this.surfaceViewLayout = surfaceViewLayout;
    this.surfaceViewZoomLayout = surfaceViewZoomLayout;
    this.switchCameraLl = switchCameraLl;
    this.switchCurrentDeviceName = switchCurrentDeviceName;
    this.talkBtn = talkBtn;
    this.talkHintArrow = talkHintArrow;
    this.talkHintTextview = talkHintTextview;
    this.talkSpace = talkSpace;
    this.talkingAnimation = talkingAnimation;
    this.textDebugInfo = textDebugInfo;
    this.tossBtn = tossBtn;
    this.tossBtnView = tossBtnView;
    this.tossGlowView = tossGlowView;
    this.trackingBtnGuideline = trackingBtnGuideline;
    this.trainingHintCloseBtn = trainingHintCloseBtn;
    this.trainingHintText = trainingHintText;
    this.trainingHintView = trainingHintView;
    this.trainingVidGroup = trainingVidGroup;
    this.trainingVideoTriUp = trainingVideoTriUp;
    this.videoPreview = videoPreview;
    this.videoPreviewBg = videoPreviewBg;
  }

  /**
   * Abstract so that the concrete binding can store the model and trigger the layout's expressions
   * together.
   */
  public abstract void setViewModel(@Nullable LiveViewModel viewModel);

  @Nullable
  public LiveViewModel getViewModel() {
    // Returns the stored field unchanged, which is null before any model is set.
    return mViewModel;
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false a non-null root still provides
    // layout parameters.
    return ViewDataBinding.<LiveFragmentBinding>inflateInternal(inflater, R.layout.live_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller places the returned root view itself.
    return ViewDataBinding.<LiveFragmentBinding>inflateInternal(inflater, R.layout.live_fragment, null, false, component);
  }

  public static LiveFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses a view already inflated from live_fragment; the cast narrows the general result to this
    // class.
    return (LiveFragmentBinding)bind(component, view, R.layout.live_fragment);
  }
}
