/*
 * Gives typed access to the smart-alert onboarding dialog's views. The public constructor maps the
 * tree into twenty-nine slots and casts slots 1 to 28 into fields in the order of sViewsWithIds.
 * The two step buttons and hints come first, then the alert categories, each a hint followed by
 * its alert labels and most led by a title and divider, and last the snapshot switch. The view
 * model is held by setVm and getVm only; setVariable rejects every id and executeBindings does
 * nothing, so no view changes through binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.SoldeNorLabel;
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel;

/**
 * Binding for dialog_sa_onboarding, the smart-alert onboarding: its views by id and the dialog's
 * view model, which no expression reads.
 */
public class DialogSaOnboardingBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Created at declaration and filled by the static block below, which runs after it because it
   * comes later in the source.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final ConstraintLayout soldeNorLayout;
  @NonNull
  public final ConstraintLayout navigationBar;
  @NonNull
  public final VideoView carousel;
  @NonNull
  public final TextView page1HintTv;
  @NonNull
  public final TextView page2HintTv;
  @NonNull
  public final MaterialButton saStep1ConfirmBtn;
  @NonNull
  public final MaterialButton saStep2ConfirmBtn;
  @NonNull
  public final TextView saCategoryBarkingTitle;
  @NonNull
  public final View saCategoryBarkingDivider;
  @NonNull
  public final TextView barkingHintTv;
  @NonNull
  public final SoldeNorLabel continuousBarkingAlertLabel;
  @NonNull
  public final SoldeNorLabel cryingAlertLabel;
  @NonNull
  public final SoldeNorLabel howlingAlertLabel;
  @NonNull
  public final TextView saCategoryHomeEmergencyTitle;
  @NonNull
  public final View saCategoryHomeEmergencyDivider;
  @NonNull
  public final TextView emergencyHintTv;
  @NonNull
  public final SoldeNorLabel smokeAlertLabel;
  @NonNull
  public final SoldeNorLabel glassAlertLabel;
  @NonNull
  public final SoldeNorLabel earthquakeAlertLabel;
  @NonNull
  public final TextView motionHintTv;
  @NonNull
  public final SoldeNorLabel activityAlertLabel;
  @NonNull
  public final SoldeNorLabel personAlertLabel;
  @NonNull
  public final SoldeNorLabel selfieAlertLabel;
  @NonNull
  public final TextView saCategoryOthersTitle;
  @NonNull
  public final View saCategoryOthersDivider;
  @NonNull
  public final TextView othersHintTv;
  @NonNull
  public final SoldeNorLabel elvoroConnectAlertLabel;
  @NonNull
  public final SwitchCompat snapshotSwitch;
  @Nullable
  private SaOnboardingViewModel mVm;

  static {
    // The slot numbers are the indices the constructor casts, e.g. carousel is slot 3 and must
    // really be a VideoView, or construction fails with ClassCastException.
    sViewsWithIds.put(R.id.solde_nor_layout, 1);
    sViewsWithIds.put(R.id.navigation_bar, 2);
    sViewsWithIds.put(R.id.carousel, 3);
    sViewsWithIds.put(R.id.page1_hint_tv, 4);
    sViewsWithIds.put(R.id.page2_hint_tv, 5);
    sViewsWithIds.put(R.id.sa_step1_confirm_btn, 6);
    sViewsWithIds.put(R.id.sa_step2_confirm_btn, 7);
    sViewsWithIds.put(R.id.sa_category_barking_title, 8);
    sViewsWithIds.put(R.id.sa_category_barking_divider, 9);
    sViewsWithIds.put(R.id.barking_hint_tv, 10);
    // The barking category's labels take slots 11 to 13, directly after its title, divider and
    // hint at 8 to 10.
    sViewsWithIds.put(R.id.continuous_barking_alert_label, 11);
    sViewsWithIds.put(R.id.crying_alert_label, 12);
    sViewsWithIds.put(R.id.howling_alert_label, 13);
    sViewsWithIds.put(R.id.sa_category_home_emergency_title, 14);
    sViewsWithIds.put(R.id.sa_category_home_emergency_divider, 15);
    sViewsWithIds.put(R.id.emergency_hint_tv, 16);
    sViewsWithIds.put(R.id.smoke_alert_label, 17);
    sViewsWithIds.put(R.id.glass_alert_label, 18);
    sViewsWithIds.put(R.id.earthquake_alert_label, 19);
    // The motion category starts with its hint at slot 20 and has no title or divider slot, unlike
    // the categories around it.
    sViewsWithIds.put(R.id.motion_hint_tv, 20);
    sViewsWithIds.put(R.id.activity_alert_label, 21);
    sViewsWithIds.put(R.id.person_alert_label, 22);
    sViewsWithIds.put(R.id.selfie_alert_label, 23);
    sViewsWithIds.put(R.id.sa_category_others_title, 24);
    sViewsWithIds.put(R.id.sa_category_others_divider, 25);
    sViewsWithIds.put(R.id.others_hint_tv, 26);
    sViewsWithIds.put(R.id.elvoro_connect_alert_label, 27);
    sViewsWithIds.put(R.id.snapshot_switch, 28);
  }

  public DialogSaOnboardingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty-nine slots: slot 0 for the root, 1 to 28 for the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private DialogSaOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.soldeNorLayout = (ConstraintLayout) bindings[1];
    this.navigationBar = (ConstraintLayout) bindings[2];
    this.carousel = (VideoView) bindings[3];
    this.page1HintTv = (TextView) bindings[4];
    this.page2HintTv = (TextView) bindings[5];
    this.saStep1ConfirmBtn = (MaterialButton) bindings[6];
    this.saStep2ConfirmBtn = (MaterialButton) bindings[7];
    this.saCategoryBarkingTitle = (TextView) bindings[8];
    // Dividers are plain View slots, cast no more narrowly than View.
    this.saCategoryBarkingDivider = (View) bindings[9];
    this.barkingHintTv = (TextView) bindings[10];
    this.continuousBarkingAlertLabel = (SoldeNorLabel) bindings[11];
    this.cryingAlertLabel = (SoldeNorLabel) bindings[12];
    this.howlingAlertLabel = (SoldeNorLabel) bindings[13];
    this.saCategoryHomeEmergencyTitle = (TextView) bindings[14];
    this.saCategoryHomeEmergencyDivider = (View) bindings[15];
    this.emergencyHintTv = (TextView) bindings[16];
    this.smokeAlertLabel = (SoldeNorLabel) bindings[17];
    this.glassAlertLabel = (SoldeNorLabel) bindings[18];
    this.earthquakeAlertLabel = (SoldeNorLabel) bindings[19];
    this.motionHintTv = (TextView) bindings[20];
    this.activityAlertLabel = (SoldeNorLabel) bindings[21];
    this.personAlertLabel = (SoldeNorLabel) bindings[22];
    this.selfieAlertLabel = (SoldeNorLabel) bindings[23];
    this.saCategoryOthersTitle = (TextView) bindings[24];
    this.saCategoryOthersDivider = (View) bindings[25];
    this.othersHintTv = (TextView) bindings[26];
    this.elvoroConnectAlertLabel = (SoldeNorLabel) bindings[27];
    // Slot 28 is the last; adding a view means a new id entry, a cast here and a higher count in
    // the public constructor.
    this.snapshotSwitch = (SwitchCompat) bindings[28];
    // Attaches this binding to the root view so it can be found from that view.
    setRootTag(root);
    invalidateAll();
  }

  public void setVm(@Nullable SaOnboardingViewModel vm) {
    // Stores the model only; nothing is marked dirty and no rebind is requested, since no
    // expression reads it.
    mVm = vm;
  }

  @Nullable
  public SaOnboardingViewModel getVm() {
    return mVm;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is rejected, so callers binding generically get false and must call setVm.
    return false;
  }

  @Override
  public void invalidateAll() {
    // Schedules a rebind even though executeBindings is empty.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, as nothing here records pending work.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
