/*
 * Declares the views of the cat onboarding item layout, together with three nullable Integer
 * variables: step count, selected step and intro step. The concrete binding implements the
 * abstract setters, while the getters here read the backing fields directly. A getter therefore
 * returns null until the implementation stores a value into its field. The static inflate and bind
 * overloads resolve R.layout.setup_onboarding_item_cat through ViewDataBinding. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * A data binding class for the setup_onboarding_item_cat layout.
 */
@SuppressWarnings("unused")
public abstract class SetupOnboardingItemCatBinding extends ViewDataBinding {
    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.Group catStep2ImageGroup;

    @NonNull
    public final TextView introTitle;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainLayout;

    @NonNull
    public final com.google.android.material.button.MaterialButton onboardingContinueBtn;

    @NonNull
    public final android.widget.ImageView onboardingImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout onboardingImageContainer;

    @NonNull
    public final TextView onboardingStepSubtitle;

    @NonNull
    public final TextView onboardingStepTitle;

    @NonNull
    public final android.widget.ImageView step2FeatherWandImage;

    @NonNull
    public final TextView step2ToyText;

    @NonNull
    public final android.widget.ImageView step2TreatsImage;

    @NonNull
    public final TextView step2TreatsText;

    @NonNull
    public final TextView step2WandText;

    @NonNull
    public final TextView stepProgressCount;

    @NonNull
    public final android.widget.LinearLayout stepProgressLayout;

    @Bindable
    public Integer mStepCount;

    /**
     * Backing field for getSelectedStep; null until a value is stored.
     */
    @Bindable
    public Integer mSelectedStep;

    @NonNull
    public final ProgressBar stepProgressbar;

    @NonNull
    public final Guideline upperTitleGuideline;

    @NonNull
    public final Guideline verticalGuideline;

    /**
     * Backing field for getIntroStep; null until a value is stored.
     */
    @Bindable
    public Integer mIntroStep;

    /**
     * Views arrive in alphabetical parameter order and are stored unchanged. The three Integer
     * variables are not parameters and start as null.
     */
    public SetupOnboardingItemCatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline bottomGuideline, androidx.constraintlayout.widget.Group catStep2ImageGroup,
        TextView introTitle, androidx.constraintlayout.widget.ConstraintLayout mainLayout,
        com.google.android.material.button.MaterialButton onboardingContinueBtn,
        android.widget.ImageView onboardingImage,
        androidx.constraintlayout.widget.ConstraintLayout onboardingImageContainer,
        TextView onboardingStepSubtitle, TextView onboardingStepTitle,
        android.widget.ImageView step2FeatherWandImage, TextView step2ToyText,
        android.widget.ImageView step2TreatsImage, TextView step2TreatsText,
        TextView step2WandText, TextView stepProgressCount,
        android.widget.LinearLayout stepProgressLayout, ProgressBar stepProgressbar,
        Guideline upperTitleGuideline, Guideline verticalGuideline) {
        // Must run first; the local field count passes through to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.catStep2ImageGroup = catStep2ImageGroup;
        this.introTitle = introTitle;
        this.mainLayout = mainLayout;
        this.onboardingContinueBtn = onboardingContinueBtn;
        this.onboardingImage = onboardingImage;
        this.onboardingImageContainer = onboardingImageContainer;
        this.onboardingStepSubtitle = onboardingStepSubtitle;
        this.onboardingStepTitle = onboardingStepTitle;
        this.step2FeatherWandImage = step2FeatherWandImage;
        this.step2ToyText = step2ToyText;
        this.step2TreatsImage = step2TreatsImage;
        this.step2TreatsText = step2TreatsText;
        this.step2WandText = step2WandText;
        this.stepProgressCount = stepProgressCount;
        this.stepProgressLayout = stepProgressLayout;
        this.stepProgressbar = stepProgressbar;
        this.upperTitleGuideline = upperTitleGuideline;
        this.verticalGuideline = verticalGuideline;
    }

    /**
     * Abstract so the concrete binding decides how a new value is stored and rebound. getStepCount
     * reflects only what that implementation writes into mStepCount.
     */
    public abstract void setStepCount(@Nullable Integer stepCount);

    @Nullable
    public Integer getStepCount() {
        return mStepCount;
    }

    /**
     * Implemented by the concrete binding; the getter below shows the value only once the
     * implementation stores it in mSelectedStep.
     */
    public abstract void setSelectedStep(@Nullable Integer selectedStep);

    @Nullable
    public Integer getSelectedStep() {
        return mSelectedStep;
    }

    /**
     * Implemented by the concrete binding; null is allowed as an argument, per the annotation.
     */
    public abstract void setIntroStep(@Nullable Integer introStep);

    @Nullable
    public Integer getIntroStep() {
        return mIntroStep;
    }

    @NonNull
    public static SetupOnboardingItemCatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupOnboardingItemCatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SetupOnboardingItemCatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Shared end point of the inflate overloads that take a parent; returns the binding typed
        // by the explicit type argument.
        return ViewDataBinding.<SetupOnboardingItemCatBinding>inflateInternal(inflater, R.layout.setup_onboarding_item_cat, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SetupOnboardingItemCatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached: root null and attachToRoot false.
        return ViewDataBinding.<SetupOnboardingItemCatBinding>inflateInternal(inflater, R.layout.setup_onboarding_item_cat, null, false, component);
    }

    /**
     * Binds an existing view of this layout with the default component.
     */
    public static SetupOnboardingItemCatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SetupOnboardingItemCatBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Passes this layout id so the library builds the matching binding, then casts it to this
        // type.
        return (SetupOnboardingItemCatBinding)bind(component, view, R.layout.setup_onboarding_item_cat);
    }
}
