/*
 * Holds final references to the views of R.layout.fragment_diary_player: a SurfaceView, four
 * ImageViews, two TextViews, a SeekBar, a Guideline, two ConstraintLayouts and an ImageButton. It
 * also holds a bindable DailyDiaryViewModel. Each static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. That call returns
 * the binding tied to the layout, which is cast to this type. The subclass tied to the layout
 * supplies setViewModel.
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

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel;

public abstract class DiaryPlayerFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout controlLayout;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ImageView pauseBtn;

    @NonNull
    public final ImageView playBtn;

    @NonNull
    public final Guideline playHorizontalGuideline;

    @NonNull
    public final SurfaceView playerView;

    @NonNull
    public final TextView playtimeTextview;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final ImageView seekBackwardBtn;

    @NonNull
    public final ImageView seekForwardBtn;

    @NonNull
    public final TextView totalTimeTextview;

    @NonNull
    public final ImageButton videoCloseBtn;

    @Bindable
    public DailyDiaryViewModel mViewModel;

    /**
     * Views are assigned to fields by position, and several parameters share a type: two
     * ConstraintLayouts, four ImageViews and two TextViews. Passing them in another order still
     * compiles but wires the wrong views. _localFieldCount goes to the superclass, which sizes its
     * table of observed fields with it.
     */
    public DiaryPlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout controlLayout, ConstraintLayout mainLayout, ImageView pauseBtn,
        ImageView playBtn, Guideline playHorizontalGuideline, SurfaceView playerView,
        TextView playtimeTextview, SeekBar progressBar, ImageView seekBackwardBtn,
        ImageView seekForwardBtn, TextView totalTimeTextview, ImageButton videoCloseBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlLayout = controlLayout;
        this.mainLayout = mainLayout;
        this.pauseBtn = pauseBtn;
        this.playBtn = playBtn;
        this.playHorizontalGuideline = playHorizontalGuideline;
        this.playerView = playerView;
        this.playtimeTextview = playtimeTextview;
        this.progressBar = progressBar;
        this.seekBackwardBtn = seekBackwardBtn;
        this.seekForwardBtn = seekForwardBtn;
        this.totalTimeTextview = totalTimeTextview;
        this.videoCloseBtn = videoCloseBtn;
    }

    /**
     * Abstract here, so the layout's concrete subclass decides how a new view-model is stored and
     * when a rebind follows.
     */
    public abstract void setViewModel(@Nullable DailyDiaryViewModel viewModel);

    @Nullable
    public DailyDiaryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DiaryPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Trace: inflate(inflater) adds DataBindingUtil's default component and calls the
        // two-argument overload. That overload reaches inflateInternal with a null parent and
        // attachToRoot false, so the new view is left detached from any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiaryPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (DiaryPlayerFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_diary_player, null, false, component);
    }

    @NonNull
    public static DiaryPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiaryPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated view is added to root. With
        // false, root is used only for context and layout parameters.
        return (DiaryPlayerFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_diary_player, root, attachToRoot, component);
    }

    public static DiaryPlayerFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiaryPlayerFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds views that were already inflated instead of creating new ones. The cast holds only
        // if the view was inflated from fragment_diary_player.
        return (DiaryPlayerFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_diary_player);
    }
}
