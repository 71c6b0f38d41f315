/*
 * Connects a password-entry layout to a WifiPasswordViewModel. setViewModel stores the model and
 * marks it dirty. executeBindings then reads two LiveData values from the model, re-registers
 * observers on them and pushes the unboxed booleans through BindingAdapters into the continue
 * button, the password field and the visibility icon. When an observed LiveData changes,
 * onFieldChange turns its local id into a flag bit, so the next pass updates only the views that
 * depend on it. Each update check combines its source's own bit with the model bit and the
 * full-invalidate bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ixvonor.elvoro.R;

import app.adapters.BindingAdapters;
import app.viewmodel.WifiPasswordViewModel;

/**
 * Binds this layout to WifiPasswordViewModel. dirtyFlags bits: 0x1 means isPasswordVisible changed,
 * 0x2 means isContinueEnable changed, 0x4 means the view model was replaced, and 0x8 means a full
 * invalidation.
 */
public class PasswordInputBinding extends SetupEnterWifiPwdFragmentBinding {

    //include id map
    @Nullable
    public static final IncludedLayouts includes;
    // key & id map
    @Nullable
    public static final SparseIntArray viewsWithIds;

    // 控件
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
        // Slots 1 to 3 are not listed here. The constructor reads them as the password field, the
        // visibility icon and the continue button, and clears their tags.
        viewsWithIds.put(R.id.hint_textview, 4);
        viewsWithIds.put(R.id.under_line, 5);
        viewsWithIds.put(R.id.reminder_textview, 6);
    }


    /**
     * bindings must hold seven entries. The 2 passed to super is the number of observed LiveData
     * fields, matching local ids 0 and 1 in onFieldChange.
     */
    public PasswordInputBinding(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // 初始化基类
        super(
                bindingComponent,
                root,
                2,
                (com.google.android.material.button.MaterialButton) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.EditText) bindings[1],
                (android.widget.TextView) bindings[6],
                (android.view.View) bindings[5],
                (android.widget.ImageView) bindings[2]
        );
        // bindings[0]对应的是部件id是root的布局控件声明
        this.continueButton.setTag(null);
        // rootLayout comes from slot 0 and is held by this class rather than the base.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags on the bound views are cleared just as they are on the root and the button.
        this.passwordEditText.setTag(null);
        this.visibleImageView.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x8, so the first executeBindings runs both the visibility branch and
        // the continue branch.
        invalidateAll();
    }

    /**
     * Seven slots: the root, three bound views and three id-mapped views.
     */
    public PasswordInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 此处调用mapBindings,布局不带include
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits that the next pass will pick up.
        long dirtyFlags = 0;
        // 原子加锁
        synchronized(this) {
            // 保存临时变量
            dirtyFlags = this.dirtyFlags;
            // 初始化
            this.dirtyFlags = 0;
            // 释放锁
        }

        // PasswordViewModel声明的LiveData获取值
        boolean isEnableIsEnableAndroidValueTrueIsEnableIsEnableAndroidValueTrueIsEnableIsEnableAndroidValueTrue = false;
        // Both booleans default to false. Each one is applied only under the same mask that
        // computes it, so an unread default never reaches a view.
        boolean androidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanIsEnableValue = false;
        WifiPasswordViewModel viewModel = this.mViewModel;
        LiveData<Boolean> viewModelIsPasswordVisible = null;
        LiveData<Boolean> viewModelIsContinueEnable = null;


        // 0xf covers all four bits, so the block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // 根据标志进行逻辑处理
            if ((dirtyFlags & 0xdL) != 0) {
                // 0xd is 0x1, 0x4 and 0x8 combined. For example, flags of 0x2 alone skip this
                // branch and leave the visibility observer registered as before.
                viewModelIsPasswordVisible = viewModel != null ? viewModel.isVisible() : null;
                // 更新ViewModel LiveData监听
                updateLiveDataRegistration(0, viewModelIsPasswordVisible);

                // safeUnbox turns a missing model, a null LiveData or a null value into false.
                androidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanIsEnableValue = ViewDataBinding.safeUnbox(viewModelIsPasswordVisible != null ? viewModelIsPasswordVisible.getValue() : null);
            }

            // 0xe is 0x2, 0x4 and 0x8 combined: the continue state, a replaced model, or a full
            // invalidation.
            if ((dirtyFlags & 0xeL) != 0) {
                // The result is registered under local id 1, so its changes arrive at
                // onFieldChange case 1 and set bit 0x2.
                viewModelIsContinueEnable = viewModel != null ? viewModel.isGoToSetWifi() : null;
                // 更新ViewModel LiveData监听
                updateLiveDataRegistration(1, viewModelIsContinueEnable);

                isEnableIsEnableAndroidValueTrueIsEnableIsEnableAndroidValueTrueIsEnableIsEnableAndroidValueTrue = ViewDataBinding.safeUnbox(viewModelIsContinueEnable != null ? viewModelIsContinueEnable.getValue() : null);
            }
        }
        // 如果标志表示继续按钮状态有更新
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs only when 0x2, 0x4 or 0x8 was set, which is the same condition that computed
            // the value.
            BindingAdapters.setContinueEnabled(this.continueButton, isEnableIsEnableAndroidValueTrueIsEnableIsEnableAndroidValueTrueIsEnableIsEnableAndroidValueTrue);
        }
        // 如果标志表示密码可见有更新
        if ((dirtyFlags & 0xdL) != 0) {
            // One boolean drives both the edit text and the icon, so the two always switch
            // together.
            BindingAdapters.setEditVisible(this.passwordEditText, androidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanIsEnableValue);
            BindingAdapters.setPasswordVisible(this.visibleImageView, androidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanIsEnableValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // 获得锁并立即释放
        synchronized(this) {
            // Any non-zero value counts, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x8 rather than OR-ing it replaces any pending bits, which is harmless
            // because both masks include 0x8.
            dirtyFlags = 0x8L;
        }
        // 通知页面刷新
        requestRebind();
    }

    // 每当一个使用LiveData声明的变量更新时调用
    // 返回true则页面刷新
    // 只是完成了页面刷新的前一步准备工作
    private boolean onIsEnableChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPasswordVisible, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true. Any other id returns false and leaves the
        // flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // 每当一个使用LiveData声明的变量更新时调用
    // 返回true则页面刷新
    private boolean onContinueEnableChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsContinueEnable, int fieldId) {
        // Same pattern as onIsEnableChanged, but it sets bit 0x2, so only the continue button is
        // refreshed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the variable id that setViewModel also passes to notifyPropertyChanged. Any other
        // id returns false.
        if (14 == variableId) {
            setViewModel((WifiPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // 密码是否可见
            case 0 :
                // Local id 0 is the LiveData registered from isVisible() in executeBindings.
                return onIsEnableChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            // 继续按钮是否可用
            case 1 :
                // Local id 1 is the LiveData registered from isGoToSetWifi().
                return onContinueEnableChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable WifiPasswordViewModel viewModel) {
        // The model is assigned before bit 0x4 is set, so the next pass re-reads both LiveData
        // values from the new model. notifyPropertyChanged then reports variable 14 to this
        // binding's listeners, and requestRebind schedules the update.
        this.mViewModel = viewModel;
        // synchronized(Object):获得锁
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // 通知属性变化
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
