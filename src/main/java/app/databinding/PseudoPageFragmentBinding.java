/*
 * Abstract binding for the pseudo page fragment layout, carrying one bindable view-model field and
 * no view fields beyond the root. Subclasses must implement setPseudoViewModel, while
 * getPseudoViewModel simply returns the stored field. The static factories either inflate
 * pseudo_page_fragment or bind an existing view: overloads without a component supply
 * DataBindingUtil's default component and forward to the deprecated overloads, which call into
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import app.navigation2.PseudoPageViewModel;

public abstract class PseudoPageFragmentBinding extends ViewDataBinding {

            @Bindable
            public PseudoPageViewModel mPseudoViewModel;
        /**
         * No view references are passed up because the layout maps none besides the root.
         */
        public PseudoPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount
            );
        }
        /**
         * Left abstract so that each concrete binding decides how storing the model interacts with
         * its own dirty flags.
         */
        public abstract void setPseudoViewModel(@Nullable PseudoPageViewModel view_model);

        @Nullable
        public PseudoPageViewModel getPseudoViewModel() {
            return mPseudoViewModel;
        }

        @androidx.annotation.NonNull
    public static PseudoPageFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the XML layout params of the root are not
        // applied against a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static PseudoPageFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
            @androidx.annotation.NonNull
        public static PseudoPageFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                @Nullable android.view.ViewGroup root, boolean attachToRoot,
                @Nullable Object bindingComponent){
            // inflateInternal inflates the fixed layout id and returns the binding created for it,
            // typed to this class.
            return ViewDataBinding.<PseudoPageFragmentBinding>inflateInternal(inflater,
                    R.layout.pseudo_page_fragment, root, attachToRoot, bindingComponent);
        }
    @Deprecated
            @androidx.annotation.NonNull
        public static PseudoPageFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                @Nullable Object bindingComponent){
            // null and false make this the detached form of the four-argument overload.
            return ViewDataBinding.<PseudoPageFragmentBinding>inflateInternal(inflater,
                    R.layout.pseudo_page_fragment, null, false, bindingComponent);
        }
        public static PseudoPageFragmentBinding bind(@androidx.annotation.NonNull View view) {
            // Binds a view that already exists instead of inflating a new one, using the default
            // component.
            return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
            public static PseudoPageFragmentBinding bind(@androidx.annotation.NonNull View view,
          @Nullable Object bindingComponent) {
            // The layout id tells the lookup which layout the view was inflated from. The result
            // is cast to this abstract type.
            return (PseudoPageFragmentBinding)bind(bindingComponent, view, R.layout.pseudo_page_fragment);
        }
}
