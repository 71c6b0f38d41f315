/*
 * Value object holding a primary visibility, a secondary visibility and a bottom margin for one
 * list row. apply pushes these onto the row and onto any child views it is given. equals and
 * hashCode compare all three fields, so two rows with the same layout values are equal.
 */
package messaging.ui.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ItemViewVisibility {

    public final int primaryVisibility;
    public final int bottomMargin;
    public final int secondaryVisibility;

    public ItemViewVisibility(int primaryVisibility, int bottomMargin, int secondaryVisibility) {
        this.primaryVisibility = primaryVisibility;
        this.bottomMargin = bottomMargin;
        this.secondaryVisibility = secondaryVisibility;
    }

    public void applyTo(@NonNull View containingView) {
        apply(containingView, null, null);
    }

    public void applyToWithPrimary(@NonNull View containingView, @Nullable View primaryView) {
        apply(containingView, primaryView, null);
    }

    /**
     * Skips null child views but always writes the margin. The layout params of containingView
     * must be RecyclerView.LayoutParams, as they are for a RecyclerView item view; otherwise the
     * cast throws ClassCastException.
     */
    public void apply(@NonNull View containingView, @Nullable View primaryView, @Nullable View secondaryView) {
        if (primaryView != null) {
            primaryView.setVisibility(primaryVisibility);
        }
        if (secondaryView != null) {
            secondaryView.setVisibility(secondaryVisibility);
        }
        ((RecyclerView.LayoutParams) containingView.getLayoutParams()).bottomMargin = bottomMargin;
        // Changing a margin on existing LayoutParams takes effect only after a new layout pass.
        containingView.requestLayout();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemViewVisibility that = (ItemViewVisibility) o;

        if (primaryVisibility != that.primaryVisibility) return false;
        if (bottomMargin != that.bottomMargin) return false;
        return secondaryVisibility == that.secondaryVisibility;
    }

    @Override
    public int hashCode() {
        int result = primaryVisibility;
        result = 31 * result + bottomMargin;
        result = 31 * result + secondaryVisibility;
        return result;
    }
}
