/*
 * Binds the home screen layout, which embeds two included layouts (a tab strip and an event list
 * item), and passes the located views to a tutorial-dialog binding superclass. The two-argument
 * constructor maps the tree into a 30-slot array using the include and id tables. The array
 * constructor then hands views to the superclass by slot. A dirty mask tracks changes: value 1 for
 * the event item, 2 for the tabs and 4 for a full invalidation. Invalidation, pending checks,
 * lifecycle owner and execution are all forwarded to both child bindings, so the includes stay in
 * step with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public class HomeFragmentBinding extends CrTutorialDialogBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // 30 is the total slot count; this table records which children of slot 1 are includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The container in slot 1 holds two includes: home_cr_tabs_layout goes to slot 2 and
        // view_event_list_item goes to slot 3. The three arrays must stay aligned by index.
        sIncludes.setIncludes(1
            , new String[] {"home_cr_tabs_layout", "view_event_list_item"}
            , new int[] {2, 3}
            , new int[] {R.layout.home_cr_tabs_layout,
                R.layout.view_event_list_item});
        // The ids cover slots 4–29; slots 0–3 hold the root, the include container and the two
        // includes, none of which are listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_scroll, 4);
        sViewsWithIds.put(R.id.toolbar_empty_view, 5);
        sViewsWithIds.put(R.id.pet_default_view, 6);
        sViewsWithIds.put(R.id.pet_bg_imageView, 7);
        sViewsWithIds.put(R.id.pet_middle_image, 8);
        sViewsWithIds.put(R.id.pet_name_textview, 9);
        sViewsWithIds.put(R.id.home_live_cl_default_view, 10);
        sViewsWithIds.put(R.id.enter_live_view, 11);
        sViewsWithIds.put(R.id.enter_live_view2, 12);
        sViewsWithIds.put(R.id.enter_live_view3, 13);
        sViewsWithIds.put(R.id.enter_live_view4, 14);
        sViewsWithIds.put(R.id.cr_subtab_hint_bubble, 15);
        sViewsWithIds.put(R.id.cr_tutorial_2_arrow, 16);
        sViewsWithIds.put(R.id.cr_tutorial_2_content, 17);
        sViewsWithIds.put(R.id.cr_video_hint_bubble, 18);
        sViewsWithIds.put(R.id.cr_tutorial_3_arrow, 19);
        sViewsWithIds.put(R.id.cr_tutorial_3_content, 20);
        sViewsWithIds.put(R.id.cr_maintab_hint_bubble, 21);
        sViewsWithIds.put(R.id.cr_tutorial_1_arrow, 22);
        sViewsWithIds.put(R.id.cr_tutorial_1_title, 23);
        sViewsWithIds.put(R.id.cr_tutorial_1_content, 24);
        sViewsWithIds.put(R.id.tutorial_complete_hint_bubble, 25);
        sViewsWithIds.put(R.id.cr_tutorial_6_title, 26);
        sViewsWithIds.put(R.id.cr_tutorial_6_content, 27);
        sViewsWithIds.put(R.id.cr_tutorial_6_confirm_btn, 28);
        sViewsWithIds.put(R.id.pseudo_locale_spinner, 29);
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two cases in onFieldChange. Casts are by slot
        // number, so the superclass's parameter order decides which field each slot lands in.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[15], (ImageView) bindings[22], (TextView) bindings[24], (TextView) bindings[23], (ImageView) bindings[16], (TextView) bindings[17], (ImageView) bindings[19], (TextView) bindings[20], (MaterialButton) bindings[28], (TextView) bindings[27], (TextView) bindings[26], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[18], (View) bindings[11], (View) bindings[12], (View) bindings[13], (View) bindings[14], (EventListItemBinding) bindings[3], (HomeCrTabsLayoutBinding) bindings[2], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[10], (ScrollView) bindings[4], (View) bindings[7], (ConstraintLayout) bindings[6], (View) bindings[8], (TextView) bindings[9], (Spinner) bindings[29], (View) bindings[5], (ConstraintLayout) bindings[25]);
        this.tutorialLayout.setTag((Object) null);
        // Registers the include as a child, so a rebind it requests is routed through this
        // binding.
        this.setContainedBinding(this.eventItem);

        this.setContainedBinding(this.homeCrTabs);

        this.homeEventLl.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is the full-refresh bit; bits 1 and 2 come only from the child change handlers.
            this.mDirtyFlags = 4L;
        }

        // Children are invalidated too, so hasPendingBindings stays true until both have executed.
        this.homeCrTabs.invalidateAll();
        this.eventItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in either child counts as pending here; the tabs are checked first.
        if (this.homeCrTabs.hasPendingBindings()) {
            return true;
        } else if (this.eventItem.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot each child was registered under: 0 for eventItem and 1 for
        // homeCrTabs.
        switch(localFieldId) {
        case 0:
            return this.onEventItemChanged((EventListItemBinding)object, fieldId);
        case 1:
            return this.onHomeCrTabsChanged((HomeCrTabsLayoutBinding)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onEventItemChanged(EventListItemBinding EventItem, int fieldId) {
        switch(fieldId) {
        // fieldId 0 is data binding's id for "any field changed"; other ids are ignored.
        case 0:
            synchronized(this) {
                // Sets bit 1 without clearing the others, e.g. a mask of 4 becomes 5.
                this.mDirtyFlags |= 1L;
            }

            return true;
        default:
            return false;
        }
    }

    private boolean onHomeCrTabsChanged(HomeCrTabsLayoutBinding HomeCrTabs, int fieldId) {
        switch(fieldId) {
        case 0:
            synchronized(this) {
                // Sets value 2, so a tabs change after an event-item change gives 1 | 2 = 3.
                this.mDirtyFlags |= 2L;
            }

            return true;
        default:
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Children get the same owner, so any LiveData bound inside the includes is observed under
        // this lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.homeCrTabs.setLifecycleOwner(lifecycleOwner);
        this.eventItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, and nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change raised while they execute
            // sets fresh bits for the next pass.
            this.mDirtyFlags = 0L;
        }

        // executeBindingsOn runs each child's pending bindings now instead of leaving them for a
        // later frame.
        ViewDataBinding.executeBindingsOn(this.homeCrTabs);
        ViewDataBinding.executeBindingsOn(this.eventItem);
    }

    public HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The map size of 30 must equal the slot count given to IncludedLayouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
}
