/*
 * Gives typed access to the diary page's views: a title and date, seven weekday cells, and a video
 * player with its controls and visibility groups. The public constructor maps the tree into
 * forty-six slots, and the private one casts slots 1 to 45 into fields, using fully qualified view
 * types. The page's view model is stored by setViewModel, reached either directly or through
 * setVariable with BR.viewModel. executeBindings is empty, so no view reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.BR;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.fdn.FdnViewModel;

/**
 * Binding for fdn_fragment, the FDN tab's diary page: its views by id and the page's view model,
 * which no expression reads.
 */
public class FdnFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Created at declaration and filled in the static block, which runs afterwards because it
   * follows in the source order.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final android.view.SurfaceView playerView;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mainLayout;
  @NonNull
  public final android.widget.TextView doggieDiaryTitle;
  @NonNull
  public final android.widget.TextView tvDate;
  @NonNull
  public final android.view.View weekday1;
  @NonNull
  public final android.widget.TextView weekday1Title;
  @NonNull
  public final android.widget.TextView weekday1Subtitle;
  @NonNull
  public final android.view.View weekday2;
  @NonNull
  public final android.widget.TextView weekday2Title;
  @NonNull
  public final android.widget.TextView weekday2Subtitle;
  @NonNull
  public final android.view.View weekday3;
  @NonNull
  public final android.widget.TextView weekday3Title;
  @NonNull
  public final android.widget.TextView weekday3Subtitle;
  @NonNull
  public final android.view.View weekday4;
  @NonNull
  public final android.widget.TextView weekday4Title;
  @NonNull
  public final android.widget.TextView weekday4Subtitle;
  @NonNull
  public final android.view.View weekday5;
  @NonNull
  public final android.widget.TextView weekday5Title;
  @NonNull
  public final android.widget.TextView weekday5Subtitle;
  @NonNull
  public final android.view.View weekday6;
  @NonNull
  public final android.widget.TextView weekday6Title;
  @NonNull
  public final android.widget.TextView weekday6Subtitle;
  @NonNull
  public final android.view.View weekday7;
  @NonNull
  public final android.widget.TextView weekday7Title;
  @NonNull
  public final android.widget.TextView weekday7Subtitle;
  @NonNull
  public final androidx.cardview.widget.CardView playerBasicBg;
  @NonNull
  public final android.widget.TextView tvPlayerTitle;
  @NonNull
  public final android.widget.ImageView shareBtn;
  @NonNull
  public final android.widget.ImageView downloadBtn;
  @NonNull
  public final android.widget.ImageView playerCoverImage;
  @NonNull
  public final android.widget.ImageView playerPlayImage;
  @NonNull
  public final androidx.constraintlayout.widget.Group playerGroup;
  @NonNull
  public final android.widget.ImageView innerShareBtn;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout controlLayout;
  @NonNull
  public final android.widget.ImageView playBtn;
  @NonNull
  public final android.widget.ImageView pauseBtn;
  @NonNull
  public final android.widget.ImageView seekBackwardBtn;
  @NonNull
  public final android.widget.ImageView seekForwardBtn;
  @NonNull
  public final android.widget.SeekBar seekBar;
  @NonNull
  public final android.widget.TextView tvProgress;
  @NonNull
  public final android.widget.TextView tvMax;
  @NonNull
  public final android.widget.TextView tvLengthIv;
  @NonNull
  public final androidx.constraintlayout.widget.Group playerImmerseGroup;
  @NonNull
  public final androidx.constraintlayout.widget.Group doggieDiaryNoVideoGroup;
  @NonNull
  public final androidx.constraintlayout.widget.Group portraitUiGroup;
  @Nullable
  private FdnViewModel mViewModel;

  static {
    // Slot numbers are the indices the private constructor reads; player_view is slot 1 and must
    // be a SurfaceView at runtime.
    sViewsWithIds.put(R.id.player_view, 1);
    sViewsWithIds.put(R.id.main_layout, 2);
    sViewsWithIds.put(R.id.doggie_diary_title, 3);
    sViewsWithIds.put(R.id.tv_date, 4);
    // Weekday n occupies three consecutive slots from 5 + 3(n - 1): cell, title, subtitle. For
    // weekday 4 that is 5 + 9 = 14, so slots 14, 15 and 16, as the entries below show.
    sViewsWithIds.put(R.id.weekday_1, 5);
    sViewsWithIds.put(R.id.weekday_1_title, 6);
    sViewsWithIds.put(R.id.weekday_1_subtitle, 7);
    sViewsWithIds.put(R.id.weekday_2, 8);
    sViewsWithIds.put(R.id.weekday_2_title, 9);
    sViewsWithIds.put(R.id.weekday_2_subtitle, 10);
    sViewsWithIds.put(R.id.weekday_3, 11);
    sViewsWithIds.put(R.id.weekday_3_title, 12);
    sViewsWithIds.put(R.id.weekday_3_subtitle, 13);
    sViewsWithIds.put(R.id.weekday_4, 14);
    sViewsWithIds.put(R.id.weekday_4_title, 15);
    sViewsWithIds.put(R.id.weekday_4_subtitle, 16);
    sViewsWithIds.put(R.id.weekday_5, 17);
    sViewsWithIds.put(R.id.weekday_5_title, 18);
    sViewsWithIds.put(R.id.weekday_5_subtitle, 19);
    sViewsWithIds.put(R.id.weekday_6, 20);
    sViewsWithIds.put(R.id.weekday_6_title, 21);
    sViewsWithIds.put(R.id.weekday_6_subtitle, 22);
    sViewsWithIds.put(R.id.weekday_7, 23);
    sViewsWithIds.put(R.id.weekday_7_title, 24);
    sViewsWithIds.put(R.id.weekday_7_subtitle, 25);
    // Player views start at slot 26, right after weekday 7's subtitle at 25.
    sViewsWithIds.put(R.id.player_basic_bg, 26);
    sViewsWithIds.put(R.id.tv_player_title, 27);
    sViewsWithIds.put(R.id.share_btn, 28);
    sViewsWithIds.put(R.id.download_btn, 29);
    sViewsWithIds.put(R.id.player_cover_image, 30);
    sViewsWithIds.put(R.id.player_play_image, 31);
    // This and the other ConstraintLayout Group slots (43 to 45) toggle the visibility of the
    // views they reference rather than holding children.
    sViewsWithIds.put(R.id.player_group, 32);
    sViewsWithIds.put(R.id.inner_share_btn, 33);
    sViewsWithIds.put(R.id.control_layout, 34);
    sViewsWithIds.put(R.id.play_btn, 35);
    sViewsWithIds.put(R.id.pause_btn, 36);
    sViewsWithIds.put(R.id.seek_backward_btn, 37);
    sViewsWithIds.put(R.id.seek_forward_btn, 38);
    sViewsWithIds.put(R.id.seek_bar, 39);
    sViewsWithIds.put(R.id.tv_progress, 40);
    sViewsWithIds.put(R.id.tv_max, 41);
    sViewsWithIds.put(R.id.tv_length_iv, 42);
    // The three groups take the last slots, 43 to 45, so a new view added after them must use slot
    // 46 and the count rise to 47.
    sViewsWithIds.put(R.id.player_immerse_group, 43);
    sViewsWithIds.put(R.id.doggie_diary_no_video_group, 44);
    sViewsWithIds.put(R.id.portrait_ui_group, 45);
  }

  public FdnFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Forty-six slots: 0 for the root and 1 to 45 for the ids above; this count must grow with any
    // new entry.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
  }

  private FdnFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable fields are declared, so onFieldChange has nothing to respond to.
    super(bindingComponent, root, 0);
    // Each cast must match the runtime class of the view in that slot, or construction fails with
    // ClassCastException. Slot 0 is not read here; the root reaches the base class through the
    // root argument.
    this.playerView = (android.view.SurfaceView) bindings[1];
    this.mainLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
    this.doggieDiaryTitle = (android.widget.TextView) bindings[3];
    this.tvDate = (android.widget.TextView) bindings[4];
    // Weekday cells are typed as plain View, so only the title and subtitle fields offer text
    // access.
    this.weekday1 = (android.view.View) bindings[5];
    this.weekday1Title = (android.widget.TextView) bindings[6];
    this.weekday1Subtitle = (android.widget.TextView) bindings[7];
    this.weekday2 = (android.view.View) bindings[8];
    this.weekday2Title = (android.widget.TextView) bindings[9];
    this.weekday2Subtitle = (android.widget.TextView) bindings[10];
    this.weekday3 = (android.view.View) bindings[11];
    this.weekday3Title = (android.widget.TextView) bindings[12];
    this.weekday3Subtitle = (android.widget.TextView) bindings[13];
    this.weekday4 = (android.view.View) bindings[14];
    this.weekday4Title = (android.widget.TextView) bindings[15];
    this.weekday4Subtitle = (android.widget.TextView) bindings[16];
    this.weekday5 = (android.view.View) bindings[17];
    this.weekday5Title = (android.widget.TextView) bindings[18];
    this.weekday5Subtitle = (android.widget.TextView) bindings[19];
    this.weekday6 = (android.view.View) bindings[20];
    this.weekday6Title = (android.widget.TextView) bindings[21];
    this.weekday6Subtitle = (android.widget.TextView) bindings[22];
    this.weekday7 = (android.view.View) bindings[23];
    this.weekday7Title = (android.widget.TextView) bindings[24];
    this.weekday7Subtitle = (android.widget.TextView) bindings[25];
    // Fields follow slot order, so a reordering of sViewsWithIds must be mirrored here.
    this.playerBasicBg = (androidx.cardview.widget.CardView) bindings[26];
    this.tvPlayerTitle = (android.widget.TextView) bindings[27];
    this.shareBtn = (android.widget.ImageView) bindings[28];
    this.downloadBtn = (android.widget.ImageView) bindings[29];
    this.playerCoverImage = (android.widget.ImageView) bindings[30];
    this.playerPlayImage = (android.widget.ImageView) bindings[31];
    this.playerGroup = (androidx.constraintlayout.widget.Group) bindings[32];
    this.innerShareBtn = (android.widget.ImageView) bindings[33];
    this.controlLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[34];
    this.playBtn = (android.widget.ImageView) bindings[35];
    this.pauseBtn = (android.widget.ImageView) bindings[36];
    this.seekBackwardBtn = (android.widget.ImageView) bindings[37];
    this.seekForwardBtn = (android.widget.ImageView) bindings[38];
    this.seekBar = (android.widget.SeekBar) bindings[39];
    this.tvProgress = (android.widget.TextView) bindings[40];
    this.tvMax = (android.widget.TextView) bindings[41];
    this.tvLengthIv = (android.widget.TextView) bindings[42];
    this.playerImmerseGroup = (androidx.constraintlayout.widget.Group) bindings[43];
    this.doggieDiaryNoVideoGroup = (androidx.constraintlayout.widget.Group) bindings[44];
    this.portraitUiGroup = (androidx.constraintlayout.widget.Group) bindings[45];
    // Attaches this binding to the root view so it can be found from that view; invalidateAll then
    // schedules the first rebind.
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable FdnViewModel viewModel) {
    // Stores the model only: no flag is set and no rebind is requested, so nothing on screen
    // changes when it is swapped.
    mViewModel = viewModel;
  }

  @Nullable
  public FdnViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // BR.viewModel is the one accepted id; the cast throws ClassCastException for any non-null
    // value that is not an FdnViewModel, and null simply clears the model.
    if (BR.viewModel == variableId) {
      setViewModel((FdnViewModel) variable);
      return true;
    }
    // Any other id returns false, telling the caller this layout has no such variable.
    return false;
  }

  @Override
  public void invalidateAll() {
    // Requests a rebind, but executeBindings is empty, so the scheduled pass changes no view.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since no state here records pending work, even straight after invalidateAll.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false: no observed field exists to trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
