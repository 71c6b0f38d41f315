/*
 * Exposes the views of R.layout.faas_fragment to a fragment: five TextViews, two edit fields, an
 * image, a button, a scroll view, a ConstraintLayout Group, a Guideline and a plain View. It also
 * exposes a bindable FaasViewModel. Callers either inflate a fresh view tree or attach to an
 * existing one through the static factories. The non-deprecated overloads forward to the
 * deprecated ones with DataBindingUtil's default component. Those then call into ViewDataBinding
 * with the faas_fragment layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.faas.FaasViewModel;
import com.ixvonor.elvoro.util.widget.KeepEndEditText;

public abstract class FaasFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView countryCodeText;

    @NonNull
    public final View countrySelectView;

    @NonNull
    public final TextView editErrorHintText;

    @NonNull
    public final TextView editErrorMsgText;

    /**
     * A ConstraintLayout Group applies visibility and elevation to all the views it references at
     * once. Hiding errorGroup therefore hides every view it lists together.
     */
    @NonNull
    public final Group errorGroup;

    @NonNull
    public final MaterialButton faasConfirmBtn;

    @NonNull
    public final TextView faasHintText;

    @NonNull
    public final ScrollView faasScrollView;

    @NonNull
    public final TextView faasTitleText;

    @NonNull
    public final AppCompatEditText flagEditText;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final KeepEndEditText phoneEditText;

    @NonNull
    public final Guideline verticalGuideline;

    /**
     * Read back unchanged by getViewModel. It stays null until the view-model is assigned through
     * the subclass's setViewModel.
     */
    @Bindable
    public FaasViewModel mViewModel;

    /**
     * Thirteen views are stored by parameter position. Five of them are TextViews, and one is a
     * plain View, so a reordered call would still compile yet swap which text each field points
     * to. The count passed to super sets how many observable fields the binding tracks.
     */
    public FaasFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView countryCodeText, View countrySelectView, TextView editErrorHintText,
        TextView editErrorMsgText, Group errorGroup, MaterialButton faasConfirmBtn,
        TextView faasHintText, ScrollView faasScrollView, TextView faasTitleText,
        AppCompatEditText flagEditText, ImageView flagImage, KeepEndEditText phoneEditText,
        Guideline verticalGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryCodeText = countryCodeText;
        this.countrySelectView = countrySelectView;
        this.editErrorHintText = editErrorHintText;
        this.editErrorMsgText = editErrorMsgText;
        this.errorGroup = errorGroup;
        this.faasConfirmBtn = faasConfirmBtn;
        this.faasHintText = faasHintText;
        this.faasScrollView = faasScrollView;
        this.faasTitleText = faasTitleText;
        this.flagEditText = flagEditText;
        this.flagImage = flagImage;
        this.phoneEditText = phoneEditText;
        this.verticalGuideline = verticalGuideline;
    }

    /**
     * The subclass tied to faas_fragment implements this. Calling it with null is allowed by the
     * annotation.
     */
    public abstract void setViewModel(@Nullable FaasViewModel viewModel);

    @Nullable
    public FaasViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FaasFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component. The result is a detached view tree, because the
        // chained call passes a null parent and attachToRoot false to inflateInternal.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FaasFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FaasFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.faas_fragment, null, false, component);
    }

    @NonNull
    public static FaasFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same chain as the one-argument form, but the caller's root and attachToRoot are kept.
        // With attachToRoot true the new views are added to root before returning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FaasFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FaasFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.faas_fragment, root, attachToRoot, component);
    }

    public static FaasFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaasFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Works on a view hierarchy already inflated from faas_fragment. A view from any other
        // layout does not produce this binding type, so the cast fails.
        return (FaasFragmentBinding) ViewDataBinding.bind(component, view, R.layout.faas_fragment);
    }
}
