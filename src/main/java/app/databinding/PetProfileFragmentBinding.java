/*
 * Declares the view fields and factory methods for the pet profile form: name, breed, birthday and
 * weight inputs, type and gender buttons, image layout helpers, and save and remove controls. A
 * subclass passes the found views into the constructor, which stores each one in a final field.
 * The subclass also implements setViewModel for the bindable view model. The static methods
 * inflate R.layout.pet_profile_fragment, or bind an existing view, through ViewDataBinding and
 * cast the result to this type; they use the default DataBindingComponent unless one is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel;

public abstract class PetProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText birthdayInput;

  @NonNull
  public final TextView birthdayLabel;

  @NonNull
  public final ImageView breedArrow;

  @NonNull
  public final AppCompatEditText breedInput;

  @NonNull
  public final TextView breedLabel;

  @NonNull
  public final ImageView calendarImage;

  @NonNull
  public final TextView catTypeButton;

  @NonNull
  public final TextView dogTypeButton;

  @NonNull
  public final TextView femaleButton;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final TextView maleButton;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final Barrier petImageBarrier;

  @NonNull
  public final ImageView petMiddleImage;

  @NonNull
  public final Guideline profileImageGuidelineH;

  @NonNull
  public final Guideline profileImageGuidelineV1;

  @NonNull
  public final Guideline profileImageGuidelineV2;

  @NonNull
  public final AppCompatTextView removeTextView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ImageView weightArrow;

  @NonNull
  public final AppCompatEditText weightPicker;

  @NonNull
  public final AppCompatEditText weightInput;

  @NonNull
  public final TextView weightLabel;

  /**
   * Returned by getViewModel and left for a subclass's setViewModel to assign; it starts as null.
   */
  @Bindable
  public PetProfileViewModel viewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields the binding can
   * track. Several parameter names differ from the field names, so the assignments below are the
   * only map between them.
   */
  public PetProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText birthdayChooser, TextView birthdayLabel, ImageView breedArrow,
      AppCompatEditText breedChooser, TextView breedLabel, ImageView calendarImage,
      TextView catTypeBtn, TextView dogTypeBtn, TextView femaleBtn, TextView genderLabel,
      TextView maleBtn, AppCompatEditText nameEditText, TextView nameLabel,
      Barrier petImageBarrier, ImageView petMiddleImage, Guideline petProfileImageGuidelineH,
      Guideline petProfileImageGuidelineV1, Guideline petProfileImageGuidelineV2,
      AppCompatTextView removeTextview, MaterialButton saveBtn,
      ImageView weightArrow, AppCompatEditText weightChooser, AppCompatEditText weightEditText,
      TextView weightLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    // birthdayChooser is stored as birthdayInput, and likewise breedChooser becomes breedInput.
    this.birthdayInput = birthdayChooser;
    this.birthdayLabel = birthdayLabel;
    this.breedArrow = breedArrow;
    this.breedInput = breedChooser;
    this.breedLabel = breedLabel;
    this.calendarImage = calendarImage;
    this.catTypeButton = catTypeBtn;
    this.dogTypeButton = dogTypeBtn;
    this.femaleButton = femaleBtn;
    this.genderLabel = genderLabel;
    this.maleButton = maleBtn;
    this.nameInput = nameEditText;
    this.nameLabel = nameLabel;
    this.petImageBarrier = petImageBarrier;
    this.petMiddleImage = petMiddleImage;
    this.profileImageGuidelineH = petProfileImageGuidelineH;
    this.profileImageGuidelineV1 = petProfileImageGuidelineV1;
    this.profileImageGuidelineV2 = petProfileImageGuidelineV2;
    this.removeTextView = removeTextview;
    this.saveButton = saveBtn;
    this.weightArrow = weightArrow;
    // weightChooser becomes weightPicker and weightEditText becomes weightInput. Both are
    // AppCompatEditText, so passing the two arguments in swapped order would swap these fields
    // with no compile error.
    this.weightPicker = weightChooser;
    this.weightInput = weightEditText;
    this.weightLabel = weightLabel;
  }

  public abstract void setViewModel(@Nullable PetProfileViewModel viewModel);

  @Nullable
  public PetProfileViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PetProfileFragmentBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root's XML layout params are not
    // applied until the caller adds the view to a parent.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PetProfileFragmentBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new view is added to root; the binding is returned in either
    // case.
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PetProfileFragmentBinding bindView(@NonNull View view) {
    // Meant for a view already inflated from pet_profile_fragment; the result of bind is cast to
    // this type.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PetProfileFragmentBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // component may be null and is passed through to inflateInternal along with the fixed layout
    // id.
    return (PetProfileFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pet_profile_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PetProfileFragmentBinding inflateViewWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (PetProfileFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pet_profile_fragment, root, attachToRoot, component);
  }

  @Deprecated
  public static PetProfileFragmentBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (PetProfileFragmentBinding)bind(component, view, R.layout.pet_profile_fragment);
  }
}
