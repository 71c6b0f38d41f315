/*
 * Binds an onboarding layout whose root ConstraintLayout includes an OnboardingSurveyResultBinding
 * next to close, submit and setting controls, an edit field and a group. The parent drives the
 * child binding: invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * pass through to it. A change inside the child arrives at onFieldChange as local field 0 and sets
 * dirty bit 0x1, while bit 0x2 marks a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class FalseReasonBinding extends LiveSurveyOnboardingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The array is sized by the total binding count, 8. Slot 0, the root, holds one include,
        // named by its tag string, whose binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_onboarding_survey_result"},
            new int[] {1},
            new int[] {R.layout.view_onboarding_survey_result});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.false_reason_edit_title, 2);
        sViewsWithIds.put(R.id.false_reason_edittext, 3);
        sViewsWithIds.put(R.id.false_reason_submit_btn, 4);
        sViewsWithIds.put(R.id.setting_btn, 5);
        sViewsWithIds.put(R.id.false_reason_close_btn, 6);
        sViewsWithIds.put(R.id.false_reason_group, 7);
    }

    public FalseReasonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FalseReasonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observer slot that setContainedBinding uses for
        // the included binding.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (OnboardingSurveyResultBinding) bindings[1]
            );
        this.onboardingLayout.setTag(null);
        // Registers the child in local field 0, so its property changes call onFieldChange here.
        setContainedBinding(this.surveyResultLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so both are rebuilt on the next pass.
        surveyResultLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending for the parent, even when this binding's own flags are
        // 0.
        if (surveyResultLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so anything it observes follows the same lifecycle.
        surveyResultLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSurveyResultLayout((OnboardingSurveyResultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSurveyResultLayout(OnboardingSurveyResultBinding SurveyResultLayout, int fieldId) {
        switch (fieldId) {
            // any property of the included layout changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells ViewDataBinding that a rebind is needed.
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The parent binds no expressions of its own, so this step only flushes work pending in
        // the child.
        executeBindingsOn(surveyResultLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
