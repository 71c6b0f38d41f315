/*
 * Inflates or attaches the cloud-record player tag layout and holds sixteen of its views as final
 * fields: groups, barriers, images, a grid, an edit box and text views. It also holds one bindable
 * BaseTagViewModel named tag. The parameterless-component inflate and bind overloads add
 * DataBindingUtil's default component and delegate to the overloads marked @Deprecated. Those
 * reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * cloud_record_player_tag_layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.base.BaseTagViewModel;

public abstract class CloudRecordPlayerTagLayoutBinding extends ViewDataBinding {
  /**
   * Group is a ConstraintLayout helper, so a visibility change on basicTagGroup or tagEditGroup
   * applies to every view it references at once.
   */
  @NonNull
  public final Group basicTagGroup;

  @NonNull
  public final ImageView chooseNoImage;

  @NonNull
  public final ImageView chooseYesImage;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView simpleThanksMsgTextView;

  /**
   * The three barriers draw nothing; they give other views an edge that tracks the furthest side
   * of the views they reference.
   */
  @NonNull
  public final Barrier tagBottomBarrier;

  @NonNull
  public final TextView tagDoneButton;

  @NonNull
  public final Group tagEditGroup;

  @NonNull
  public final Barrier tagEndBarrier;

  @NonNull
  public final GridView tagGridView;

  @NonNull
  public final ImageView tagOtherClearImage;

  @NonNull
  public final EditText tagOtherEditText;

  @NonNull
  public final Barrier tagStartBarrier;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextView tagTitleHaveDone;

  @NonNull
  public final TextView videoHint;

  /**
   * Null until assigned; getTag returns it unchanged, so callers must check for null before
   * reading the model.
   */
  @Bindable
  public BaseTagViewModel tag;

  public CloudRecordPlayerTagLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group basicTagGroup, ImageView chooseNoImage, ImageView chooseYesImage,
      ConstraintLayout mainLayout, TextView simpleThanksMsgTextview, Barrier tagBottomBarrier,
      TextView tagDoneButton, Group tagEditGroup, Barrier tagEndBarrier, GridView tagGridView,
      ImageView tagOtherClearImage, EditText tagOtherEditText, Barrier tagStartBarrier,
      TextView tagTitle, TextView tagTitleHaveDone, TextView videoHint) {
    // The argument simpleThanksMsgTextview lands in simpleThanksMsgTextView; the names differ only
    // in the case of one letter. Arguments are matched by position, and several share a type (five
    // TextViews, three Barriers, two Groups). A swapped pair would therefore compile silently.
    super(_bindingComponent, _root, _localFieldCount);
    this.basicTagGroup = basicTagGroup;
    this.chooseNoImage = chooseNoImage;
    this.chooseYesImage = chooseYesImage;
    this.mainLayout = mainLayout;
    this.simpleThanksMsgTextView = simpleThanksMsgTextview;
    this.tagBottomBarrier = tagBottomBarrier;
    this.tagDoneButton = tagDoneButton;
    this.tagEditGroup = tagEditGroup;
    this.tagEndBarrier = tagEndBarrier;
    this.tagGridView = tagGridView;
    this.tagOtherClearImage = tagOtherClearImage;
    this.tagOtherEditText = tagOtherEditText;
    this.tagStartBarrier = tagStartBarrier;
    this.tagTitle = tagTitle;
    this.tagTitleHaveDone = tagTitleHaveDone;
    this.videoHint = videoHint;
  }

  public abstract void setTag(@Nullable BaseTagViewModel tag);

  @Nullable
  public BaseTagViewModel getTag() {
    return tag;
  }

  @NonNull
  public static CloudRecordPlayerTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and, through the two-argument overload, a null parent with
    // attachToRoot false. The caller gets a detached root to add itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloudRecordPlayerTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CloudRecordPlayerTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here; when attachToRoot is true the inflated tree is added to root
    // as well as returned.
    return ViewDataBinding.<CloudRecordPlayerTagLayoutBinding>inflateInternal(inflater, R.layout.cloud_record_player_tag_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CloudRecordPlayerTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CloudRecordPlayerTagLayoutBinding>inflateInternal(inflater, R.layout.cloud_record_player_tag_layout, null, false, component);
  }

  public static CloudRecordPlayerTagLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloudRecordPlayerTagLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for the root of a cloud_record_player_tag_layout inflation; the layout id lets
    // ViewDataBinding tie the view to this binding before the cast.
    return (CloudRecordPlayerTagLayoutBinding)bind(component, view, R.layout.cloud_record_player_tag_layout);
  }
}
