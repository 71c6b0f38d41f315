/*
 * Binds a layout that has no binding expressions. The static table maps eight view ids to slots 1
 * to 8 of the array that mapBindings fills, and the three-argument constructor casts those slots
 * into the base class's view fields, with slot 0 kept as the root ConstraintLayout. dirtyFlags is
 * the only state: invalidateAll sets it and requests a rebind, executeBindings only clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class ActivateBinding2 extends ActivationPopupActivatePageBinding {

    //include id map
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    // key & id map
    @Nullable
    public static final SparseIntArray viewsWithIds;

    // 根Layout(ConstraintLayout)
    @NonNull
    public final ConstraintLayout rootLayout;

    // 页面刷新标志
    public long dirtyFlags = -1;

    // 静态初始化代码块，类加载时执行
    static {
        // 无include布局
        includes = null;

        // views
        viewsWithIds = new SparseIntArray();
        // Each value is a slot index in the bindings array. The constructor reads the same
        // indices, so renumbering an entry here means changing the matching cast below.
        viewsWithIds.put(R.id.mid_guideline, 1);
        viewsWithIds.put(R.id.activate_img, 2);
        viewsWithIds.put(R.id.activate_title_top_guideline, 3);
        viewsWithIds.put(R.id.activate_title_bottom_guideline, 4);
        viewsWithIds.put(R.id.activate_title_start_guideline, 5);
        viewsWithIds.put(R.id.activate_title_end_guideline, 6);
        viewsWithIds.put(R.id.activate_title, 7);
        viewsWithIds.put(R.id.activate_description, 8);
    }


    /**
     * bindings must hold at least nine entries, indices 0 to 8. Slot 0 is the root layout and the
     * rest follow the viewsWithIds numbering.
     */
    public ActivateBinding2(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // 初始化基类
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[8],
                (ImageView) bindings[2],
                (TextView) bindings[7],
                (androidx.constraintlayout.widget.Guideline) bindings[4],
                (androidx.constraintlayout.widget.Guideline) bindings[6],
                (androidx.constraintlayout.widget.Guideline) bindings[5],
                (androidx.constraintlayout.widget.Guideline) bindings[3],
                (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
        // bindings[0]对应的是部件id是root的布局控件声明
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // setRootTag on the next line attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the first rebind is requested only after every field has
        // been assigned.
        invalidateAll();
    }

    /**
     * mapBindings walks root and fills nine slots: the root plus the eight mapped ids. includes is
     * null, so no child bindings are created.
     */
    public ActivateBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 此处调用mapBindings,布局不带include
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    /**
     * With no expressions, the only work is resetting dirtyFlags to 0. hasPendingBindings then
     * returns false until the next invalidateAll.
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
            // Any non-zero value counts, including the initial -1 and the 0x1 that invalidateAll
            // sets.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this class ever sets.
            dirtyFlags = 0x1L;
        }
        // 通知页面刷新
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 observable fields, so no local field id is expected here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing anything.
        return true;
    }

}
