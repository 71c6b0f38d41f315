/*
 * Binds a label row layout that has no binding expressions. The static table maps seventeen view
 * ids to slots 1 to 17, and the constructor casts them, together with slot 0 as the root
 * ConstraintLayout, into the base class's fields. dirtyFlags is the only state: invalidateAll sets
 * 0x1 and requests a rebind, executeBindings clears it, and hasPendingBindings tests it for
 * non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixvonor.elvoro.R;

public class CustomLabelBinding3 extends LabelBinding {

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
        // 无include布局
        includes = null;

        // views
        viewsWithIds = new SparseIntArray();
        // These are slot indices, not positions in the super call. For example, slot 9
        // (custom_label_arrow) is passed first as an ImageView, and slot 13 is passed second as a
        // MaterialButton.
        viewsWithIds.put(R.id.custom_label_icon, 1);
        viewsWithIds.put(R.id.custom_label_upper_divider, 2);
        viewsWithIds.put(R.id.icon_red_dot, 3);
        viewsWithIds.put(R.id.custom_label_title, 4);
        viewsWithIds.put(R.id.custom_label_lock_img, 5);
        viewsWithIds.put(R.id.custom_label_premium, 6);
        viewsWithIds.put(R.id.title_red_dot, 7);
        viewsWithIds.put(R.id.custom_label_text, 8);
        viewsWithIds.put(R.id.custom_label_arrow, 9);
        viewsWithIds.put(R.id.custom_label_down_arrow, 10);
        viewsWithIds.put(R.id.label_barrier_start, 11);
        viewsWithIds.put(R.id.label_barrier_end, 12);
        viewsWithIds.put(R.id.custom_label_basic_button, 13);
        viewsWithIds.put(R.id.custom_label_switch_compat, 14);
        viewsWithIds.put(R.id.custom_label_radio, 15);
        viewsWithIds.put(R.id.custom_label_common_divider, 16);
        viewsWithIds.put(R.id.custom_label_lower_divider, 17);
    }

    /**
     * bindings must hold eighteen entries. Slot 0 is the root layout, which the base class
     * receives last but one, and the 0 given to super means no observable fields are tracked.
     */
    public CustomLabelBinding3(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {

        // 初始化基类
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[9],
                (MaterialButton) bindings[13],
                (View) bindings[16],
                (ImageView) bindings[10],
                (ImageView) bindings[1],
                (ImageView) bindings[5],
                (View) bindings[17],
                (TextView) bindings[6],
                (AppCompatRadioButton) bindings[15],
                (SwitchMaterial) bindings[14],
                (TextView) bindings[8],
                (TextView) bindings[4],
                (View) bindings[2],
                (ImageView) bindings[3],
                (Barrier) bindings[12],
                (Barrier) bindings[11],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[7]);
        // bindings[0]对应的是部件id是root的布局控件声明
        this.labelLayout.setTag(null);
        // Attaches this binding to the root view after the root's own tag has been cleared.
        setRootTag(root);
        // Called last, so the initial rebind request sees every field already assigned.
        invalidateAll();
    }

    /**
     * Eighteen slots cover the root plus the seventeen mapped ids. A null includes means no child
     * bindings.
     */
    public CustomLabelBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 此处调用mapBindings,布局不带include
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    /**
     * There are no expressions to evaluate, so clearing the flag is the whole update.
     */
    @Override
    public void executeBindings() {
        // 没有绑定表达式，只清除标志
        synchronized(this) {
            // 初始化
            this.dirtyFlags = 0;
            // 释放锁
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // 获得锁并立即释放
        synchronized(this) {
            // Any non-zero value means pending, including the initial -1 and the 0x1 that
            // invalidateAll sets.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this class uses.
            dirtyFlags = 0x1L;
        }
        // 通知页面刷新
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so every change is reported as not handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Accepts every variable id but stores nothing.
        return true;
    }

}
