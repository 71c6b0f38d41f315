/*
 * Gives typed access to the four views of the account_fragment layout and to one bindable
 * AccountViewModel, and supplies static factories that either inflate that layout or attach to a
 * view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.account_fragment, and the object returned is a concrete
 * subclass cast to this type. The model is stored through the abstract setter that subclass
 * implements and read back through the getter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import app.account.AccountViewModel;

// account_fragment.xml
public abstract class AccountFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.ixvonor.elvoro.ui.custom.CustomLabel accountLabel;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline horizontalGuideline;
    @NonNull
    public final com.google.android.material.button.MaterialButton logoutBtn;
    @NonNull
    public final com.ixvonor.elvoro.ui.custom.CustomLabel twoStepLabel;
    // variables
    @Bindable
    public AccountViewModel mAccountViewModel;

    /**
     * Subclasses pass the views by position, so the argument order must stay aligned with the
     * field assignments below.
     */
    public AccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ixvonor.elvoro.ui.custom.CustomLabel accountLabel
        , androidx.constraintlayout.widget.Guideline horizontalGuideline
        , com.google.android.material.button.MaterialButton logoutBtn
        , com.ixvonor.elvoro.ui.custom.CustomLabel twoStepLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountLabel = accountLabel;
        this.horizontalGuideline = horizontalGuideline;
        this.logoutBtn = logoutBtn;
        this.twoStepLabel = twoStepLabel;
    }

    /**
     * Left abstract so the concrete binding controls how storing a new model triggers a rebind.
     */
    public abstract void setAccountViewModel(@Nullable AccountViewModel AccountViewModel);
    /**
     * Returns null until a model has been set.
     */
    @Nullable
    public AccountViewModel getAccountViewModel() {
        return mAccountViewModel;
    }

    @NonNull
    public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (AccountFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_fragment, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (AccountFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_fragment, root, attachToRoot, bindingComponent);
    }
    public static AccountFragmentBinding bind(@NonNull View view) {
        // Only a root view of an inflated account_fragment layout works here, since the layout id
        // chooses the binding class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AccountFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AccountFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.account_fragment);
    }
}
