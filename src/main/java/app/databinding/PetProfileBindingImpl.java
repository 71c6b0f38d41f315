/*
 * Binds the pet profile form to a PetProfileViewModel. The constructor maps 25 views into
 * superclass fields, and setViewModel stores the model. executeBindings then reads seven LiveData
 * values from it to fill the birthday, breed and weight-unit texts, choose the selected look of
 * the species and gender buttons, and tint the save button. Each LiveData has a local field index
 * from 0 to 6 and a matching dirty bit from 0x1 to 0x40. The view model is bit 0x80 and a full
 * refresh is bit 0x100. The onChange handlers set these bits under the lock; executeBindings takes
 * and clears them, then recomputes and redraws only the groups whose masks they hit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

public class PetProfileBindingImpl extends PetProfileFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. sViewsWithIds lists id-only views at slots 9 to 24, while
        // slots 0 to 8 hold the root and the views with binding expressions, which mapBindings
        // finds through their binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pet_profile_image_guideline_h, 9);
        sViewsWithIds.put(R.id.pet_profile_image_guideline_v1, 10);
        sViewsWithIds.put(R.id.pet_profile_image_guideline_v2, 11);
        sViewsWithIds.put(R.id.pet_image_barrier, 12);
        sViewsWithIds.put(R.id.pet_middle_image, 13);
        sViewsWithIds.put(R.id.name_label, 14);
        sViewsWithIds.put(R.id.name_edit_text, 15);
        sViewsWithIds.put(R.id.breed_label, 16);
        sViewsWithIds.put(R.id.breed_arrow, 17);
        sViewsWithIds.put(R.id.gender_label, 18);
        sViewsWithIds.put(R.id.birthday_label, 19);
        sViewsWithIds.put(R.id.calendar_image, 20);
        sViewsWithIds.put(R.id.weight_label, 21);
        sViewsWithIds.put(R.id.weight_edit_text, 22);
        sViewsWithIds.put(R.id.weight_arrow, 23);
        sViewsWithIds.put(R.id.remove_textview, 24);
    }
    /**
     * Root ConstraintLayout from slot 0. The superclass has no field for it, so it is kept here,
     * where its tag is cleared.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PetProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 25-element array, one slot per mapped view, indexed as in sViewsWithIds and the
        // constructor's casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public PetProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven locally observed fields, one per LiveData read in executeBindings, with indices 0
        // to 6 as dispatched in onFieldChange.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[22]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the binding tags mapBindings used on the nine views with expressions (slots 0 to
        // 8).
        this.birthdayInput.setTag(null);
        this.breedInput.setTag(null);
        this.catTypeButton.setTag(null);
        this.dogTypeButton.setTag(null);
        this.femaleButton.setTag(null);
        this.maleButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveButton.setTag(null);
        this.weightPicker.setTag(null);
        // Records this binding on the root so it can be retrieved from the view, then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit. Every first-level group mask in executeBindings
                // contains it (0x182, 0x18d, 0x184, 0x190, 0x1a0, 0x1c0), so the next pass
                // recomputes every view. Assigning instead of OR-ing also replaces the all-ones
                // initial value of mDirtyFlags.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a recorded change has not yet been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the variable id this binding treats as the view model. Any other id returns false,
        // so the caller knows the variable was not handled.
        if (14 == variableId) {
            setViewModel((com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The view-model bit 0x80 is in every group mask, so swapping the model re-reads and
            // re-registers all seven LiveData sources on the next pass.
            mDirtyFlags |= 0x80L;
        }
        // Tells listeners of this binding that variable 14 changed, then asks for a rebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field indices here must match the updateLiveDataRegistration calls in
        // executeBindings; for example, index 5 is the gender LiveData registered in the gender
        // step.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPetInfoChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFormattedBirthDay((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEditablePetItem((androidx.lifecycle.MutableLiveData<com.ixvonor.elvoro.data.data_object.PetProfilesItem>) object, fieldId);
            case 3 :
                return onChangeViewModelIsPetPhotoEdited((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangePetSpecies((androidx.lifecycle.LiveData<com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetSpecies>) object, fieldId);
            case 5 :
                return onChangePetGender((androidx.lifecycle.LiveData<com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetGender>) object, fieldId);
            case 6 :
                return onChangeViewModelPetBreed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed; the handler marks bit 0x1 and returns
     * true so a rebind follows. The other six handlers follow the same pattern with bits 0x2 to
     * 0x40.
     */
    public final boolean onChangeViewModelIsPetInfoChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPetInfoChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFormattedBirthDay(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedBirthDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in both the save-button mask 0x18d and the weight-unit mask 0x184, because both
     * read the editable pet item.
     */
    public final boolean onChangeViewModelEditablePetItem(androidx.lifecycle.MutableLiveData<com.ixvonor.elvoro.data.data_object.PetProfilesItem> ViewModelEditablePetItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in the save-button mask 0x18d, so an edited photo recomputes that button's tint.
     */
    public final boolean onChangeViewModelIsPetPhotoEdited(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPetPhotoEdited, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePetSpecies(androidx.lifecycle.LiveData<com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetSpecies> ViewModelPetSpecies, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePetGender(androidx.lifecycle.LiveData<com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetGender> ViewModelPetGender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPetBreed(androidx.lifecycle.LiveData<java.lang.String> ViewModelPetBreed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock. Changes arriving while this pass runs set
        // fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once, so the whole pass works on one instance even if setViewModel runs
        // meanwhile.
        com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedBirthDay = null;
        java.lang.String viewModelFormattedBirthDayGetValue = null;
        androidx.lifecycle.MutableLiveData<com.ixvonor.elvoro.data.data_object.PetProfilesItem> viewModelEditablePetItem = null;
        com.ixvonor.elvoro.data.data_object.PetProfilesItem viewModelEditablePetItemGetValue = null;
        boolean viewModelEditablePetItemIsNotEmptyViewModelEditablePetItemName = false;
        int viewModelEditablePetItemWeightUnit = 0;
        java.lang.String weightPickerViewModelDataWeightUnitViewModelPetWeightUnit = null;
        androidx.lifecycle.LiveData<com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetSpecies> viewModelPetSpecies = null;
        com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetSpecies viewModelPetSpeciesGetValue = null;
        boolean viewModelPetSpeciesDOG = false;
        boolean viewModelPetSpeciesCAT = false;
        android.graphics.drawable.Drawable dogTypeButtonViewModelPetSpeciesDrawable = null;
        int dogTypeButtonViewModelPetSpeciesInt = 0;
        android.graphics.drawable.Drawable catTypeButtonViewModelPetSpeciesDrawable = null;
        int catTypeButtonViewModelPetSpeciesColor = 0;
        androidx.lifecycle.LiveData<com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetGender> viewModelPetGender = null;
        com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetGender viewModelPetGenderGetValue = null;
        boolean viewModelPetGenderFEMALE = false;
        boolean viewModelPetGenderMALE = false;
        android.graphics.drawable.Drawable femaleButtonViewModelPetGenderDrawable = null;
        android.graphics.drawable.Drawable maleButtonViewModelPetGenderDrawable = null;
        int femaleButtonViewModelPetGenderInt = 0;
        int maleButtonViewModelPetGenderInt = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPetBreed = null;
        java.lang.String viewModelPetBreedGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPetInfoChanged = null;
        boolean viewModelIsPetInfoChangedBoolean = false;
        boolean isPetInfoChanged = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPetPhotoEdited = null;
        boolean viewModelIsPetPhotoEditedGetValue1 = false;
        boolean viewModelIsPetInfoChangedViewModelIsPetPhotoEdited = false;
        int saveButtonViewModelIsPetInfoChangedOrViewModelIsPetPhotoEditedColor = 0;

        // 0x1ff covers bits 0x1 to 0x100, so this block runs whenever any source, the model or a
        // full refresh is pending; the inner masks choose which groups to recompute.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x182 is full refresh, model or birthday LiveData (0x2).
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.FormattedBirthDay
                        viewModelFormattedBirthDay = viewModel.getFormattedBirthDay();
                    }
                    // Registering under local field 1 makes changes reach
                    // onChangeViewModelFormattedBirthDay. Passing null when there is no model
                    // drops any earlier registration in that slot.
                    updateLiveDataRegistration(1, viewModelFormattedBirthDay);


                    if (viewModelFormattedBirthDay != null) {
                        // read viewModel.FormattedBirthDay.getValue()
                        viewModelFormattedBirthDayGetValue = viewModelFormattedBirthDay.getValue();
                    }
            }
            // 0x18d is full refresh, model, IsPetInfoChanged (0x1), EditablePetItem (0x4) or
            // IsPetPhotoEdited (0x8), which is everything the save-button tint depends on.
            // TextUtils.isEmpty treats null as empty, so a missing model, LiveData or item counts
            // as an empty name.
            if ((dirtyFlags & 0x18dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.EditablePetItem
                        viewModelEditablePetItem = viewModel.getEditablePetItem();
                    }
                    updateLiveDataRegistration(2, viewModelEditablePetItem);


                    if (viewModelEditablePetItem != null) {
                        // read viewModel.EditablePetItem.getValue()
                        viewModelEditablePetItemGetValue = viewModelEditablePetItem.getValue();
                    }


                    // read !TextUtils.isEmpty(viewModel.EditablePetItem.getValue().name)
                    viewModelEditablePetItemIsNotEmptyViewModelEditablePetItemName = !android.text.TextUtils.isEmpty(viewModelEditablePetItemGetValue != null ? viewModelEditablePetItemGetValue.getName() : null);
                // Records which side of the later && applies. With a name present, 0x4000000 is
                // set, so IsPetInfoChanged must be read. With an empty name, 0x2000000 is set, and
                // that read and its registration are skipped.
                if((dirtyFlags & 0x18dL) != 0) {
                    if(viewModelEditablePetItemIsNotEmptyViewModelEditablePetItemName) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                // 0x184 narrows to the inputs of the weight-unit text. With no item the unit stays
                // 0, and getWeightUnitText(0) is still asked for its text whenever a model exists.
                if ((dirtyFlags & 0x184L) != 0) {

                        if (viewModelEditablePetItemGetValue != null) {
                            // read viewModel.EditablePetItem.getValue().weightUnit
                            viewModelEditablePetItemWeightUnit = viewModelEditablePetItemGetValue.getWeightUnit();
                        }
                        if (viewModel != null) {
                            // text shown in the weight picker for that unit
                            weightPickerViewModelDataWeightUnitViewModelPetWeightUnit = viewModel.getWeightUnitText(viewModelEditablePetItemWeightUnit);
                        }
                }
            }
            // 0x190 is full refresh, model or species LiveData (0x10).
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.PetSpecies
                        viewModelPetSpecies = viewModel.getPetSpecies();
                    }
                    updateLiveDataRegistration(4, viewModelPetSpecies);


                    if (viewModelPetSpecies != null) {
                        // read viewModel.PetSpecies.getValue()
                        viewModelPetSpeciesGetValue = viewModelPetSpecies.getValue();
                    }


                    // read viewModel.PetSpecies.getValue() == PetSpecies.DOG
                    viewModelPetSpeciesDOG = viewModelPetSpeciesGetValue == com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetSpecies.DOG;
                    // read viewModel.PetSpecies.getValue() == PetSpecies.CAT
                    viewModelPetSpeciesCAT = viewModelPetSpeciesGetValue == com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetSpecies.CAT;
                // A null species, from a missing model or an unset value, makes both comparisons
                // false, so both buttons get the unselected background and gray_e5 text.
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelPetSpeciesDOG) {
                            dirtyFlags |= 0x440000L;
                    }
                    else {
                            dirtyFlags |= 0x220000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelPetSpeciesCAT) {
                            dirtyFlags |= 0x40100000L;
                    }
                    else {
                            dirtyFlags |= 0x20080000L;
                    }
                }
                    // selected or unselected background and text color for the species buttons
                    dogTypeButtonViewModelPetSpeciesDrawable = ((viewModelPetSpeciesDOG) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(dogTypeButton.getContext(), R.drawable.bg_gender_select)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(dogTypeButton.getContext(), R.drawable.bg_gender_unselect)));
                    dogTypeButtonViewModelPetSpeciesInt = ((viewModelPetSpeciesDOG) ? (androidx.databinding.ViewDataBinding.getColorFromResource(dogTypeButton, R.color.blue_elvoro)) : (androidx.databinding.ViewDataBinding.getColorFromResource(dogTypeButton, R.color.gray_e5)));
                    // Each button's look depends only on its own comparison, so DOG selects just
                    // the dog button, CAT just the cat button, and any other value selects
                    // neither.
                    catTypeButtonViewModelPetSpeciesDrawable = ((viewModelPetSpeciesCAT) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(catTypeButton.getContext(), R.drawable.bg_gender_select)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(catTypeButton.getContext(), R.drawable.bg_gender_unselect)));
                    catTypeButtonViewModelPetSpeciesColor = ((viewModelPetSpeciesCAT) ? (androidx.databinding.ViewDataBinding.getColorFromResource(catTypeButton, R.color.blue_elvoro)) : (androidx.databinding.ViewDataBinding.getColorFromResource(catTypeButton, R.color.gray_e5)));
            }
            // 0x1a0 is full refresh, model or gender LiveData (0x20). Gender mirrors species: a
            // null gender leaves both gender buttons unselected.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.PetGender
                        viewModelPetGender = viewModel.getPetGender();
                    }
                    updateLiveDataRegistration(5, viewModelPetGender);


                    if (viewModelPetGender != null) {
                        // read viewModel.PetGender.getValue()
                        viewModelPetGenderGetValue = viewModelPetGender.getValue();
                    }


                    // read viewModel.PetGender.getValue() == PetGender.FEMALE
                    viewModelPetGenderFEMALE = viewModelPetGenderGetValue == com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetGender.FEMALE;
                    // read viewModel.PetGender.getValue() == PetGender.MALE
                    viewModelPetGenderMALE = viewModelPetGenderGetValue == com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetGender.MALE;
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelPetGenderFEMALE) {
                            dirtyFlags |= 0x10010000L;
                    }
                    else {
                            dirtyFlags |= 0x8008000L;
                    }
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelPetGenderMALE) {
                            dirtyFlags |= 0x1000400L;
                    }
                    else {
                            dirtyFlags |= 0x800200L;
                    }
                }
                    // selected or unselected background and text color for the gender buttons
                    femaleButtonViewModelPetGenderDrawable = ((viewModelPetGenderFEMALE) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(femaleButton.getContext(), R.drawable.bg_gender_select)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(femaleButton.getContext(), R.drawable.bg_gender_unselect)));
                    maleButtonViewModelPetGenderDrawable = ((viewModelPetGenderMALE) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(maleButton.getContext(), R.drawable.bg_gender_select)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(maleButton.getContext(), R.drawable.bg_gender_unselect)));
                    femaleButtonViewModelPetGenderInt = ((viewModelPetGenderFEMALE) ? (androidx.databinding.ViewDataBinding.getColorFromResource(femaleButton, R.color.blue_elvoro)) : (androidx.databinding.ViewDataBinding.getColorFromResource(femaleButton, R.color.gray_e5)));
                    maleButtonViewModelPetGenderInt = ((viewModelPetGenderMALE) ? (androidx.databinding.ViewDataBinding.getColorFromResource(maleButton, R.color.blue_elvoro)) : (androidx.databinding.ViewDataBinding.getColorFromResource(maleButton, R.color.gray_e5)));
            }
            // 0x1c0 is full refresh, model or breed LiveData (0x40).
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.PetBreed
                        viewModelPetBreed = viewModel.getPetBreed();
                    }
                    updateLiveDataRegistration(6, viewModelPetBreed);


                    if (viewModelPetBreed != null) {
                        // read viewModel.PetBreed.getValue()
                        viewModelPetBreedGetValue = viewModelPetBreed.getValue();
                    }
            }
        }
        // Reached only when the name was non-empty (bit 0x4000000 set above), so IsPetInfoChanged
        // is read and observed only when it can affect the && below. safeUnbox turns a null value
        // into false.
        if ((dirtyFlags & 0x4000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.IsPetInfoChanged
                    viewModelIsPetInfoChanged = viewModel.getIsPetInfoChanged();
                }
                updateLiveDataRegistration(0, viewModelIsPetInfoChanged);


                // read safeUnbox(viewModel.IsPetInfoChanged.getValue())
                viewModelIsPetInfoChangedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPetInfoChanged != null ? viewModelIsPetInfoChanged.getValue() : null);
        }

        // Example: with name "Rex" and IsPetInfoChanged true, isPetInfoChanged is true; with an
        // empty name it is false without reading that LiveData.
        if ((dirtyFlags & 0x18dL) != 0) {

                // read name is not empty && viewModel.IsPetInfoChanged.getValue()
                isPetInfoChanged = viewModelEditablePetItemIsNotEmptyViewModelEditablePetItemName&&viewModelIsPetInfoChangedBoolean;
            // 0x2000 means the || below still needs IsPetPhotoEdited. When isPetInfoChanged is
            // already true, 0x4000 is set instead, and the photo flag is neither read nor
            // observed.
            if((dirtyFlags & 0x18dL) != 0) {
                if(isPetInfoChanged) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // Reached only when the left side of the || is false; a null photo value unboxes to false.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.IsPetPhotoEdited
                    viewModelIsPetPhotoEdited = viewModel.getIsPetPhotoEdited();
                }
                updateLiveDataRegistration(3, viewModelIsPetPhotoEdited);


                // read safeUnbox(viewModel.IsPetPhotoEdited.getValue())
                viewModelIsPetPhotoEditedGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPetPhotoEdited != null ? viewModelIsPetPhotoEdited.getValue() : null);
        }

        // Example: with an empty name and the photo edited, isPetInfoChanged is false, bit 0x2000
        // leads to reading the photo flag, the || is true, and the save button takes the highlight
        // color. With nothing changed it stays gray_e5.
        if ((dirtyFlags & 0x18dL) != 0) {

                // read (name is not empty && IsPetInfoChanged) || IsPetPhotoEdited
                viewModelIsPetInfoChangedViewModelIsPetPhotoEdited = isPetInfoChanged||viewModelIsPetPhotoEditedGetValue1;
            if((dirtyFlags & 0x18dL) != 0) {
                if(viewModelIsPetInfoChangedViewModelIsPetPhotoEdited) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // save button is highlighted while there is something to save
                saveButtonViewModelIsPetInfoChangedOrViewModelIsPetPhotoEditedColor = androidx.databinding.ViewDataBinding.getColorFromResource(saveButton, (viewModelIsPetInfoChangedViewModelIsPetPhotoEdited) ? (R.color.yellow_elvoro) : (R.color.gray_e5));
        }
        // The apply steps reuse the compute masks, so a view is written only when its inputs were
        // recomputed in this pass. For example, a gender change (0x20) rewrites only the two
        // gender buttons.
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthdayInput, viewModelFormattedBirthDayGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.breedInput, viewModelPetBreedGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.catTypeButton, catTypeButtonViewModelPetSpeciesDrawable);
            this.catTypeButton.setTextColor(catTypeButtonViewModelPetSpeciesColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dogTypeButton, dogTypeButtonViewModelPetSpeciesDrawable);
            this.dogTypeButton.setTextColor(dogTypeButtonViewModelPetSpeciesInt);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.femaleButton, femaleButtonViewModelPetGenderDrawable);
            this.femaleButton.setTextColor(femaleButtonViewModelPetGenderInt);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.maleButton, maleButtonViewModelPetGenderDrawable);
            this.maleButton.setTextColor(maleButtonViewModelPetGenderInt);
        }
        if ((dirtyFlags & 0x18dL) != 0) {

            // setBackgroundTintList exists on View only from API 21, so on older builds the save
            // button's tint is left unchanged.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.saveButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(saveButtonViewModelIsPetInfoChangedOrViewModelIsPetPhotoEditedColor));
            }
        }
        // The weight text uses 0x184, so changes to IsPetInfoChanged or the photo flag, which sit
        // only in the 0x18d group, do not rewrite it.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightPicker, weightPickerViewModelDataWeightUnitViewModelPetWeightUnit);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
