/*
 * Binds three Integer variables to views of an onboarding step. selectedStep drives visibility:
 * step 0 shows the intro title, any positive step shows the step title and progress layout, and
 * step 2 swaps the onboarding image for the catStep2ImageGroup. stepCount and introStep are only
 * passed to BindingAdapters.bindImage for the treats and feather-wand images. Each setter sets its
 * own bit in mDirtyFlags and requests a rebind, and executeBindings recomputes only the parts
 * whose bits are set, with the all bit 0x8 covering every part.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

import app.adapters.BindingAdapters;

public class OnboardingStep2Binding extends SetupOnboardingItemCatBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 18 are looked up by view id; slots 0 to 7 are not listed, so mapBindings
        // finds them by tag.
        sViewsWithIds.put(R.id.bottom_guideline, 8);
        sViewsWithIds.put(R.id.upper_title_guideline, 9);
        sViewsWithIds.put(R.id.step_progress_count, 10);
        sViewsWithIds.put(R.id.step_progressbar, 11);
        sViewsWithIds.put(R.id.onboarding_image_container, 12);
        sViewsWithIds.put(R.id.step2_toy_text, 13);
        sViewsWithIds.put(R.id.step2_wand_text, 14);
        sViewsWithIds.put(R.id.step2_treats_text, 15);
        sViewsWithIds.put(R.id.vertical_guideline, 16);
        sViewsWithIds.put(R.id.onboarding_step_subtitle, 17);
        sViewsWithIds.put(R.id.onboarding_continue_btn, 18);
    }

    public OnboardingStep2Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the bindings array size, one more than the largest slot 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public OnboardingStep2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: the three variables are plain Integers set through setters, so
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Group) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.google.android.material.button.MaterialButton) bindings[18]
                , (android.widget.ImageView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
        );
        // Every view that executeBindings writes to, plus mainLayout, has its tag cleared after
        // mapping.
        this.catStep2ImageGroup.setTag(null);
        this.introTitle.setTag(null);
        this.mainLayout.setTag(null);
        this.onboardingImage.setTag(null);
        this.onboardingStepTitle.setTag(null);
        this.step2FeatherWandImage.setTag(null);
        this.step2TreatsImage.setTag(null);
        this.stepProgressLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the all bit; it lies inside each of the 0x9, 0xa and 0xc masks, so the first
            // pass computes every visibility and both images.
            mDirtyFlags = 0x8L;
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
        // Ids 2, 1 and 3 are stepCount, introStep and selectedStep, matching each setter's
        // notifyPropertyChanged id; the cast means a non-Integer value throws ClassCastException,
        // while null is accepted.
        if (2 == variableId) {
            setStepCount((Integer) variable);
        } else if (1 == variableId) {
            setIntroStep((Integer) variable);
        } else if (3 == variableId) {
            setSelectedStep((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local names differ from the variables: catStep2Image2 holds stepCount,
        // catStep2Image1 holds introStep, and currentStep holds selectedStep.
        java.lang.Integer catStep2Image2 = mStepCount;
        java.lang.Integer catStep2Image1 = mIntroStep;
        java.lang.Integer currentStep = mSelectedStep;
        int introStepVisibility = 0;
        int introStepImageVisibility = 0;
        int introStepTitleVisibility = 0;
        int introStepProgressVisibility = 0;
        int introStepintroStep2 = 0;
        int catStep2Image2innerSafeUnboxint0 = 0;
        int catStep2Image1innerSafeUnboxint0 = 0;
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 is stepCount's bit or the all bit; safeUnbox turns a null stepCount into 0.
            catStep2Image2innerSafeUnboxint0 = androidx.databinding.ViewDataBinding.safeUnbox(catStep2Image2);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            catStep2Image1innerSafeUnboxint0 = androidx.databinding.ViewDataBinding.safeUnbox(catStep2Image1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null selectedStep unboxes to 0 and is treated as step 0.
            int currentStepinnerSafeUnboxint0 = androidx.databinding.ViewDataBinding.safeUnbox(currentStep);
            boolean currentStepIsZero = currentStepinnerSafeUnboxint0 == 0;
            boolean currentStepIsPositive = currentStepinnerSafeUnboxint0 > 0;
            boolean currentStepIsNotTwo = currentStepinnerSafeUnboxint0 != 2;
            boolean currentStepIsTwo = currentStepinnerSafeUnboxint0 == 2;
            if ((dirtyFlags & 0xcL) != 0) {
                if (currentStepIsZero) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (currentStepIsPositive) {
                    dirtyFlags |= 0x280L;
                } else {
                    dirtyFlags |= 0x140L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (currentStepIsNotTwo) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (currentStepIsTwo) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Worked example: selectedStep 2 gives introTitle INVISIBLE, step title and progress
            // layout VISIBLE, onboarding image INVISIBLE and the step-2 image group VISIBLE.
            // selectedStep -1 hides both titles, makes the progress layout GONE, shows the
            // onboarding image and hides the group.
            introStepVisibility = currentStepIsZero ? View.VISIBLE : View.INVISIBLE;
            introStepTitleVisibility = currentStepIsPositive ? View.VISIBLE : View.INVISIBLE;
            // GONE, unlike the INVISIBLE cases, also removes the progress layout from layout
            // measurement.
            introStepProgressVisibility = currentStepIsPositive ? View.VISIBLE : View.GONE;
            introStepImageVisibility = currentStepIsNotTwo ? View.VISIBLE : View.INVISIBLE;
            introStepintroStep2 = currentStepIsTwo ? View.VISIBLE : View.INVISIBLE;
        }
        // Only selectedStep or the all bit re-applies visibilities; setting stepCount or introStep
        // leaves them untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            this.catStep2ImageGroup.setVisibility(introStepintroStep2);
            this.introTitle.setVisibility(introStepVisibility);
            this.onboardingImage.setVisibility(introStepImageVisibility);
            this.onboardingStepTitle.setVisibility(introStepTitleVisibility);
            this.stepProgressLayout.setVisibility(introStepProgressVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // introStep, unboxed with null as 0, goes to the feather-wand image; only its bit 0x2
            // or the all bit re-applies it.
            BindingAdapters.bindImage(this.step2FeatherWandImage, catStep2Image1innerSafeUnboxint0);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // stepCount goes to the treats image under the 0x9 mask.
            BindingAdapters.bindImage(this.step2TreatsImage, catStep2Image2innerSafeUnboxint0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): catStep2Image2
        flag 1 (0x2L): catStep2Image1
        flag 2 (0x4L): currentStep
        flag 3 (0x8L): all
    */
    @Override
    public void setIntroStep(@Nullable java.lang.Integer CatStep2Image1) {
        this.mIntroStep = CatStep2Image1;
        // Each setter stores its value, sets only its own bit and then requests a rebind; here 0x2
        // re-runs just the feather-wand image.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setStepCount(@Nullable java.lang.Integer CatStep2Image2) {
        this.mStepCount = CatStep2Image2;
        synchronized(this) {
            // 0x1 re-runs just the treats image binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSelectedStep(@Nullable java.lang.Integer CurrentStep) {
        this.mSelectedStep = CurrentStep;
        synchronized(this) {
            // 0x4 re-runs only the visibility block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
