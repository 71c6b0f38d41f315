/*
 * Abstract binding for one tagging grid item. It holds a pen icon and a label as final views and a
 * nullable Boolean tagged flag as its bindable field. The constructor stores the views a subclass
 * supplies, and setTagged is left to that subclass, while getTagged returns the stored flag. The
 * static factories inflate view_tagging_grid_item or bind an existing view: overloads without a
 * component fill in DataBindingUtil's default component and forward to the deprecated overloads,
 * which call into ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class TaggingGridItemBinding extends ViewDataBinding {

            @Bindable
            public Boolean mTagged;
    @androidx.annotation.NonNull
        public final ImageView tagPen;
    @androidx.annotation.NonNull
        public final TextView tagText;
        /**
         * The icon comes before the label in the parameter order that subclasses must match.
         */
        public TaggingGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount
                , ImageView tagPen
                , TextView tagText
        ) {
            super(_bindingComponent, _root, _localFieldCount
                );
            this.tagPen = tagPen;
            this.tagText = tagText;
        }
        /**
         * Abstract so that the concrete binding decides how a new flag value marks its bindings
         * dirty.
         */
        public abstract void setTagged(@Nullable Boolean view_model);

        @Nullable
        public Boolean getTagged() {
            // Can return null, so callers that unbox this value need a null check.
            return mTagged;
        }

        @androidx.annotation.NonNull
    public static TaggingGridItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the root's layout params unresolved.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static TaggingGridItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
            @androidx.annotation.NonNull
        public static TaggingGridItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                @Nullable android.view.ViewGroup root, boolean attachToRoot,
                @Nullable Object bindingComponent){
            // inflateInternal inflates the fixed layout id and returns the binding created for it,
            // typed to this class.
            return ViewDataBinding.<TaggingGridItemBinding>inflateInternal(inflater,
                    R.layout.view_tagging_grid_item, root, attachToRoot, bindingComponent);
        }
    @Deprecated
            @androidx.annotation.NonNull
        public static TaggingGridItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                @Nullable Object bindingComponent){
            // null and false make this the detached form of the four-argument overload.
            return ViewDataBinding.<TaggingGridItemBinding>inflateInternal(inflater,
                    R.layout.view_tagging_grid_item, null, false, bindingComponent);
        }
        public static TaggingGridItemBinding bind(@androidx.annotation.NonNull View view) {
            // Binds a grid item view that already exists, using the default component.
            return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
            public static TaggingGridItemBinding bind(@androidx.annotation.NonNull View view,
          @Nullable Object bindingComponent) {
            // The layout id tells the lookup which layout the view came from. The result is cast
            // to this abstract type.
            return (TaggingGridItemBinding)bind(bindingComponent, view, R.layout.view_tagging_grid_item);
        }
}
