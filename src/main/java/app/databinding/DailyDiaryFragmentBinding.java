/*
 * Binds the daily diary layout to a DailyDiaryViewModel, but only two of its LiveData booleans
 * drive views. isPlaying chooses which of pauseBtn and playBtn is visible, and hasDownloaded
 * chooses the drawable on downloadBtn. Setting the view model, or a change in either observed
 * LiveData, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits and refreshes only the views whose inputs changed. Views are located once
 * through mapBindings with the id-to-slot table from the static block, and each read or update of
 * mDirtyFlags in the methods holds the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel;

/**
 * Concrete binding for the layout; the view fields and the viewModel field it writes are inherited
 * from DailyDiaryBinding.
 */
public class DailyDiaryFragmentBinding extends DailyDiaryBinding {

  /**
   * Locates all 52 views in one walk of the tree under root, with no included layouts, and hands
   * the filled array to the other constructor.
   */
  public DailyDiaryFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
  }

  public DailyDiaryFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 2 reserves observer slots 0 and 1 for the hasDownloaded and isPlaying
    // LiveData. Each array index cast here must match the slot the layout tags or sViewsWithIds
    // gave that view, or the cast throws at runtime.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
        , (android.widget.TextView) bindings[48]
        , (android.widget.TextView) bindings[47]
        , (androidx.constraintlayout.widget.Group) bindings[50]
        , (android.widget.ImageView) bindings[46]
        , (android.widget.TextView) bindings[28]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[37]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[49]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[39]
        , (androidx.cardview.widget.CardView) bindings[29]
        , (android.widget.ImageView) bindings[34]
        , (androidx.constraintlayout.widget.Group) bindings[36]
        , (androidx.constraintlayout.widget.Group) bindings[45]
        , (android.widget.ImageView) bindings[35]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[30]
        , (android.view.SurfaceView) bindings[33]
        , (android.widget.TextView) bindings[43]
        , (androidx.constraintlayout.widget.Group) bindings[51]
        , (android.widget.SeekBar) bindings[42]
        , (android.widget.ImageView) bindings[40]
        , (android.widget.ImageView) bindings[41]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.TextView) bindings[44]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.view.View) bindings[18]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (android.view.View) bindings[21]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (android.view.View) bindings[24]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[25]
        );
    // Slots 0 to 3 have no entry in sViewsWithIds, so mapBindings found those views by their
    // binding tags; the tags on these bound views are cleared once mapping is done.
    this.downloadBtn.setTag(null);
    this.mainLayout.setTag(null);
    this.pauseBtn.setTag(null);
    this.playBtn.setTag(null);
    // Records this binding on the root view, so a later lookup of the binding for that view finds
    // this instance instead of mapping again.
    setRootTag(root);
    // Marks every binding stale, so the first pass fills the buttons from whatever view model has
    // been set by then.
    invalidateAll();
  }

  /**
   * Bit 0x8 stands for everything and lies inside both masks tested in executeBindings (0xe and
   * 0xd), so the next pass refreshes the play, pause and download views together.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  /**
   * Stays true from invalidateAll, setViewModel or a LiveData change until executeBindings zeroes
   * the flags.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Only variable id 14 is accepted, and its value must be a DailyDiaryViewModel or null,
   * otherwise the cast throws ClassCastException. Any other id returns false to tell the caller
   * this binding has no such variable.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      setViewModel((DailyDiaryViewModel) variable);
    }
    else {
      variableSet= false;
    }
    return variableSet;
  }

  /**
   * Bit 0x4 is in both masks, so a new view model, null included, makes the next pass re-read both
   * LiveData and re-register their observers. notifyPropertyChanged uses the same id 14 that
   * setVariable accepts.
   */
  @Override
  public void setViewModel(@Nullable DailyDiaryViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }


  /**
   * Called when a LiveData registered in executeBindings changes. localFieldId is the slot passed
   * to updateLiveDataRegistration: 0 for hasDownloaded and 1 for isPlaying. Returning true tells
   * the caller a rebind is needed.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onHasDownloadedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onIsPlayingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets the hasDownloaded bit 0x1; any other id changes nothing and returns false.
   */
  public final boolean onHasDownloadedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasDownloaded, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Works like the hasDownloaded handler but sets bit 0x2, which lies in mask 0xe only, so the
   * download drawable is not recomputed.
   */
  private boolean onIsPlayingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Copies and zeroes the flags under the lock, then does the work outside it; a change that
   * arrives mid-pass sets fresh bits and causes another pass instead of being lost.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.Boolean androidxLifecycleLiveDataJavaLangBooleanViewModelHasDownloaded_getValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlaying = null;
        com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel viewModel = this.viewModel;
        java.lang.Boolean androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlaying_getValue = null;
        android.graphics.drawable.Drawable viewModelHasDownloadedDownloadBtnDrawable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasDownloaded = null;
        int androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlayingGetValueItemViewModelPauseBtnGONE = 0;
        boolean viewModelHasDownloadedAndroidxLifecycleLiveDataJavaLangBooleanViewModelHasDownloaded_getValue = false;
        boolean androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlayingGetValue = false;
        int andLibAndroidXLifecycleLiveDataKtxJavaLangBooleanViewModelIsPlayingValueItemViewModelPauseBtnGONE = 0;
        int viewModelHasDownloadedDownloadBtnImageDrawableViewModelHasDownloadedDownloadFinishedR_drawableDownloadSection = 0;

    // Mask 0xe covers isPlaying, the view model and the all bit; a hasDownloaded change on its own
    // (0x1) skips this block.
    if ((dirtyFlags & 0xeL) != 0) {



                // With no view model, viewModelIsPlaying stays null, and the registration below
                // then drops any earlier observer held in slot 1.
                if (viewModel != null) {
                    // read viewModel.isPlaying
                    viewModelIsPlaying = viewModel.isPlaying();
                }
                updateLiveDataRegistration(1, viewModelIsPlaying);


                // A null LiveData and a null value both unbox to false, which shows play and hides
                // pause.
                if (viewModelIsPlaying != null) {
                    // read viewModel.isPlaying.getValue()
                    androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlaying_getValue = viewModelIsPlaying.getValue();
                }


                // read safeUnbox(viewModel.isPlaying.getValue())
                androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlayingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlaying_getValue);
            if((dirtyFlags & 0xeL) != 0) {
                if(androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlayingGetValue) {
                        dirtyFlags |= 0x220L;
                }
                else {
                        dirtyFlags |= 0x110L;
                }
            }
                // read safeUnbox(viewModel.isPlaying.getValue()) ? View.GONE : View.VISIBLE
                andLibAndroidXLifecycleLiveDataKtxJavaLangBooleanViewModelIsPlayingValueItemViewModelPauseBtnGONE = ((androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlayingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(viewModel.isPlaying.getValue()) ? View.VISIBLE : View.GONE
                androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlayingGetValueItemViewModelPauseBtnGONE = ((androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlayingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xd covers hasDownloaded, the view model and the all bit. For example,
        // hasDownloaded holding true selects ic_fdn_download_finish, while false, null or no view
        // model selects ic_fdn_download.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.hasDownloaded
                    viewModelHasDownloaded = viewModel.getHasDownloaded();
                }
                // Re-points slot 0 at the current LiveData, so its later value changes reach
                // onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelHasDownloaded);


                if (viewModelHasDownloaded != null) {
                    // read viewModel.hasDownloaded.getValue()
                    androidxLifecycleLiveDataJavaLangBooleanViewModelHasDownloaded_getValue = viewModelHasDownloaded.getValue();
                }


                // read safeUnbox(viewModel.hasDownloaded.getValue())
                viewModelHasDownloadedAndroidxLifecycleLiveDataJavaLangBooleanViewModelHasDownloaded_getValue = androidx.databinding.ViewDataBinding.safeUnbox(androidxLifecycleLiveDataJavaLangBooleanViewModelHasDownloaded_getValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelHasDownloadedAndroidxLifecycleLiveDataJavaLangBooleanViewModelHasDownloaded_getValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read safeUnbox(viewModel.hasDownloaded.getValue()) ? @drawable/ic_fdn_download_finish : @drawable/ic_fdn_download
                viewModelHasDownloadedDownloadBtnImageDrawableViewModelHasDownloadedDownloadFinishedR_drawableDownloadSection = ((viewModelHasDownloadedAndroidxLifecycleLiveDataJavaLangBooleanViewModelHasDownloaded_getValue) ? (R.drawable.ic_fdn_download_finish) : (R.drawable.ic_fdn_download));
                // Loads the chosen drawable through AppCompatResources with the button's own
                // context, so the drawable is resolved against that context's theme.
                viewModelHasDownloadedDownloadBtnDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.downloadBtn.getContext(), viewModelHasDownloadedDownloadBtnImageDrawableViewModelHasDownloadedDownloadFinishedR_drawableDownloadSection);
        }
        // Views are written only when their mask matched, because outside those blocks the
        // computed locals keep their defaults of 0 and null.
        if ((dirtyFlags & 0xeL) != 0) {

            // For example, isPlaying true makes pauseBtn VISIBLE and playBtn GONE, and false does
            // the reverse, so exactly one of the two is shown.
            this.pauseBtn.setVisibility(androidxLifecycleLiveDataJavaLangBooleanViewModelIsPlayingGetValueItemViewModelPauseBtnGONE);
            this.playBtn.setVisibility(andLibAndroidXLifecycleLiveDataKtxJavaLangBooleanViewModelIsPlayingValueItemViewModelPauseBtnGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.downloadBtn, viewModelHasDownloadedDownloadBtnDrawable);
        }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.hasDownloaded
      flag 1 (0x2L): viewModel.isPlaying
      flag 2 (0x4L): viewModel
    flag mapping end*/

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills; it lists slots 4 to 51,
   * which match the indexes the second constructor casts.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.date_layout, 4);
    sViewsWithIds.put(R.id.fdn_title, 5);
    sViewsWithIds.put(R.id.weekday_1, 6);
    sViewsWithIds.put(R.id.weekday_1_title, 7);
    sViewsWithIds.put(R.id.weekday_1_subtitle, 8);
    sViewsWithIds.put(R.id.weekday_2, 9);
    sViewsWithIds.put(R.id.weekday_2_title, 10);
    sViewsWithIds.put(R.id.weekday_2_subtitle, 11);
    sViewsWithIds.put(R.id.weekday_3, 12);
    sViewsWithIds.put(R.id.weekday_3_title, 13);
    sViewsWithIds.put(R.id.weekday_3_subtitle, 14);
    sViewsWithIds.put(R.id.weekday_4, 15);
    sViewsWithIds.put(R.id.weekday_4_title, 16);
    sViewsWithIds.put(R.id.weekday_4_subtitle, 17);
    sViewsWithIds.put(R.id.weekday_5, 18);
    sViewsWithIds.put(R.id.weekday_5_title, 19);
    sViewsWithIds.put(R.id.weekday_5_subtitle, 20);
    sViewsWithIds.put(R.id.weekday_6, 21);
    sViewsWithIds.put(R.id.weekday_6_title, 22);
    sViewsWithIds.put(R.id.weekday_6_subtitle, 23);
    sViewsWithIds.put(R.id.weekday_7, 24);
    sViewsWithIds.put(R.id.weekday_7_title, 25);
    sViewsWithIds.put(R.id.weekday_7_subtitle, 26);
    sViewsWithIds.put(R.id.diary_layout, 27);
    sViewsWithIds.put(R.id.doggie_diary_title, 28);
    sViewsWithIds.put(R.id.player_basic_bg, 29);
    sViewsWithIds.put(R.id.player_title, 30);
    sViewsWithIds.put(R.id.player_time_text, 31);
    sViewsWithIds.put(R.id.share_btn, 32);
    sViewsWithIds.put(R.id.player_view, 33);
    sViewsWithIds.put(R.id.player_cover_image, 34);
    sViewsWithIds.put(R.id.player_play_image, 35);
    sViewsWithIds.put(R.id.player_group, 36);
    sViewsWithIds.put(R.id.inner_share_btn, 37);
    sViewsWithIds.put(R.id.control_layout, 38);
    sViewsWithIds.put(R.id.play_horizontal_guideline, 39);
    sViewsWithIds.put(R.id.seek_backward_btn, 40);
    sViewsWithIds.put(R.id.seek_forward_btn, 41);
    sViewsWithIds.put(R.id.progressBar, 42);
    sViewsWithIds.put(R.id.playtime_textview, 43);
    sViewsWithIds.put(R.id.total_time_textview, 44);
    sViewsWithIds.put(R.id.player_immerse_group, 45);
    sViewsWithIds.put(R.id.doggie_diary_no_video_image, 46);
    sViewsWithIds.put(R.id.diary_no_video_title, 47);
    sViewsWithIds.put(R.id.diary_no_video_msg, 48);
    sViewsWithIds.put(R.id.no_video_spacer, 49);
    sViewsWithIds.put(R.id.doggie_diary_no_video_group, 50);
    sViewsWithIds.put(R.id.portrait_ui_group, 51);
  }
}
