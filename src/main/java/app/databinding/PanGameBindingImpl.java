/*
 * Binds the pan onboarding screen to the abstract binding type it extends. The screen has a root
 * layout, an included survey-result layout and fourteen views found by id. The static tables tell
 * mapBindings where each view lands in a sixteen-slot array, and the constructor casts those slots
 * into the superclass fields. There are no variables of its own, so the dirty flags only track two
 * things: whether a full rebind is due, and whether the nested survey-result binding reported a
 * change. Each rebind pass is forwarded to that nested binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

public class PanGameBindingImpl extends LivePanOnboardingBinding  {

    /**
     * Describes one included layout: the view at slot 0, the root, contains the survey-result
     * layout, and that layout's binding is placed in slot 1. The 16 is the total slot count
     * mapBindings fills.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"view_onboarding_survey_result"},
            new int[] {1},
            new int[] {R.layout.view_onboarding_survey_result});
        // Maps view ids to slots 2 to 15 for views that have an id but no binding expression. Each
        // slot number must match the index the constructor casts, so adding a view means extending
        // both places.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_guideline_50, 2);
        sViewsWithIds.put(R.id.horizontal_guideline_85, 3);
        sViewsWithIds.put(R.id.start_pan_game_image, 4);
        sViewsWithIds.put(R.id.start_pan_game_title, 5);
        sViewsWithIds.put(R.id.start_pan_game_subtitle, 6);
        sViewsWithIds.put(R.id.start_pan_game_btn, 7);
        sViewsWithIds.put(R.id.start_pan_game_group, 8);
        sViewsWithIds.put(R.id.left_pan_btn, 9);
        sViewsWithIds.put(R.id.right_pan_btn, 10);
        sViewsWithIds.put(R.id.pan_hint_title, 11);
        sViewsWithIds.put(R.id.left_pan_hint_image, 12);
        sViewsWithIds.put(R.id.right_pan_hint_image, 13);
        sViewsWithIds.put(R.id.pan_btn_group, 14);
        sViewsWithIds.put(R.id.pan_hint_group, 15);
    }

    public PanGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns a 16-element array indexed as in the static
        // tables; the second constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public PanGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields: local field 0 is the included
        // survey-result binding, which onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (app.databinding.OnboardingSurveyResultBinding) bindings[1]
            );
        // Removes the layout tag that mapBindings matched on to find the root.
        this.onboardingLayout.setTag(null);
        // Links the included binding to this one, so its rebind requests are routed through this
        // binding rather than scheduled on their own.
        setContainedBinding(this.surveyResultLayout);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with flag 1 (0x2), the full-rebind bit. This also
                // overwrites the all-ones initial value from the field initializer.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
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
        // Pending work in the included binding counts as pending here, so callers checking this
        // binding also see the nested state.
        if (surveyResultLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested pass. No view on this screen has an expression,
            // so the pass consists only of rebinding the included layout.
            mDirtyFlags = 0;
        }
        executeBindingsOn(surveyResultLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so LiveData expressions inside the included layout are observed with
        // the same lifecycle.
        surveyResultLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSurveyResultLayout((app.databinding.OnboardingSurveyResultBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSurveyResultLayout(app.databinding.OnboardingSurveyResultBinding SurveyResultLayout, int fieldId) {
        // Field id 0 means the whole included binding changed. It sets flag 0 (0x1) and returns
        // true so a rebind follows; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): surveyResult
        flag 1 (0x2L): null
    flag mapping end*/
}
