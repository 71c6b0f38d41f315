/*
 * Holds typed references to every view of the fragment_daily_diary layout and a bindable
 * view-model slot. Concrete subclasses implement setViewModel and the binding work. The
 * constructor receives views the data-binding library has already located and stores them in final
 * fields. The static inflate overloads create the layout and return its binding, and the bind
 * overloads attach to a view inflated elsewhere from the same layout. The overloads without a
 * component pass the default binding component, and those that take an explicit component are
 * deprecated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel;

public abstract class DailyDiaryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final ConstraintLayout diaryLayout;

  @NonNull
  public final TextView diaryNoVideoMsg;

  @NonNull
  public final TextView diaryNoVideoTitle;

  /**
   * A ConstraintLayout Group shows or hides all the views it references at once, so setting this
   * one's visibility switches the whole no-video message block.
   */
  @NonNull
  public final Group doggieDiaryNoVideoGroup;

  @NonNull
  public final ImageView doggieDiaryNoVideoImage;

  @NonNull
  public final TextView doggieDiaryTitle;

  @NonNull
  public final ImageView downloadBtn;

  @NonNull
  public final TextView fdnTitle;

  @NonNull
  public final ImageView innerShareBtn;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View noVideoSpacer;

  @NonNull
  public final ImageView pauseBtn;

  @NonNull
  public final ImageView playBtn;

  /**
   * Draws nothing; it is an anchor that other views in the layout are constrained to, so moving it
   * moves them.
   */
  @NonNull
  public final Guideline playHorizontalGuideline;

  @NonNull
  public final CardView playerBasicBg;

  @NonNull
  public final ImageView playerCoverImage;

  /**
   * Like the other Group fields, this toggles a set of player views together rather than one view
   * at a time.
   */
  @NonNull
  public final Group playerGroup;

  @NonNull
  public final Group playerImmerseGroup;

  @NonNull
  public final ImageView playerPlayImage;

  @NonNull
  public final TextView playerTimeText;

  @NonNull
  public final TextView playerTitle;

  /**
   * Frames are drawn on a separate surface owned by this view, not through a normal TextView or
   * ImageView.
   */
  @NonNull
  public final SurfaceView playerView;

  @NonNull
  public final TextView playtimeTextview;

  @NonNull
  public final Group portraitUiGroup;

  /**
   * Playback position control; its range and progress are set by whoever drives the player.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ImageView seekBackwardBtn;

  @NonNull
  public final ImageView seekForwardBtn;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView totalTimeTextview;

  /**
   * The seven day cells follow one pattern: a container view plus a title and subtitle TextView,
   * numbered 1 to 7.
   */
  @NonNull
  public final View weekday1;

  @NonNull
  public final TextView weekday1Subtitle;

  @NonNull
  public final TextView weekday1Title;

  @NonNull
  public final View weekday2;

  @NonNull
  public final TextView weekday2Subtitle;

  @NonNull
  public final TextView weekday2Title;

  @NonNull
  public final View weekday3;

  @NonNull
  public final TextView weekday3Subtitle;

  @NonNull
  public final TextView weekday3Title;

  @NonNull
  public final View weekday4;

  @NonNull
  public final TextView weekday4Subtitle;

  @NonNull
  public final TextView weekday4Title;

  @NonNull
  public final View weekday5;

  @NonNull
  public final TextView weekday5Subtitle;

  @NonNull
  public final TextView weekday5Title;

  @NonNull
  public final View weekday6;

  @NonNull
  public final TextView weekday6Subtitle;

  @NonNull
  public final TextView weekday6Title;

  @NonNull
  public final View weekday7;

  @NonNull
  public final TextView weekday7Subtitle;

  @NonNull
  public final TextView weekday7Title;

  @Bindable
  public DailyDiaryViewModel viewModel;

  /**
   * Parameters are in alphabetical order of field name, so a subclass passing views by position
   * must follow that order; swapping two views of the same type still compiles but binds the wrong
   * view.
   */
  public DailyDiaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout controlLayout, ConstraintLayout dateLayout, ConstraintLayout diaryLayout,
      TextView diaryNoVideoMsg, TextView diaryNoVideoTitle, Group doggieDiaryNoVideoGroup,
      ImageView doggieDiaryNoVideoImage, TextView doggieDiaryTitle, ImageView downloadBtn,
      TextView fdnTitle, ImageView innerShareBtn, ConstraintLayout mainLayout, View noVideoSpacer,
      ImageView pauseBtn, ImageView playBtn, Guideline playHorizontalGuideline,
      CardView playerBasicBg, ImageView playerCoverImage, Group playerGroup,
      Group playerImmerseGroup, ImageView playerPlayImage, TextView playerTimeText,
      TextView playerTitle, SurfaceView playerView, TextView playtimeTextview,
      Group portraitUiGroup, SeekBar progressBar, ImageView seekBackwardBtn,
      ImageView seekForwardBtn, ImageView shareBtn, TextView totalTimeTextview, View weekday1,
      TextView weekday1Subtitle, TextView weekday1Title, View weekday2, TextView weekday2Subtitle,
      TextView weekday2Title, View weekday3, TextView weekday3Subtitle, TextView weekday3Title,
      View weekday4, TextView weekday4Subtitle, TextView weekday4Title, View weekday5,
      TextView weekday5Subtitle, TextView weekday5Title, View weekday6, TextView weekday6Subtitle,
      TextView weekday6Title, View weekday7, TextView weekday7Subtitle, TextView weekday7Title) {
    // _localFieldCount tells the base class how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlLayout = controlLayout;
    this.dateLayout = dateLayout;
    this.diaryLayout = diaryLayout;
    this.diaryNoVideoMsg = diaryNoVideoMsg;
    this.diaryNoVideoTitle = diaryNoVideoTitle;
    this.doggieDiaryNoVideoGroup = doggieDiaryNoVideoGroup;
    this.doggieDiaryNoVideoImage = doggieDiaryNoVideoImage;
    this.doggieDiaryTitle = doggieDiaryTitle;
    this.downloadBtn = downloadBtn;
    this.fdnTitle = fdnTitle;
    this.innerShareBtn = innerShareBtn;
    this.mainLayout = mainLayout;
    this.noVideoSpacer = noVideoSpacer;
    this.pauseBtn = pauseBtn;
    this.playBtn = playBtn;
    this.playHorizontalGuideline = playHorizontalGuideline;
    this.playerBasicBg = playerBasicBg;
    this.playerCoverImage = playerCoverImage;
    this.playerGroup = playerGroup;
    this.playerImmerseGroup = playerImmerseGroup;
    this.playerPlayImage = playerPlayImage;
    this.playerTimeText = playerTimeText;
    this.playerTitle = playerTitle;
    this.playerView = playerView;
    this.playtimeTextview = playtimeTextview;
    this.portraitUiGroup = portraitUiGroup;
    this.progressBar = progressBar;
    this.seekBackwardBtn = seekBackwardBtn;
    this.seekForwardBtn = seekForwardBtn;
    this.shareBtn = shareBtn;
    this.totalTimeTextview = totalTimeTextview;
    this.weekday1 = weekday1;
    this.weekday1Subtitle = weekday1Subtitle;
    this.weekday1Title = weekday1Title;
    this.weekday2 = weekday2;
    this.weekday2Subtitle = weekday2Subtitle;
    this.weekday2Title = weekday2Title;
    this.weekday3 = weekday3;
    this.weekday3Subtitle = weekday3Subtitle;
    this.weekday3Title = weekday3Title;
    this.weekday4 = weekday4;
    this.weekday4Subtitle = weekday4Subtitle;
    this.weekday4Title = weekday4Title;
    this.weekday5 = weekday5;
    this.weekday5Subtitle = weekday5Subtitle;
    this.weekday5Title = weekday5Title;
    this.weekday6 = weekday6;
    this.weekday6Subtitle = weekday6Subtitle;
    this.weekday6Title = weekday6Title;
    this.weekday7 = weekday7;
    this.weekday7Subtitle = weekday7Subtitle;
    this.weekday7Title = weekday7Title;
  }

  /**
   * Uses the default binding component, which DataBindingUtil returns as null unless one was
   * registered.
   */
  @NonNull
  public static DailyDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and builds the concrete binding class for it;
    // with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<DailyDiaryBinding>inflateInternal(inflater, com.ixvonor.elvoro.R.layout.fragment_daily_diary, root, attachToRoot, component);
  }

  @NonNull
  public static DailyDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout parameters, so its own width and
    // height attributes are not applied until it is added to a container.
    return ViewDataBinding.<DailyDiaryBinding>inflateInternal(inflater, com.ixvonor.elvoro.R.layout.fragment_daily_diary, null, false, component);
  }

  /**
   * For a view already inflated from fragment_daily_diary by other means.
   */
  public static DailyDiaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyDiaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view.
    return (DailyDiaryBinding)bind(component, view, com.ixvonor.elvoro.R.layout.fragment_daily_diary);
  }

  /**
   * getViewModel reads the viewModel field, so an implementation that does not write that field
   * leaves getViewModel returning null.
   */
  public abstract void setViewModel(@Nullable DailyDiaryViewModel viewModel);

  @Nullable
  public DailyDiaryViewModel getViewModel() {
    return viewModel;
  }
}
