/*
 * Binds a layout that includes two child layouts and thirteen id-mapped views. The constructor
 * casts sixteen slots into base-class fields, with the child bindings in slots 1 and 2, and then
 * registers both children as contained bindings. Invalidation, pending checks, execution and the
 * lifecycle owner are all passed down to both children, so the parent and its includes are
 * refreshed together. dirtyFlags uses 0x1 for a tabs child change, 0x2 for an event item change
 * and 0x4 for full invalidation. No expression reads these flags, so executeBindings only clears
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class CrVideoBinding extends CrDisappear24hrDialogBinding {

    //include id map
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    // viewId map
    @Nullable
    public static final SparseIntArray viewsWithIds;

    // isChanged flag
    public long dirtyFlags = -1;

    // 静态初始化代码块，类加载时执行
    static {
        // include布局
        includes = new ViewDataBinding.IncludedLayouts(16);
        // The includes sit directly under slot 0, the root. The two int arrays give, in the same
        // order as the names, the slot each child binding lands in (1 and 2) and its layout
        // resource.
        includes.setIncludes(0, new String[] {"home_cr_tabs_layout", "view_event_list_item"}, new int[] {1, 2}, new int[] {com.ixvonor.elvoro.R.layout.home_cr_tabs_layout, com.ixvonor.elvoro.R.layout.view_event_list_item});

        // views
        viewsWithIds = new SparseIntArray();
        // Slots 3 to 15 hold id-mapped views. Slots 1 and 2 are reserved for the included
        // bindings, so the numbering starts at 3.
        viewsWithIds.put(com.ixvonor.elvoro.R.id.toolbar_empty_view, 3);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.demo_view_barrier, 4);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_video_disappear_hint_bubble, 5);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_disappear_1_content, 6);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_disappear_1_confirm_btn, 7);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_disappear_1_arrow, 8);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.event_item_background, 9);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_video_menu_hint_bubble, 10);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_disappear_2_arrow, 11);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_disappear_2_content, 12);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_disappear_2_confirm_btn, 13);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.cr_disappear_2_image, 14);
        viewsWithIds.put(com.ixvonor.elvoro.R.id.pseudo_locale_spinner, 15);
    }

    /**
     * bindings must hold sixteen entries. The 2 passed to super is the count of local observable
     * fields, matching localFieldId 0 and 1 in onFieldChange.
     */
    public CrVideoBinding(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // 初始化基类
        super(bindingComponent,
                root,
                2,
                (ImageView) bindings[8],
                (MaterialButton) bindings[7],
                (TextView) bindings[6],
                (ImageView) bindings[11],
                (MaterialButton) bindings[13],
                (TextView) bindings[12],
                (ImageView) bindings[14],
                (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[10],
                (androidx.legacy.widget.Space) bindings[4],
                (EventListItemBinding) bindings[2],
                (View) bindings[9],
                (HomeCrTabsLayoutBinding) bindings[1],
                (Spinner) bindings[15],
                (View) bindings[3]);

        // bindings[0]对应的是部件id是root的布局控件声明
        this.crDisappearLayout.setTag(null);
        // Makes this binding the containing binding of each child, so the children are driven from
        // this parent rather than on their own.
        setContainedBinding(this.eventItem);
        setContainedBinding(this.homeCrTabs);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The array size 16 matches the IncludedLayouts size: the root, two included bindings and
     * thirteen mapped ids.
     */
    public CrVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 此处调用mapBindings,include布局由includes描述
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }

    /**
     * The parent clears its own flags first, then hands each child to executeBindingsOn, so nested
     * layouts are updated in the same pass.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            // 初始化
            dirtyFlags = 0;
        }
        // 执行包含的子布局绑定
        ViewDataBinding.executeBindingsOn(homeCrTabs);
        ViewDataBinding.executeBindingsOn(eventItem);
    }

    @Override
    public boolean hasPendingBindings() {
        // 获得锁并立即释放
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child keeps the whole tree pending even when the parent's own flags are 0.
        if (homeCrTabs.hasPendingBindings()) {
            return true;
        }
        if (eventItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is kept apart from 0x1 and 0x2, which mark changes coming from the children.
            dirtyFlags = 0x4L;
        }
        // The children are invalidated too, so the next pass rebinds every included layout and not
        // just the parent.
        homeCrTabs.invalidateAll();
        eventItem.invalidateAll();
        // 通知页面刷新
        requestRebind();
    }

    // 包含的子布局也设置LifecycleOwner
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child binding holds its own lifecycle owner, so the same owner is set on both of
        // them as well as on the parent.
        super.setLifecycleOwner(lifecycleOwner);
        homeCrTabs.setLifecycleOwner(lifecycleOwner);
        eventItem.setLifecycleOwner(lifecycleOwner);
    }

    // 包含的子布局变化时调用
    // 返回true则页面刷新
    public final boolean onHomeCrTabsChanged(HomeCrTabsLayoutBinding homeCrTabs, int fieldId) {
        // Only fieldId 0 marks the tabs child as changed, by setting bit 0x1. Any other id returns
        // false and leaves the flags untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // 包含的子布局变化时调用
    // 返回true则页面刷新
    public final boolean onEventItemChanged(EventListItemBinding eventItem, int fieldId) {
        // Same rule as for the tabs child, but fieldId 0 sets bit 0x2, so the two children's
        // changes stay separable.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is routed to the tabs child and local id 1 to the event item child. Any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onHomeCrTabsChanged((HomeCrTabsLayoutBinding) object, fieldId);
            case 1 :
                return onEventItemChanged((EventListItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Returns true for every id without storing the variable.
        return true;
    }

}
