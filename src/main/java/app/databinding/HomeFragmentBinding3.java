/*
 * Maps the home screen layout's views into the slots HomeFragmentBinding2 expects, and accepts two
 * view models, but binds no expressions. As a result, executeBindings only clears the dirty flags.
 * The constructor locates 19 slots, hands them to the parent, clears the home layout's tag and
 * schedules a first, empty pass. setVariable routes ids 5 and 14 to setters that just store the
 * references.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel;
import com.ixvonor.elvoro.ui.home.HomeViewModel;

public class HomeFragmentBinding3 extends HomeFragmentBinding2 {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Ids 1 to 18 are looked up by view id, and slot 0 holds the root view.
   */
  @Nullable
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    viewIdToIndex.put(R.id.home_scroll, 1);
    viewIdToIndex.put(R.id.pet_view, 2);
    viewIdToIndex.put(R.id.pet_bg_imageView, 3);
    viewIdToIndex.put(R.id.pet_middle_image, 4);
    viewIdToIndex.put(R.id.pet_left_image, 5);
    viewIdToIndex.put(R.id.pet_right_image, 6);
    viewIdToIndex.put(R.id.pet_name_textview, 7);
    viewIdToIndex.put(R.id.home_live_cl, 8);
    viewIdToIndex.put(R.id.enter_live_view, 9);
    viewIdToIndex.put(R.id.enter_live_view2, 10);
    viewIdToIndex.put(R.id.enter_live_view3, 11);
    viewIdToIndex.put(R.id.enter_live_view4, 12);
    viewIdToIndex.put(R.id.home_banner_compose_view, 13);
    viewIdToIndex.put(R.id.home_event_ll, 14);
    viewIdToIndex.put(R.id.composable_cr_layout, 15);
    viewIdToIndex.put(R.id.event_list_recyclerview, 16);
    viewIdToIndex.put(R.id.home_fab, 17);
    viewIdToIndex.put(R.id.composable_layout_bubble, 18);
  }

  @Override
  public void executeBindings() {
    // No bound expressions exist, so a pass only resets mDirtyFlags to 0. After that,
    // hasPendingBindings reports false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = -1L;

  public HomeFragmentBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewIdToIndex));
  }
  public HomeFragmentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked. Argument order must match the parent
    // constructor, not index order. For example, bindings[15] and bindings[18] come first as
    // ComposeViews even though their ids sit late in the table.
    super(bindingComponent, root, 0
      , (androidx.compose.ui.platform.ComposeView) bindings[15]
      , (androidx.compose.ui.platform.ComposeView) bindings[18]
      , (com.ixvonor.elvoro.ui.custom.CustomHomeLive) bindings[9]
      , (com.ixvonor.elvoro.ui.custom.CustomHomeLive) bindings[10]
      , (com.ixvonor.elvoro.ui.custom.CustomHomeLive) bindings[11]
      , (com.ixvonor.elvoro.ui.custom.CustomHomeLive) bindings[12]
      , (androidx.recyclerview.widget.RecyclerView) bindings[16]
      , (androidx.compose.ui.platform.ComposeView) bindings[13]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[17]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (android.widget.ScrollView) bindings[1]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[7]
      , (android.widget.ImageView) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      );
    this.homeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the only bit this binding ever sets, and it is assigned rather than combined.
        mDirtyFlags = 0x4L;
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
    // Id 5 selects the cloud-record view model and id 14 the home view model. Any other id returns
    // false.
    if (5 == variableId) {
      setHomeCloudRecordViewModel((HomeCloudRecordViewModel) variable);
    }
    else if (14 == variableId) {
      setHomeViewModel((HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHomeCloudRecordViewModel(@Nullable HomeCloudRecordViewModel EventViewModel) {
    // Only stores the reference. No dirty bit or rebind is needed, because executeBindings reads
    // no variable.
    this.homeCloudRecordViewModel = EventViewModel;
  }
  @Override
  public void setHomeViewModel(@Nullable HomeViewModel ViewModel) {
    this.homeViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has no cases because no observable field is registered (local field count 0), so
    // every change returns false.
    switch (localFieldId) {
    }
    return false;
  }
}
