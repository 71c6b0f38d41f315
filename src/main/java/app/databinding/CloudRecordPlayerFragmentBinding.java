/*
 * Exposes the views of the cloud_record_player_fragment layout: a SurfaceView surface, a SeekBar,
 * several image controls, time labels and a Lottie animation. It also has a
 * CloudRecordPlayerViewModel slot that layout expressions can read. A caller first gets an
 * instance through inflate or bind, then hands it a view model with setViewModel. That method is
 * abstract here, so its body comes from a concrete subclass, and getViewModel just reads
 * mViewModel back. The tagLayout field is itself a binding, so the views of the nested tag layout
 * are reached through it rather than directly on this class. Overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel;

public abstract class CloudRecordPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout autoCalmMusicPlayingTag;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ImageButton crPlayerBackBtn;

  @NonNull
  public final ImageButton crPlayerMenuBtn;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LottieAnimationView musicPlayingImg;

  @NonNull
  public final ImageView pauseBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final Guideline playHorizontalGuideline;

  @NonNull
  public final ImageView playerDownArrowBtn;

  @NonNull
  public final ImageView playerUpArrowBtn;

  @NonNull
  public final SurfaceView playerView;

  @NonNull
  public final TextView playtimeTextview;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ImageView replayBtn;

  @NonNull
  public final ImageView seekBackwardBtn;

  @NonNull
  public final ImageView seekForwardBtn;

  /**
   * A nested binding for the included tag layout. Its views are reached as tagLayout plus one of
   * its own fields, not as fields of this class.
   */
  @NonNull
  public final CloudRecordPlayerTagLayoutBinding tagLayout;

  @NonNull
  public final TextView totalTimeTextview;

  @Bindable
  public CloudRecordPlayerViewModel mViewModel;

  /**
   * The order of the arguments must match the parameter list exactly. Several neighbours share a
   * type, such as three ConstraintLayouts and many ImageViews, so a swap would still compile but
   * would wire the wrong view to a field.
   */
  public CloudRecordPlayerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout autoCalmMusicPlayingTag, ConstraintLayout controlLayout,
      ImageButton crPlayerBackBtn, ImageButton crPlayerMenuBtn, ConstraintLayout mainLayout,
      LottieAnimationView musicPlayingImg, ImageView pauseBtn, ImageView playBtn,
      Guideline playHorizontalGuideline, ImageView playerDownArrowBtn, ImageView playerUpArrowBtn,
      SurfaceView playerView, TextView playtimeTextview, SeekBar progressBar, ImageView replayBtn,
      ImageView seekBackwardBtn, ImageView seekForwardBtn,
      CloudRecordPlayerTagLayoutBinding tagLayout, TextView totalTimeTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCalmMusicPlayingTag = autoCalmMusicPlayingTag;
    this.controlLayout = controlLayout;
    this.crPlayerBackBtn = crPlayerBackBtn;
    this.crPlayerMenuBtn = crPlayerMenuBtn;
    this.mainLayout = mainLayout;
    this.musicPlayingImg = musicPlayingImg;
    this.pauseBtn = pauseBtn;
    this.playBtn = playBtn;
    this.playHorizontalGuideline = playHorizontalGuideline;
    this.playerDownArrowBtn = playerDownArrowBtn;
    this.playerUpArrowBtn = playerUpArrowBtn;
    this.playerView = playerView;
    this.playtimeTextview = playtimeTextview;
    this.progressBar = progressBar;
    this.replayBtn = replayBtn;
    this.seekBackwardBtn = seekBackwardBtn;
    this.seekForwardBtn = seekForwardBtn;
    this.tagLayout = tagLayout;
    this.totalTimeTextview = totalTimeTextview;
  }

  /**
   * Abstract, so each concrete binding decides how the model is stored and how bound expressions
   * are refreshed. Call it after inflate or bind, before relying on getViewModel.
   */
  public abstract void setViewModel(@Nullable CloudRecordPlayerViewModel viewModel);

  @Nullable
  public CloudRecordPlayerViewModel getViewModel() {
    // Returns the field as it stands, with no lookup or fallback, so the result is null before any
    // view model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static CloudRecordPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloudRecordPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root, so root must then be a real
    // container. When it is false, root only supplies layout parameters.
    return ViewDataBinding.<CloudRecordPlayerFragmentBinding>inflateInternal(inflater, R.layout.cloud_record_player_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CloudRecordPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloudRecordPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to passing a null root and attachToRoot false, so the returned root view has no
    // parent until the caller adds it somewhere.
    return ViewDataBinding.<CloudRecordPlayerFragmentBinding>inflateInternal(inflater, R.layout.cloud_record_player_fragment, null, false, component);
  }

  public static CloudRecordPlayerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloudRecordPlayerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from cloud_record_player_fragment, since the
    // binding class is chosen by that layout id.
    return (CloudRecordPlayerFragmentBinding)bind(component, view, R.layout.cloud_record_player_fragment);
  }
}
