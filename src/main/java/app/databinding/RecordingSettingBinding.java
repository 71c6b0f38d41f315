/*
 * Binds a recording settings screen to a DeviceSettingViewModel. Six LiveData values from the
 * model decide recordButton's visibility and drawable, the shared visibility of deleteButton and
 * playPauseButton, playPauseButton's drawable, and timeText's visibility and color. setViewModel
 * or setVariable id 14 stores the model and raises bit 0x40. In executeBindings each affected
 * LiveData is fetched from the model and registered under an id 0 to 5, and later changes come
 * back through onFieldChange, whose handlers raise one bit each. Each pass snapshots the flags,
 * recomputes only the values whose own bit, the model bit or the full-rebind bit is set, and
 * writes only those view properties.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class RecordingSettingBinding extends SnackcallFragmentBinding {

    @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds;
        static {
                    // Maps the four views that get no binding expression to slots 5 to 8. Slot 0
                    // is the root and slots 1 to 4 are the four bound views, which mapBindings
                    // locates through their layout tags.
                    sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.default_recording, 5);
                sViewsWithIds.put(zendesk.chat.R.id.title, 6);
                sViewsWithIds.put(R.id.custom_recording, 7);
                sViewsWithIds.put(R.id.treat_toss_sound_hint_tv, 8);
                    }
        /**
         * Bits 0x1 to 0x20 follow LiveData ids 0 to 5, 0x40 marks a new model and 0x80 a full
         * rebind. It starts all-ones, but the constructor's invalidateAll leaves only 0x80.
         */
        public long mDirtyFlags = -1L;
        @NonNull
        public final LinearLayout rootLayout;

        public RecordingSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                // Nine slots cover indices 0 through 8, so this must stay above the highest index
                // in sViewsWithIds.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
            }
            public RecordingSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                    // 6 is the number of observable fields, matching the LiveData ids 0 to 5 used
                    // by updateLiveDataRegistration and onFieldChange. Adding a LiveData needs a
                    // larger count, a new id, a new bit and a new case.
                    super(bindingComponent, root, 6
,(androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
,(com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[5]
,(android.widget.ImageView) bindings[4]
,(android.widget.ImageView) bindings[3]
,(android.widget.ImageView) bindings[2]
,(android.widget.TextView) bindings[1]
,(android.widget.TextView) bindings[6]
,(android.widget.TextView) bindings[8]
                            );
                    // Clears the layout tags of the four bound views and the root once mapBindings
                    // has used them to fill the array.
                    this.deleteButton.setTag(null);
                    this.rootLayout = (android.widget.LinearLayout) bindings[0];
                        this.rootLayout.setTag(null);
                    this.playPauseButton.setTag(null);
                    this.recordButton.setTag(null);
                    this.timeText.setTag(null);
                setRootTag(root);
                // Schedules the first pass with only 0x80 set, which satisfies every mask in
                // executeBindings, so all six properties are bound. With no model yet, each value
                // counts as false or null.
                invalidateAll();
            }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // 0x80 alone makes every block in executeBindings run, so assigning rather
                    // than OR-ing loses nothing.
                    mDirtyFlags = 0x80L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                    if (mDirtyFlags != 0) {
                        return true;
                    }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
                // 14 is the binding id of the view model variable
                if (14 == variableId) {
                        setViewModel((app.devicesetting.DeviceSettingViewModel) variable);
                }
                    else {
                        variableSet = false;
                    }
                    return variableSet;
            }

            @Override
            public void setViewModel(@Nullable app.devicesetting.DeviceSettingViewModel ViewModel) {
                // Bit 0x40 is part of every mask in executeBindings, so a new model, or null,
                // re-fetches and re-registers all six LiveData on the next pass. With null, each
                // registration is dropped and every value unboxes to false or stays null.
                this.viewModel = ViewModel;
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                // Notifies property-change callbacks registered on this binding under the model's
                // id before the rebind is scheduled.
                notifyPropertyChanged(14);
                super.requestRebind();
            }


            @Override
            public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                // Routes a change from the LiveData registered under localFieldId to its handler.
                // The case numbers must match the ids passed to updateLiveDataRegistration in
                // executeBindings. A true result lets the base class schedule a rebind, and
                // unknown ids return false.
                switch (localFieldId) {
                    case 0 :
                        return onChangeIsNeedRecord((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                    case 1 :
                        return onChangeIsRecorded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                    case 2 :
                        return onChangeSnackCallType((androidx.lifecycle.MutableLiveData<com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType>) object, fieldId);
                    case 3 :
                        return onChangeIsRecording((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                    case 4 :
                        return onChangeIsTimeTextDark((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                    case 5 :
                        return onChangeIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                }
                return false;
            }
            /**
             * LiveData changes arrive with fieldId 0, so only then is bit 0x1 set and true
             * returned. Bit 0x1 feeds only recordButton's visibility.
             */
            public final boolean onChangeIsNeedRecord(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsNeedRecord, int fieldId) {
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * Bit 0x2 for id 1; it drives the visibility of deleteButton and playPauseButton
             * together.
             */
            public final boolean onChangeIsRecorded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRecorded, int fieldId) {
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * Bit 0x4 for id 2; it drives only timeText's visibility.
             */
            public final boolean onChangeSnackCallType(androidx.lifecycle.MutableLiveData<com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType> ViewModelSnackCallType, int fieldId) {
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * Bit 0x8 for id 3; it drives only recordButton's drawable.
             */
            public final boolean onChangeIsRecording(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRecording, int fieldId) {
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * Bit 0x10 for id 4; it drives only timeText's text color.
             */
            public final boolean onChangeIsTimeTextDark(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsTimeTextDark, int fieldId) {
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * Bit 0x20 for id 5; it drives only playPauseButton's drawable.
             */
            private boolean onChangeIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }

        @Override
        public void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Copying and zeroing the flags under the lock means a LiveData change or
                // setViewModel during this pass raises a fresh bit and schedules another pass
                // instead of being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
                    // Every result starts at a default of false, 0 or null. Each view write below
                    // is guarded by the same mask as the block that computes its value, so a
                    // default is never written unless its block ran.
                    int isNeedRecordViewVISIBLEViewGONE = 0;
                    int isRecordedViewVISIBLEViewGONE = 0;
                    boolean isRecorded = false;
                    com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType snackCallType = null;
                    java.lang.Boolean isRecording = null;
                    boolean androidxDatabindingViewDataBindingSafeUnboxIsRecording = false;
                    app.devicesetting.DeviceSettingViewModel viewModel = this.viewModel;
                    android.graphics.drawable.Drawable recordButtonAndroidDrawableIcRecordActiveRecordButtonComIxvonorElvoroUiFragmentRecordingSettingFragmentButtonRecordRecordButtonAndroidDrawableIcRecordInactiveRecordButton = null;
                    int timeTextViewGoneSnackCallTypeCustomViewVisible = 0;
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsTimeTextDark = null;
                    androidx.lifecycle.MutableLiveData<com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType> viewModelSnackCallType = null;
                    boolean viewModelIsTimeTextDarkAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTimeTextDark = false;
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRecording = null;
                    boolean isSnackCallTypeCustom = false;
                    int timeTextViewColorLightTextViewColorDarkText = 0;
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsNeedRecord = null;
                    android.graphics.drawable.Drawable playButtonAndroidDrawableIcPlayPlayScreenGroupPlayScreenSnackCallButtonComIxvonorElvoroUiFragmentRecordingSettingFragmentButtonPlaySnackCallButtonAndroidDrawableIcPausePlayScreenGroupPlayScreenSnackCallButtonPlaySnackCallButton = null;
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRecorded = null;
                    java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsRecorded = null;
                    java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsNeedRecord = null;
                    boolean androidxDatabindingViewDataBindingSafeUnboxIsNeedRecord = false;
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPlaying = null;
                    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlaying = false;

                    // 0xff is the union of the eight real bits, and every inner mask is a subset
                    // of it, so with none of them set nothing is read or written.
                    if ((dirtyFlags & 0xffL) != 0) {

                            // 0xc1 is invalidate-all 0x80, plus viewModel 0x40, plus isNeedRecord
                            // 0x1. The value is read from getAutoCalmLoadingLive().
                            if ((dirtyFlags & 0xc1L) != 0) {



                                    // read viewModel != null ? viewModel.isNeedRecord : null
                                    viewModelIsNeedRecord = (viewModel != null) ? viewModel.getAutoCalmLoadingLive() : null;
                                    // Registers, or replaces, the observer for id 0 so later
                                    // changes of this LiveData return through onFieldChange.
                                    // Passing null drops the previous registration.
                                    updateLiveDataRegistration(0, viewModelIsNeedRecord);
                            }


                            // Example: a value of TRUE gives VISIBLE. FALSE, a null value or no
                            // model gives GONE, which removes the record button from the layout
                            // rather than just hiding it.
                            if ((dirtyFlags & 0xc1L) != 0) {

                                        // read viewModel.isNeedRecord.getValue()
                                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsNeedRecord = (viewModelIsNeedRecord != null) ? viewModelIsNeedRecord.getValue() : null;

                                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNeedRecord.getValue())
                                        androidxDatabindingViewDataBindingSafeUnboxIsNeedRecord = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsNeedRecord);
                                // The branch taken is recorded only in the local copy of the
                                // flags; mDirtyFlags is not touched here.
                                if((dirtyFlags & 0xc1L) != 0) {
                                    if(androidxDatabindingViewDataBindingSafeUnboxIsNeedRecord) {
                                                dirtyFlags |= 0x800L;
                                    }
                                    else {
                                                dirtyFlags |= 0x400L;
                                    }
                                }


                                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNeedRecord.getValue()) ? View.VISIBLE : View.GONE
                                        isNeedRecordViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsNeedRecord) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                            }
                            // Worked case: if only id 1 changed, dirtyFlags is 0x2, so only this
                            // block, the following 0xc2 block and the 0xc2 write below run. A TRUE
                            // value makes both deleteButton and playPauseButton visible, while the
                            // other views keep their current state.
                            if ((dirtyFlags & 0xc2L) != 0) {



                                    // read viewModel != null ? viewModel.isRecorded : null
                                    viewModelIsRecorded = (viewModel != null) ? viewModel.getSnackCallDownloadLive() : null;
                                    // The isRecorded value comes from getSnackCallDownloadLive() and is
                                    // observed under id 1.
                                    updateLiveDataRegistration(1, viewModelIsRecorded);
                            }


                            if ((dirtyFlags & 0xc2L) != 0) {

                                        // read viewModel.isRecorded.getValue()
                                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsRecorded = (viewModelIsRecorded != null) ? viewModelIsRecorded.getValue() : null;

                                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRecorded.getValue())
                                        isRecorded = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRecorded);
                                if((dirtyFlags & 0xc2L) != 0) {
                                    if(isRecorded) {
                                                dirtyFlags |= 0x8000L;
                                    }
                                    else {
                                                dirtyFlags |= 0x4000L;
                                    }
                                }


                                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRecorded.getValue()) ? View.VISIBLE : View.GONE
                                        isRecordedViewVISIBLEViewGONE = ((isRecorded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                            }
                            if ((dirtyFlags & 0xc4L) != 0) {



                                    // read viewModel != null ? viewModel.snackCallType : null
                                    viewModelSnackCallType = (viewModel != null) ? viewModel.getSnackCallTypeLive() : null;
                                    updateLiveDataRegistration(2, viewModelSnackCallType);
                            }


                            // The value is compared by identity with SnackCallType.Custom. A null
                            // LiveData, a null value or any other constant therefore gives GONE
                            // for timeText.
                            if ((dirtyFlags & 0xc4L) != 0) {

                                        // read viewModel.snackCallType.getValue()
                                        snackCallType = (viewModelSnackCallType != null) ? viewModelSnackCallType.getValue() : null;


                                        // read viewModel.snackCallType.getValue() == com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType.Custom
                                        isSnackCallTypeCustom = snackCallType == com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType.Custom;
                                if((dirtyFlags & 0xc4L) != 0) {
                                    if(isSnackCallTypeCustom) {
                                                dirtyFlags |= 0x200L;
                                    }
                                    else {
                                                dirtyFlags |= 0x100L;
                                    }
                                }


                                        // read viewModel.snackCallType.getValue() == com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType.Custom ? View.VISIBLE : View.GONE
                                        timeTextViewGoneSnackCallTypeCustomViewVisible = ((isSnackCallTypeCustom) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                            }
                            if ((dirtyFlags & 0xc8L) != 0) {



                                    // read viewModel != null ? viewModel.isRecording : null
                                    viewModelIsRecording = (viewModel != null) ? viewModel.getDeviceNameLive() : null;
                                    updateLiveDataRegistration(3, viewModelIsRecording);
                            }


                            // safeUnbox maps a null value to false. A missing model or empty
                            // LiveData therefore selects the second of the two record drawables
                            // below, and TRUE the first.
                            if ((dirtyFlags & 0xc8L) != 0) {

                                        // read viewModel.isRecording.getValue()
                                        isRecording = (viewModelIsRecording != null) ? viewModelIsRecording.getValue() : null;

                                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRecording.getValue())
                                        androidxDatabindingViewDataBindingSafeUnboxIsRecording = androidx.databinding.ViewDataBinding.safeUnbox(isRecording);
                                if((dirtyFlags & 0xc8L) != 0) {
                                    if(androidxDatabindingViewDataBindingSafeUnboxIsRecording) {
                                                dirtyFlags |= 0x20000L;
                                    }
                                    else {
                                                dirtyFlags |= 0x10000L;
                                    }
                                }


                                        // drawable resource ids for the recording and idle states
                                        recordButtonAndroidDrawableIcRecordActiveRecordButtonComIxvonorElvoroUiFragmentRecordingSettingFragmentButtonRecordRecordButtonAndroidDrawableIcRecordInactiveRecordButton = ((androidxDatabindingViewDataBindingSafeUnboxIsRecording) ? (AppCompatResources.getDrawable(recordButton.getContext(), 2131231410)) : (AppCompatResources.getDrawable(recordButton.getContext(), 2131231405)));
                            }
                            if ((dirtyFlags & 0xd0L) != 0) {



                                    // read viewModel != null ? viewModel.isTimeTextDark : null
                                    viewModelIsTimeTextDark = (viewModel != null) ? viewModel.getAutoCalmBusyLive() : null;
                                    updateLiveDataRegistration(4, viewModelIsTimeTextDark);
                            }


                            // TRUE resolves app_dark_text and anything else, null included,
                            // resolves app_light_text, both through getColorFromResource on
                            // timeText.
                            if ((dirtyFlags & 0xd0L) != 0) {

                                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTimeTextDark.getValue())
                                        viewModelIsTimeTextDarkAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTimeTextDark = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsTimeTextDark != null) ? viewModelIsTimeTextDark.getValue() : null);
                                if((dirtyFlags & 0xd0L) != 0) {
                                    if(viewModelIsTimeTextDarkAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTimeTextDark) {
                                                dirtyFlags |= 0x80000L;
                                    }
                                    else {
                                                dirtyFlags |= 0x40000L;
                                    }
                                }



                                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTimeTextDark.getValue()) ? @color/app_dark_text : @color/app_light_text
                                        timeTextViewColorLightTextViewColorDarkText = ((viewModelIsTimeTextDarkAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsTimeTextDark) ? (getColorFromResource(timeText, R.color.app_dark_text)) : (getColorFromResource(timeText, R.color.app_light_text)));
                            }
                            if ((dirtyFlags & 0xe0L) != 0) {



                                    // read viewModel != null ? viewModel.isPlaying : null
                                    viewModelIsPlaying = (viewModel != null) ? viewModel.getSnackCallDoneLive() : null;
                                    updateLiveDataRegistration(5, viewModelIsPlaying);
                            }


                            // As with the record button, TRUE selects the first play drawable id
                            // and false or null the second.
                            if ((dirtyFlags & 0xe0L) != 0) {

                                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPlaying.getValue())
                                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlaying = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsPlaying != null) ? viewModelIsPlaying.getValue() : null);
                                if((dirtyFlags & 0xe0L) != 0) {
                                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlaying) {
                                                dirtyFlags |= 0x2000L;
                                    }
                                    else {
                                                dirtyFlags |= 0x1000L;
                                    }
                                }


                                        // drawable resource ids for the playing and stopped states
                                        playButtonAndroidDrawableIcPlayPlayScreenGroupPlayScreenSnackCallButtonComIxvonorElvoroUiFragmentRecordingSettingFragmentButtonPlaySnackCallButtonAndroidDrawableIcPausePlayScreenGroupPlayScreenSnackCallButtonPlaySnackCallButton = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlaying) ? (AppCompatResources.getDrawable(playPauseButton.getContext(), 2131231409)) : (AppCompatResources.getDrawable(playPauseButton.getContext(), 2131231408)));
                            }
                    }
            // Visibility and drawable for playPauseButton are written under different masks. A
            // change to id 1 leaves its drawable alone, and a change to id 5 leaves its visibility
            // alone.
            if ((dirtyFlags & 0xc2L) != 0) {

                    this.deleteButton.setVisibility(isRecordedViewVISIBLEViewGONE);
                    this.playPauseButton.setVisibility(isRecordedViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playPauseButton, playButtonAndroidDrawableIcPlayPlayScreenGroupPlayScreenSnackCallButtonComIxvonorElvoroUiFragmentRecordingSettingFragmentButtonPlaySnackCallButtonAndroidDrawableIcPausePlayScreenGroupPlayScreenSnackCallButtonPlaySnackCallButton);
            }
            // recordButton's drawable follows id 3 through mask 0xc8, while its visibility, set
            // next, follows id 0 through 0xc1. So either can change without touching the other.
            if ((dirtyFlags & 0xc8L) != 0) {

                    androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.recordButton, recordButtonAndroidDrawableIcRecordActiveRecordButtonComIxvonorElvoroUiFragmentRecordingSettingFragmentButtonRecordRecordButtonAndroidDrawableIcRecordInactiveRecordButton);
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    this.recordButton.setVisibility(isNeedRecordViewVISIBLEViewGONE);
            }
            // timeText's color depends on id 4 and its visibility on id 2, so each is rewritten
            // only when its own LiveData, the model or a full rebind is flagged.
            if ((dirtyFlags & 0xd0L) != 0) {

                    this.timeText.setTextColor(timeTextViewColorLightTextViewColorDarkText);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    this.timeText.setVisibility(timeTextViewGoneSnackCallTypeCustomViewVisible);
            }
        }
}
