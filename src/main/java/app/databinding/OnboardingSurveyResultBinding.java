/*
 * Declares the view fields of the survey result layout and the static entry points that produce a
 * binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.view_onboarding_survey_result. Every bind overload ends in ViewDataBinding.bind with
 * the same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete binding created there fills the fields
 * through the constructor, and since they are final, the set of views stays fixed for the
 * binding's lifetime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * A data binding class for the view_onboarding_survey_result layout.
 */
@SuppressWarnings("unused")
public abstract class OnboardingSurveyResultBinding extends ViewDataBinding {
    @NonNull
    public final ImageView chooseNoImage;

    @NonNull
    public final TextView chooseNoTextview;

    @NonNull
    public final ImageView chooseYesImage;

    @NonNull
    public final TextView chooseYesTextview;

    @NonNull
    public final Guideline horizontalGuideline50;

    @NonNull
    public final TextView laterHintBtn;

    @NonNull
    public final Button resultConfirmBtn;

    @NonNull
    public final Group resultFalseGroup;

    @NonNull
    public final ImageView resultImage;

    @NonNull
    public final TextView resultSubtitle;

    @NonNull
    public final TextView resultTitle;

    @NonNull
    public final Group resultTrueGroup;

    @NonNull
    public final Group surveyGroup;

    @NonNull
    public final TextView surveyTitle;

    /**
     * Each view argument is stored unchanged in its field. The argument resultTureGroup is stored
     * in resultTrueGroup.
     */
    public OnboardingSurveyResultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView chooseNoImage, TextView chooseNoTextview,
        ImageView chooseYesImage, TextView chooseYesTextview, Guideline horizontalGuideline50,
        TextView laterHintBtn, Button resultConfirmBtn, Group resultFalseGroup,
        ImageView resultImage, TextView resultSubtitle, TextView resultTitle, Group resultTureGroup,
        Group surveyGroup, TextView surveyTitle) {
        // Hands the component, the root and the local field count to ViewDataBinding before any
        // field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseNoImage = chooseNoImage;
        this.chooseNoTextview = chooseNoTextview;
        this.chooseYesImage = chooseYesImage;
        this.chooseYesTextview = chooseYesTextview;
        this.horizontalGuideline50 = horizontalGuideline50;
        this.laterHintBtn = laterHintBtn;
        this.resultConfirmBtn = resultConfirmBtn;
        this.resultFalseGroup = resultFalseGroup;
        this.resultImage = resultImage;
        this.resultSubtitle = resultSubtitle;
        this.resultTitle = resultTitle;
        this.resultTrueGroup = resultTureGroup;
        this.surveyGroup = surveyGroup;
        this.surveyTitle = surveyTitle;
    }

    @NonNull
    public static OnboardingSurveyResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnboardingSurveyResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OnboardingSurveyResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument types the returned binding; no cast is needed here.
        return ViewDataBinding.<OnboardingSurveyResultBinding>inflateInternal(inflater, R.layout.view_onboarding_survey_result, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static OnboardingSurveyResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached from any parent: root is null and attachToRoot is false.
        return ViewDataBinding.<OnboardingSurveyResultBinding>inflateInternal(inflater, R.layout.view_onboarding_survey_result, null, false, component);
    }

    /**
     * For a view already inflated from this layout; uses the default component.
     */
    public static OnboardingSurveyResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnboardingSurveyResultBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Passes this layout id so the library builds the binding for it, then casts the result to
        // this type.
        return (OnboardingSurveyResultBinding)bind(component, view, R.layout.view_onboarding_survey_result);
    }
}
