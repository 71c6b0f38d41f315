/*
 * Gives typed access to the ten views of setup_get_start_fragment (five MaterialButtons, three
 * TextViews, an ImageView and a Guideline) plus one bindable SetupGetStartViewModel. Static
 * factories either inflate the layout or attach to a root already inflated from it, ending in
 * ViewDataBinding calls with R.layout.setup_get_start_fragment and casting the result to this
 * type. The model is stored through the abstract setter a subclass implements and read back
 * through getStartViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import app.setup.SetupGetStartViewModel;

// setup_get_start_fragment.xml
public abstract class SetupGetStartFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton startChatBtn;
    @NonNull
    public final com.google.android.material.button.MaterialButton startContinueBtn;
    @NonNull
    public final TextView startFaqBtn;
    @NonNull
    public final android.widget.ImageView startImageview;
    @NonNull
    public final TextView startMsg;
    @NonNull
    public final com.google.android.material.button.MaterialButton startNegativeBtn;
    @NonNull
    public final com.google.android.material.button.MaterialButton startPositiveBtn;
    @NonNull
    public final TextView startTitle;
    @NonNull
    public final com.google.android.material.button.MaterialButton startTryAgain;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline horizontalGuideline;
    // variables
    @Bindable
    public SetupGetStartViewModel mStartViewModel;

    /**
     * Parameter names differ from the fields they fill, for example getStartChatBtn goes to
     * startChatBtn and horizontalGuideline1 to horizontalGuideline; only position matters to
     * subclasses.
     */
    public SetupGetStartFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton getStartChatBtn
        , com.google.android.material.button.MaterialButton getStartContinueBtn
        , TextView getStartFaqBtn
        , android.widget.ImageView getStartImageview
        , TextView getStartMsg
        , com.google.android.material.button.MaterialButton getStartNegativeBtn
        , com.google.android.material.button.MaterialButton getStartPositiveBtn
        , TextView getStartTitle
        , com.google.android.material.button.MaterialButton getStartTryAgain
        , androidx.constraintlayout.widget.Guideline horizontalGuideline1
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments follow parameter order one to one, so a subclass must list views in exactly
        // this sequence; several share MaterialButton or TextView and would still compile if
        // swapped.
        this.startChatBtn = getStartChatBtn;
        this.startContinueBtn = getStartContinueBtn;
        this.startFaqBtn = getStartFaqBtn;
        this.startImageview = getStartImageview;
        this.startMsg = getStartMsg;
        this.startNegativeBtn = getStartNegativeBtn;
        this.startPositiveBtn = getStartPositiveBtn;
        this.startTitle = getStartTitle;
        this.startTryAgain = getStartTryAgain;
        this.horizontalGuideline = horizontalGuideline1;
    }

    /**
     * Abstract so the concrete binding decides how a new model marks its bindings dirty.
     */
    public abstract void setStartViewModel(@Nullable SetupGetStartViewModel StartViewModel);
    /**
     * Returns null until a model has been set through setStartViewModel.
     */
    @Nullable
    public SetupGetStartViewModel getStartViewModel() {
        return mStartViewModel;
    }

    @NonNull
    public static SetupGetStartFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetupGetStartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false; the caller attaches the returned root
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SetupGetStartFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Deprecated overloads take the component explicitly; the non-deprecated ones supply
        // DataBindingUtil's default.
        return (SetupGetStartFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.setup_get_start_fragment, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static SetupGetStartFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (SetupGetStartFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.setup_get_start_fragment, root, attachToRoot, bindingComponent);
    }
    public static SetupGetStartFragmentBinding bind(@NonNull View view) {
        // Only a root view inflated from setup_get_start_fragment works, since its layout id
        // selects the binding subclass.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SetupGetStartFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SetupGetStartFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.setup_get_start_fragment);
    }
}
