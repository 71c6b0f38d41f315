/*
 * Abstract binding for the event-list blog item layout. It holds the item container and its badge
 * and message text views as final fields, set once by the constructor. The static factories either
 * inflate view_event_list_blog_item or bind a view that already exists. The overloads without a
 * component fill in DataBindingUtil's default component and forward to the deprecated overloads
 * that take one, and those call into ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class EventListBlogItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView elvoroBlogBadge;
    @NonNull
    public final android.widget.TextView elvoroBlogMsg;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout eventItemBlog;
    /**
     * A subclass passes views that it has already cast from its bindings array. The container
     * comes first in the parameter list, ahead of the two text views.
     */
    public EventListBlogItemBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout eventItemBlog
        , android.widget.TextView elvoroBlogBadge
        , android.widget.TextView elvoroBlogMsg
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.elvoroBlogBadge = elvoroBlogBadge;
        this.elvoroBlogMsg = elvoroBlogMsg;
        this.eventItemBlog = eventItemBlog;
    }

    @androidx.annotation.NonNull
    public static EventListBlogItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root's XML layout params are not resolved
        // against a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static EventListBlogItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root; when root is null,
        // attachToRoot has no effect.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
            @androidx.annotation.NonNull
        public static EventListBlogItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                @Nullable android.view.ViewGroup root, boolean attachToRoot,
                @Nullable Object bindingComponent){
            // inflateInternal inflates the fixed layout id and returns the binding created for it,
            // typed to this class.
            return ViewDataBinding.<EventListBlogItemBinding>inflateInternal(inflater,
                    R.layout.view_event_list_blog_item, root, attachToRoot, bindingComponent);
        }
    @Deprecated
            @androidx.annotation.NonNull
        public static EventListBlogItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                @Nullable Object bindingComponent){
            return ViewDataBinding.<EventListBlogItemBinding>inflateInternal(inflater,
                    R.layout.view_event_list_blog_item, null, false, bindingComponent);
        }
        /**
         * Wraps a view that is already inflated instead of creating a new one.
         */
        public static EventListBlogItemBinding bind(@androidx.annotation.NonNull View view) {
            return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        @Deprecated
            public static EventListBlogItemBinding bind(@androidx.annotation.NonNull View view,
          @Nullable Object bindingComponent) {
            // The layout id tells the binding lookup which layout the view belongs to. The result
            // is cast to this abstract type.
            return (EventListBlogItemBinding)bind(bindingComponent, view, R.layout.view_event_list_blog_item);
        }
}
