/*
 * Exposes the views of the login_before_fragment layout as final fields, along with one bindable
 * LoginViewModel. The constructor stores each view it receives once, and setLoginViewModel is
 * abstract, so a concrete subclass decides how the view model reaches the views. The inflate and
 * bind overloads without a component argument supply DataBindingUtil.getDefaultComponent(). They
 * forward to the overloads that call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.login_before_fragment.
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
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.login.LoginViewModel;

@SuppressWarnings("unused")
public abstract class LoginBeforeFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView hintTextview;

    @NonNull
    public final Guideline horizontalGuideline;

    @NonNull
    public final TextView signInTextview;

    @NonNull
    public final MaterialButton signUpBtn;

    @NonNull
    public final ImageView welcomeElvoroLogo;

    @NonNull
    public final ImageView welcomePetView;

    @NonNull
    public final ImageView yellowBg;

    /**
     * Null until a view model is stored, and getLoginViewModel returns it without any check.
     */
    @Bindable
    public LoginViewModel loginViewModel;

    /**
     * Views are assigned by position. Three parameters are ImageViews and two are TextViews, so a
     * swapped argument in the caller compiles but puts the wrong view in a field.
     */
    public LoginBeforeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView hintTextview, Guideline horizontalGuideline, TextView signInTextview, MaterialButton signUpBtn, ImageView welcomeElvoroLogo, ImageView welcomePetView, ImageView yellowBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTextview = hintTextview;
        this.horizontalGuideline = horizontalGuideline;
        this.signInTextview = signInTextview;
        this.signUpBtn = signUpBtn;
        this.welcomeElvoroLogo = welcomeElvoroLogo;
        this.welcomePetView = welcomePetView;
        this.yellowBg = yellowBg;
    }

    /**
     * Null is accepted, and a concrete subclass chooses how the new value is applied to the views.
     */
    public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

    @Nullable
    public LoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    @NonNull
    public static LoginBeforeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static LoginBeforeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot true adds the new tree to root, while false uses root only for
        // layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static LoginBeforeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.login_before_fragment, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static LoginBeforeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root, the top element's layout_ attributes are ignored until the view is
        // added to a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.login_before_fragment, null, false, component);
    }

    public static LoginBeforeFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static LoginBeforeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to be the root of an already inflated login_before_fragment tree, because
        // the lookup goes by that layout id.
        return (LoginBeforeFragmentBinding) ViewDataBinding.bind(component, view, R.layout.login_before_fragment);
    }

}
