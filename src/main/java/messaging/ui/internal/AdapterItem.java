/*
 * Pairs a data item with the view type key, layout resource and view class used to show it. V must
 * be a View that implements Updatable<T>, so bind can pass the item straight to the view's update
 * method.
 */
package messaging.ui.internal;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class AdapterItem<T, V extends View & Updatable<T>> {
    @NonNull
    public final String viewType;

    @NonNull
    public final T item;

    @LayoutRes
    public final int layoutRes;

    @NonNull
    public final Class<V> viewClass;

    public AdapterItem(@NonNull String viewType, @NonNull T item, @LayoutRes int layoutRes, @NonNull Class<V> viewClass) {
        this.viewType = viewType;
        this.item = item;
        this.layoutRes = layoutRes;
        this.viewClass = viewClass;
    }

    /**
     * Matches on the view type string and item equality only, so layoutRes and viewClass are
     * ignored; a null argument throws NullPointerException.
     */
    public boolean isSameAs(@NonNull AdapterItem otherItem) {
        return this.getViewType().equals(otherItem.getViewType())
                && otherItem.item.equals(this.item);
    }

    public void bind(@NonNull V view) {
        view.update(item);
    }

    @NonNull
    public String getViewType() {
        return viewType;
    }

    @LayoutRes
    public int getLayoutRes() {
        return layoutRes;
    }

    public Class<V> getViewClass() {
        return viewClass;
    }
}
