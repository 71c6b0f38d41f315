/*
 * Binds the rating thank-you dialog layout. The constructor maps a three-slot array, passes the
 * two option text views to the parent, and keeps the root LinearLayout in rootLayout. A
 * lock-guarded dirty-flag word is raised by invalidateAll, checked by hasPendingBindings and
 * cleared by executeBindings, which does not touch the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class DialogRatingThankBinding extends RatingDialogThanksBinding {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            sViewsWithIds.put(R.id.dialog_rating_thank_option1_tv, 1);
            sViewsWithIds.put(R.id.dialog_rating_thank_option2_tv, 2);
        }
        // views
        @NonNull
        public final android.widget.LinearLayout rootLayout;

        public long mDirtyFlags = -1L;

        public DialogRatingThankBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // 3 is the root plus the two ids in sViewsWithIds.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        public DialogRatingThankBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Slot 1 and slot 2 are passed in that order, matching option 1 then option 2. The 0
            // means no observable fields are tracked.
            super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                );
            this.rootLayout = (android.widget.LinearLayout) bindings[0];
            // The root's tag is cleared before setRootTag stores this binding on root;
            // invalidateAll then schedules the first rebind.
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit so that hasPendingBindings turns true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there are no observables, so each callback returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag word is reset; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
