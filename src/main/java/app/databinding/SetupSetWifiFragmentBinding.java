/*
 * Defines the abstract binding for the setup_set_wifi_fragment layout. It keeps final references
 * to the layout's title, message and reminder texts, next button, progress bar, success image and
 * loading views, plus one bindable SetupSetWifiViewModel. Its inflate and bind factories pass that
 * layout id to ViewDataBinding and cast the result to this type. They fill in DataBindingUtil's
 * default component when none is given, and setViewModel is left to the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CircularProgressBar;
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiViewModel;

public abstract class SetupSetWifiFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineHorizontal;
    @NonNull
    public final View loadingBg;
    @NonNull
    public final View loadingGuideline;
    @NonNull
    public final ImageView loadingOutsideBg;
    @NonNull
    public final MaterialButton nextBtn;
    @NonNull
    public final ImageView settingElvoroHintView;
    @NonNull
    public final CircularProgressBar settingProgress;
    @NonNull
    public final ImageView settingSuccessImage;
    @NonNull
    public final TextView setupMsgTextview;
    @NonNull
    public final TextView setupReminderTextview;
    @NonNull
    public final TextView setupTitleTextview;
    /**
     * Null until a view model is set; getViewModel returns it unchanged.
     */
    @Bindable
    public SetupSetWifiViewModel mViewModel;

    /**
     * Stores the views in the order the subclass passes them. _localFieldCount is handed to the
     * base class for its observable field slots.
     */
    public SetupSetWifiFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline guidelineHorizontal, View loadingBg, View loadingGuideline, ImageView loadingOutsideBg,
        MaterialButton nextBtn, ImageView settingElvoroHintView, CircularProgressBar settingProgress,
        ImageView settingSuccessImage, TextView setupMsgTextview, TextView setupReminderTextview,
        TextView setupTitleTextview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineHorizontal = guidelineHorizontal;
        this.loadingBg = loadingBg;
        this.loadingGuideline = loadingGuideline;
        this.loadingOutsideBg = loadingOutsideBg;
        this.nextBtn = nextBtn;
        this.settingElvoroHintView = settingElvoroHintView;
        this.settingProgress = settingProgress;
        this.settingSuccessImage = settingSuccessImage;
        this.setupMsgTextview = setupMsgTextview;
        this.setupReminderTextview = setupReminderTextview;
        this.setupTitleTextview = setupTitleTextview;
    }

    public abstract void setViewModel(@Nullable SetupSetWifiViewModel viewModel);

    @Nullable
    public SetupSetWifiViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * No parent and no attachment; the default component is used.
     */
    @NonNull
    public static SetupSetWifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent true adds the new root to root; false uses root only for layout parameters.
     */
    @NonNull
    public static SetupSetWifiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path ends here or in the next method, with the layout id fixed to
     * setup_set_wifi_fragment so the cast matches.
     */
    @Deprecated
    @NonNull
    public static SetupSetWifiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToParent, @Nullable Object bindingComponent) {
        return (SetupSetWifiFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.setup_set_wifi_fragment, root, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SetupSetWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (SetupSetWifiFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.setup_set_wifi_fragment, null, false, bindingComponent);
    }

    /**
     * view must be the root of a setup_set_wifi_fragment layout for the cast to hold.
     */
    public static SetupSetWifiFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SetupSetWifiFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SetupSetWifiFragmentBinding)bind(bindingComponent, view, R.layout.setup_set_wifi_fragment);
    }
}
