/*
 * Gives typed access to the seven views of the dialog_zendesk_tag layout, among them a
 * RecyclerView and a MaterialButton, plus one bindable Boolean, mExpanded. Static factories
 * inflate the layout or attach to a view already inflated from it, routing through ViewDataBinding
 * with R.layout.dialog_zendesk_tag and casting the result to this type. The Boolean is written
 * through the abstract setter a subclass implements and read back through getExpanded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

// dialog_zendesk_tag.xml
public abstract class DialogZendeskTagBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.view.View bottomBackground;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline horizontalGuideline;
    @NonNull
    public final com.google.android.material.button.MaterialButton nextBtn;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tagList;
    @NonNull
    public final TextView title;
    @NonNull
    public final android.view.View topBackground;
    @NonNull
    public final android.view.View virtualBottomPadding;
    // variables
    @Bindable
    public Boolean mExpanded;

    /**
     * Subclasses supply views by position; several share the type View, so reordering arguments
     * would compile and bind the wrong view to a field.
     */
    public DialogZendeskTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View bottomBackground
        , androidx.constraintlayout.widget.Guideline horizontalGuideline
        , com.google.android.material.button.MaterialButton nextBtn
        , androidx.recyclerview.widget.RecyclerView tagList
        , TextView title
        , android.view.View topBackground
        , android.view.View virtualBottomPadding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBackground = bottomBackground;
        this.horizontalGuideline = horizontalGuideline;
        this.nextBtn = nextBtn;
        this.tagList = tagList;
        this.title = title;
        this.topBackground = topBackground;
        this.virtualBottomPadding = virtualBottomPadding;
    }

    /**
     * A boxed Boolean, so null is a third state distinct from true and false; the concrete
     * subclass decides how a new value triggers a rebind.
     */
    public abstract void setExpanded(@Nullable Boolean Expanded);
    /**
     * Returns null until setExpanded has run, and also after it was given null.
     */
    @Nullable
    public Boolean getExpanded() {
        return mExpanded;
    }

    @NonNull
    public static DialogZendeskTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogZendeskTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, leaving the caller to attach the
        // returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogZendeskTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogZendeskTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_zendesk_tag, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static DialogZendeskTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (DialogZendeskTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_zendesk_tag, root, attachToRoot, bindingComponent);
    }
    public static DialogZendeskTagBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_zendesk_tag layout for the library to
        // pick this binding's subclass.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogZendeskTagBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogZendeskTagBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_zendesk_tag);
    }
}
