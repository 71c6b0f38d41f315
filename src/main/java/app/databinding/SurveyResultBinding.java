/*
 * Maps the views of a survey-result layout into OnboardingSurveyResultBinding fields without
 * binding any data: there are no variables and no observed fields, so each pass just clears the
 * dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

public class SurveyResultBinding extends OnboardingSurveyResultBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 14 are looked up by view id; slot 0, the root, is not listed and is found by
        // tag.
        sViewsWithIds.put(R.id.horizontal_guideline_50, 1);
        sViewsWithIds.put(R.id.survey_title, 2);
        sViewsWithIds.put(R.id.choose_no_image, 3);
        sViewsWithIds.put(R.id.choose_no_textview, 4);
        sViewsWithIds.put(R.id.choose_yes_image, 5);
        sViewsWithIds.put(R.id.choose_yes_textview, 6);
        sViewsWithIds.put(R.id.survey_group, 7);
        sViewsWithIds.put(R.id.result_image, 8);
        sViewsWithIds.put(R.id.result_title, 9);
        sViewsWithIds.put(R.id.result_subtitle, 10);
        sViewsWithIds.put(R.id.result_confirm_btn, 11);
        sViewsWithIds.put(R.id.result_ture_group, 12);
        sViewsWithIds.put(R.id.later_hint_btn, 13);
        sViewsWithIds.put(R.id.result_false_group, 14);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SurveyResultBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the bindings array size, one more than the largest slot 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public SurveyResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields; each view is cast from its slot in the superclass constructor's
        // parameter order, so a slot holding another view type would throw ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (android.widget.TextView) bindings[13]
                , (android.widget.Button) bindings[11]
                , (androidx.constraintlayout.widget.Group) bindings[14]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[12]
                , (androidx.constraintlayout.widget.Group) bindings[7]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's mapping tag is cleared, and setRootTag links this binding to it for later
        // lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, set so that the first pass runs and hasPendingBindings stays
            // true until then.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts every id without storing anything.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no views to update, the pass only resets the flag, under the lock that
        // hasPendingBindings also takes.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
