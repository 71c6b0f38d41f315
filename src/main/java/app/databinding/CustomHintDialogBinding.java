/*
 * Declares the view handles and one bindable center-alignment flag for the dialog_custom_hint
 * layout, and leaves the work of pushing values into views to a concrete subclass through the
 * abstract setter. Instances come only from the static inflate and bind factories, and all of them
 * end in ViewDataBinding with that layout id. The overloads without a component argument fill in
 * DataBindingUtil's default component. The constructor hands the binding component, root and
 * observed-field count to ViewDataBinding and stores each view in a final field, so the views are
 * fixed once the binding is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class CustomHintDialogBinding extends ViewDataBinding {

    @NonNull
    public final View buttonGuideLine;
    @NonNull
    public final MaterialButton chatBtn;
    @NonNull
    public final ConstraintLayout customDialogContentConstraint;
    @NonNull
    public final ConstraintLayout customDialogImageConstraint;
    @NonNull
    public final Group faqBottomGroup;
    @NonNull
    public final TextView faqBtn;
    @NonNull
    public final ImageButton hintBackImage;
    @Nullable
    public final ImageButton hintBackImageAcross;
    @NonNull
    public final ImageView hintImage;
    @NonNull
    public final TextView hintTextview;
    @Nullable
    public final Guideline horizontalGuideline;
    @NonNull
    public final TextView messageTextview;
    @NonNull
    public final TextView negativeTextview;
    @Nullable
    public final MaterialButton neutralBtn;
    @NonNull
    public final TextView neutralTextview;
    @NonNull
    public final TextView positiveTextview;
    @NonNull
    public final Barrier textHorizontalBarrier;
    @NonNull
    public final TextView titleTextview;
    @NonNull
    public final View topBackground;
    @NonNull
    public final MaterialButton tryAgainBtn;
    @NonNull
    public final TextView weakWifiTextview;
    /**
     * Written only through setIsAlignCenter in a subclass. It is null until set.
     */
    @Bindable
    public Boolean mIsAlignCenter;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass tracks. A
     * subclass must pass the views in this exact parameter order, since each argument is stored in
     * the field of the same name.
     */
    public CustomHintDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View buttonGuideLine, MaterialButton chatBtn, ConstraintLayout customDialogContentConstraint, ConstraintLayout customDialogImageConstraint, Group faqBottomGroup, TextView faqBtn, ImageButton hintBackImage, ImageButton hintBackImageAcross, ImageView hintImage, TextView hintTextview, Guideline horizontalGuideline, TextView messageTextview, TextView negativeTextview, MaterialButton neutralBtn, TextView neutralTextview, TextView positiveTextview, Barrier textHorizontalBarrier, TextView titleTextview, View topBackground, MaterialButton tryAgainBtn, TextView weakWifiTextview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonGuideLine = buttonGuideLine;
        this.chatBtn = chatBtn;
        this.customDialogContentConstraint = customDialogContentConstraint;
        this.customDialogImageConstraint = customDialogImageConstraint;
        this.faqBottomGroup = faqBottomGroup;
        this.faqBtn = faqBtn;
        this.hintBackImage = hintBackImage;
        this.hintBackImageAcross = hintBackImageAcross;
        this.hintImage = hintImage;
        this.hintTextview = hintTextview;
        this.horizontalGuideline = horizontalGuideline;
        this.messageTextview = messageTextview;
        this.negativeTextview = negativeTextview;
        this.neutralBtn = neutralBtn;
        this.neutralTextview = neutralTextview;
        this.positiveTextview = positiveTextview;
        this.textHorizontalBarrier = textHorizontalBarrier;
        this.titleTextview = titleTextview;
        this.topBackground = topBackground;
        this.tryAgainBtn = tryAgainBtn;
        this.weakWifiTextview = weakWifiTextview;
    }

    /**
     * Has no body here; the subclass decides how the value reaches the views, and getIsAlignCenter
     * reads back whatever it stored in mIsAlignCenter.
     */
    public abstract void setIsAlignCenter(@Nullable Boolean isAlignCenter);

    @Nullable
    public Boolean getIsAlignCenter() {
        return mIsAlignCenter;
    }

    @NonNull
    public static CustomHintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component; when
        // attachToRoot is true the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument form, which inflates with no parent and without attaching,
        // so the caller must add the root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CustomHintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates dialog_custom_hint and returns the binding for that layout,
        // typed as this class.
        return ViewDataBinding.<CustomHintDialogBinding>inflateInternal(inflater, R.layout.dialog_custom_hint,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CustomHintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater ignores the layout_ attributes of the root element.
        return ViewDataBinding.<CustomHintDialogBinding>inflateInternal(inflater, R.layout.dialog_custom_hint, null, false, component);
    }

    public static CustomHintDialogBinding bind(@NonNull View view) {
        // Wraps a view already inflated from dialog_custom_hint, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomHintDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this class, so view must have been inflated from
        // dialog_custom_hint; a view from another layout can make the cast fail.
        return (CustomHintDialogBinding)bind(component, view, R.layout.dialog_custom_hint);
    }
}
