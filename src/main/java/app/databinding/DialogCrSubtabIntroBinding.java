/*
 * Gives typed access to the views of the recordings sub-tab intro dialog and to the category strip
 * included at its bottom. The public constructor maps the tree into eight slots, casts slots 1 to
 * 6 directly, and wraps slot 7, the strip's root, in BottomCrList, which finds its own children by
 * id. Two view models are held by plain setters and getters. setVariable accepts none and
 * executeBindings does nothing, so setting a model changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel;
import com.ixvonor.elvoro.ui.home.HomeViewModel;

/**
 * Binding for dialog_cr_subtab_intro, the recordings' sub-tab intro: its views by id, the
 * category strip under it (bottomCrList) and the two view models, which no expression reads.
 */
public class DialogCrSubtabIntroBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ConstraintLayout layoutRoot;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final MaterialButton confirmBtn;
  @NonNull
  public final Spinner pseudoLocaleSpinner;
  @NonNull
  public final BottomCrList bottomCrList;
  @Nullable
  private HomeViewModel mControlViewModel;
  @Nullable
  private HomeCloudRecordViewModel mCloudRecordViewModel;

  static {
    // Slot numbers here are the indices the constructor reads, e.g. confirm_btn is slot 5 and is
    // cast to MaterialButton.
    sViewsWithIds.put(R.id.root_layout, 1);
    sViewsWithIds.put(R.id.layout_root, 2);
    sViewsWithIds.put(R.id.content_layout, 3);
    sViewsWithIds.put(R.id.hint_text, 4);
    sViewsWithIds.put(R.id.confirm_btn, 5);
    sViewsWithIds.put(R.id.pseudo_locale_spinner, 6);
    sViewsWithIds.put(R.id.bottom_cr_list, 7);
  }

  public DialogCrSubtabIntroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: 0 for the root, 1 to 7 for the ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogCrSubtabIntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0, the root, is not stored in a field; getRoot on the base class returns it.
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.layoutRoot = (ConstraintLayout) bindings[2];
    this.contentLayout = (ConstraintLayout) bindings[3];
    this.hintText = (TextView) bindings[4];
    this.confirmBtn = (MaterialButton) bindings[5];
    this.pseudoLocaleSpinner = (Spinner) bindings[6];
    // Slot 7 holds only the strip's root layout; wrapping it means every strip field is looked up
    // once here rather than mapped as a slot.
    this.bottomCrList = new BottomCrList((ConstraintLayout) bindings[7]);
    setRootTag(root);
    invalidateAll();
  }

  public void setControlViewModel(@Nullable HomeViewModel controlViewModel) {
    // Stores the model only: no dirty flag is set and no rebind is requested.
    mControlViewModel = controlViewModel;
  }

  @Nullable
  public HomeViewModel getControlViewModel() {
    return mControlViewModel;
  }

  public void setCloudRecordViewModel(@Nullable HomeCloudRecordViewModel cloudRecordViewModel) {
    // Held alongside the control model; neither is read by this class, only handed back by the
    // getters.
    mCloudRecordViewModel = cloudRecordViewModel;
  }

  @Nullable
  public HomeCloudRecordViewModel getCloudRecordViewModel() {
    return mCloudRecordViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every id, so a caller that binds through setVariable gets false and must use
    // setControlViewModel or setCloudRecordViewModel instead.
    return false;
  }

  @Override
  public void invalidateAll() {
    // Schedules a rebind, though executeBindings below is empty, so the only effect is the
    // scheduled call itself.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because no state here marks pending work.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were declared, so there is no change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  /** The category strip at the bottom: the sub-event chips over the main categories. */
  public static final class BottomCrList {
    /**
     * The strip's own root, kept private and exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout mainLayout;
    @NonNull
    public final HorizontalScrollView subEventScrollview;
    @NonNull
    public final View eventDivider;
    @NonNull
    public final LinearLayout subEventLayout;
    /**
     * Each sub-event has a view and a matching Empty view, for example subeventEmergencySmoke and
     * subeventEmergencySmokeEmpty; the All items have no Empty partner.
     */
    @NonNull
    public final TextView subeventEmergencyAll;
    @NonNull
    public final TextView subeventEmergencySmoke;
    @NonNull
    public final TextView subeventEmergencySmokeEmpty;
    @NonNull
    public final TextView subeventEmergencyGlassBreak;
    @NonNull
    public final TextView subeventEmergencyGlassBreakEmpty;
    @NonNull
    public final TextView subeventEmergencyEarthquake;
    @NonNull
    public final TextView subeventEmergencyEarthquakeEmpty;
    @NonNull
    public final TextView subeventBarkingAll;
    @NonNull
    public final TextView subeventBarkingBarking;
    @NonNull
    public final TextView subeventBarkingBarkingEmpty;
    @NonNull
    public final TextView subeventBarkingCrying;
    @NonNull
    public final TextView subeventBarkingCryingEmpty;
    @NonNull
    public final TextView subeventBarkingHowling;
    @NonNull
    public final TextView subeventBarkingHowlingEmpty;
    @NonNull
    public final TextView subeventBarkingContinuous;
    @NonNull
    public final TextView subeventBarkingContinuousEmpty;
    @NonNull
    public final TextView subeventActivityAll;
    @NonNull
    public final TextView subeventActivityActivity;
    @NonNull
    public final TextView subeventActivityActivityEmpty;
    @NonNull
    public final TextView subeventActivityEat;
    @NonNull
    public final TextView subeventActivityEatEmpty;
    @NonNull
    public final TextView subeventActivityRun;
    @NonNull
    public final TextView subeventActivityRunEmpty;
    @NonNull
    public final TextView subeventActivityPeePoo;
    @NonNull
    public final TextView subeventActivityPeePooEmpty;

    BottomCrList(@NonNull ConstraintLayout root) {
      // Every lookup searches below root only, and findViewById gives null for an id that is
      // absent there, so each id must exist in the included strip for these @NonNull fields to
      // hold.
      this.root = root;
      mainLayout = root.findViewById(R.id.main_layout);
      subEventScrollview = root.findViewById(R.id.sub_event_scrollview);
      eventDivider = root.findViewById(R.id.event_divider);
      subEventLayout = root.findViewById(R.id.sub_event_layout);
      subeventEmergencyAll = root.findViewById(R.id.subevent_emergency_all);
      subeventEmergencySmoke = root.findViewById(R.id.subevent_emergency_smoke);
      subeventEmergencySmokeEmpty = root.findViewById(R.id.subevent_emergency_smoke_empty);
      subeventEmergencyGlassBreak = root.findViewById(R.id.subevent_emergency_glass_break);
      subeventEmergencyGlassBreakEmpty = root.findViewById(R.id.subevent_emergency_glass_break_empty);
      subeventEmergencyEarthquake = root.findViewById(R.id.subevent_emergency_earthquake);
      subeventEmergencyEarthquakeEmpty = root.findViewById(R.id.subevent_emergency_earthquake_empty);
      subeventBarkingAll = root.findViewById(R.id.subevent_barking_all);
      subeventBarkingBarking = root.findViewById(R.id.subevent_barking_barking);
      subeventBarkingBarkingEmpty = root.findViewById(R.id.subevent_barking_barking_empty);
      subeventBarkingCrying = root.findViewById(R.id.subevent_barking_crying);
      subeventBarkingCryingEmpty = root.findViewById(R.id.subevent_barking_crying_empty);
      subeventBarkingHowling = root.findViewById(R.id.subevent_barking_howling);
      subeventBarkingHowlingEmpty = root.findViewById(R.id.subevent_barking_howling_empty);
      subeventBarkingContinuous = root.findViewById(R.id.subevent_barking_continuous);
      subeventBarkingContinuousEmpty = root.findViewById(R.id.subevent_barking_continuous_empty);
      subeventActivityAll = root.findViewById(R.id.subevent_activity_all);
      subeventActivityActivity = root.findViewById(R.id.subevent_activity_activity);
      subeventActivityActivityEmpty = root.findViewById(R.id.subevent_activity_activity_empty);
      subeventActivityEat = root.findViewById(R.id.subevent_activity_eat);
      subeventActivityEatEmpty = root.findViewById(R.id.subevent_activity_eat_empty);
      subeventActivityRun = root.findViewById(R.id.subevent_activity_run);
      subeventActivityRunEmpty = root.findViewById(R.id.subevent_activity_run_empty);
      subeventActivityPeePoo = root.findViewById(R.id.subevent_activity_pee_poo);
      subeventActivityPeePooEmpty = root.findViewById(R.id.subevent_activity_pee_poo_empty);
    }

    @NonNull
    public ConstraintLayout getRoot() {
      return root;
    }
  }
}
