/*
 * Holds the two views of R.layout.live_training_fragment: a media3 PlayerView and an ImageButton.
 * It declares no bindable variable. The static factories inflate that layout or bind an existing
 * view of it through ViewDataBinding, using the default component unless one is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.ixvonor.elvoro.R;

public abstract class LiveTrainingFragmentBinding extends ViewDataBinding {

    /**
     * PlayerView here is the media3 UI class, not an android.view type. A player has to be
     * attached to it elsewhere before it shows video.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageButton videoCloseBtn;

    /**
     * The two views differ in type, so the compiler rejects a swapped argument order.
     */
    public LiveTrainingFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, PlayerView playerView, ImageButton videoCloseBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.videoCloseBtn = videoCloseBtn;
    }

    @NonNull
    public static LiveTrainingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with DataBindingUtil's default component. The chained call inflates with no
        // parent and attachToRoot false, leaving the view detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveTrainingFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (LiveTrainingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.live_training_fragment, null, false, component);
    }

    @NonNull
    public static LiveTrainingFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveTrainingFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the caller's root and attachToRoot through, so with true the new tree is already
        // added to root on return.
        return (LiveTrainingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.live_training_fragment, root, attachToRoot, component);
    }

    public static LiveTrainingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveTrainingFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a live_training_fragment hierarchy, or the cast to this
        // type fails.
        return (LiveTrainingFragmentBinding) ViewDataBinding.bind(component, view, R.layout.live_training_fragment);
    }
}
