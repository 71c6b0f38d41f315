/*
 * Holds direct references to the category strip's views, each found once by id under the root when
 * bind constructs the object. The root must be a LinearLayout: bind casts it, and getRoot hands
 * the same object back. Nothing is observed or updated here; callers read the public fields and
 * change the views themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.util.widget.CrBtnTextView;

/**
 * The views of view_cr_category_list, the recordings' category strip (one icon and count per
 * category) that dialog_cr_recommend_intro includes as bottom_cr_list. The layout has no
 * variables, so it is bound as a plain view binding.
 */
public final class ViewCrCategoryListBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Images and labels come in pairs, one pair per category. The emergency category has separate
   * enabled and disabled pairs.
   */
  @NonNull public final ImageView crActivityImage;
  @NonNull public final CrBtnTextView crActivityTextview;
  @NonNull public final ImageView crAllImage;
  @NonNull public final CrBtnTextView crAllTextview;
  @NonNull public final ImageView crBarkingImage;
  @NonNull public final CrBtnTextView crBarkingTextview;
  @NonNull public final ImageView crEmergencyDisableImage;
  @NonNull public final CrBtnTextView crEmergencyDisableTextview;
  @NonNull public final ImageView crEmergencyEnableImage;
  @NonNull public final CrBtnTextView crEmergencyEnableTextview;
  @NonNull public final ImageView crPersonImage;
  @NonNull public final CrBtnTextView crPersonTextview;
  @NonNull public final ImageView crRecommendImage;
  @NonNull public final CrBtnTextView crRecommendTextview;
  @NonNull public final ImageView crSelfieImage;
  @NonNull public final CrBtnTextView crSelfieTextview;
  @NonNull public final View eventDivider;
  @NonNull public final View eventSplitLine;
  @NonNull public final LinearLayout mainLayout;
  @NonNull public final HorizontalScrollView subEventScrollview;

  /**
   * The constructor is private, so bind is the only way to build one. The lookups search
   * rootView's subtree, so the layout must already be inflated.
   */
  private ViewCrCategoryListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each field is resolved only here. Views later added to or removed from the tree are not
    // reflected in these fields.
    crActivityImage = rootView.findViewById(R.id.cr_activity_image);
    crActivityTextview = rootView.findViewById(R.id.cr_activity_textview);
    crAllImage = rootView.findViewById(R.id.cr_all_image);
    crAllTextview = rootView.findViewById(R.id.cr_all_textview);
    crBarkingImage = rootView.findViewById(R.id.cr_barking_image);
    crBarkingTextview = rootView.findViewById(R.id.cr_barking_textview);
    crEmergencyDisableImage = rootView.findViewById(R.id.cr_emergency_disable_image);
    crEmergencyDisableTextview = rootView.findViewById(R.id.cr_emergency_disable_textview);
    crEmergencyEnableImage = rootView.findViewById(R.id.cr_emergency_enable_image);
    crEmergencyEnableTextview = rootView.findViewById(R.id.cr_emergency_enable_textview);
    crPersonImage = rootView.findViewById(R.id.cr_person_image);
    crPersonTextview = rootView.findViewById(R.id.cr_person_textview);
    crRecommendImage = rootView.findViewById(R.id.cr_recommend_image);
    crRecommendTextview = rootView.findViewById(R.id.cr_recommend_textview);
    crSelfieImage = rootView.findViewById(R.id.cr_selfie_image);
    crSelfieTextview = rootView.findViewById(R.id.cr_selfie_textview);
    eventDivider = rootView.findViewById(R.id.event_divider);
    eventSplitLine = rootView.findViewById(R.id.event_split_line);
    // mainLayout is looked up by id, so it may be rootView itself or a view inside it, depending
    // on which view carries main_layout.
    mainLayout = rootView.findViewById(R.id.main_layout);
    subEventScrollview = rootView.findViewById(R.id.sub_event_scrollview);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCrCategoryListBinding bind(@NonNull View rootView) {
    // If the root is not a LinearLayout, this cast throws ClassCastException before any lookup
    // runs.
    return new ViewCrCategoryListBinding((LinearLayout) rootView);
  }
}
