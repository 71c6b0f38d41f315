/*
 * Abstract binding whose layout is smart_alert_fragment. It exposes one ComposeView as a final
 * field and one bindable view-model field. The constructor stores the ComposeView supplied by a
 * subclass, and setViewModel is left for that subclass to implement, while getViewModel returns
 * the stored field. The static factories inflate that layout or bind an existing view: overloads
 * without a component fill in DataBindingUtil's default component and forward to the deprecated
 * overloads, which call into ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.settings.setting_smart_alert.SoldeNorViewModel;

public abstract class SoldeNorFragmentBinding extends ViewDataBinding {

            @Bindable
            public SoldeNorViewModel mViewModel;
    @androidx.annotation.NonNull
        public final ComposeView soldeNorComposeView;
        /**
         * A subclass passes the ComposeView it has already cast from its bindings array.
         */
        public SoldeNorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
                , ComposeView soldeNorComposeView
        ) {
            super(_bindingComponent, _root, _localFieldCount
                );
            this.soldeNorComposeView = soldeNorComposeView;
        }
        /**
         * Abstract so that the concrete binding controls how storing the model affects its rebind
         * state.
         */
        public abstract void setViewModel(@Nullable SoldeNorViewModel view_model);

        @Nullable
        public SoldeNorViewModel getViewModel() {
            return mViewModel;
        }

        @androidx.annotation.NonNull
    public static SoldeNorFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates detached, with no parent and no attach, so the root's XML layout params are not
        // resolved.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static SoldeNorFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When root is null, attachToRoot has no effect and the view is returned unattached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
            @androidx.annotation.NonNull
        public static SoldeNorFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                @Nullable android.view.ViewGroup root, boolean attachToRoot,
                @Nullable Object bindingComponent){
            // Inflates smart_alert_fragment, whatever name the binding class carries, and returns
            // the binding created for it.
            return ViewDataBinding.<SoldeNorFragmentBinding>inflateInternal(inflater,
                    R.layout.smart_alert_fragment, root, attachToRoot, bindingComponent);
        }
    @Deprecated
            @androidx.annotation.NonNull
        public static SoldeNorFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                @Nullable Object bindingComponent){
            return ViewDataBinding.<SoldeNorFragmentBinding>inflateInternal(inflater,
                    R.layout.smart_alert_fragment, null, false, bindingComponent);
        }
        public static SoldeNorFragmentBinding bind(@androidx.annotation.NonNull View view) {
            // Wraps a view that is already inflated, using the default component.
            return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
            public static SoldeNorFragmentBinding bind(@androidx.annotation.NonNull View view,
          @Nullable Object bindingComponent) {
            // Looks the binding up by the smart_alert_fragment layout id and casts it to this
            // abstract type.
            return (SoldeNorFragmentBinding)bind(bindingComponent, view, R.layout.smart_alert_fragment);
        }
}
