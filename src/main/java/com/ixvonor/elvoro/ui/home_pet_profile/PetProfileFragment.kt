/*
 * Adds a new pet profile or edits an existing one. Each form field sends its text into
 * PetProfileViewModel through a TextWatcher or click handler. The pickers (birthday, weight unit,
 * breed search, photo source) either write the chosen value into an input, which its watcher then
 * forwards, or set it on the view model directly. initViews seeds the view model from the
 * navigation arguments unless it is already in edit mode; initViewModel wires every listener and
 * then calls refreshUiByStatus; initListeners reacts to the save and remove status LiveData and
 * resets each status after handling it. A photo from camera or album comes back as a temporary
 * path in petProfileRepo, which loadPetImage draws into the central image.
 */
package com.ixvonor.elvoro.ui.home_pet_profile

import eventlog.EventLogManager
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.PetProfileFragmentBinding
import app.util.findNavControllerOrNull
import app.util.getColorCompat
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.setInvisible
import app.util.showSnackbar
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SearchBaseDialog
import search.BreedSearchFilter
import search.SearchModel
import search.SearchCallback
import app.ui.searchdialog.SearchDialog
import ui.base.compose_component.ToolBarWithIcons
import app.media.Utility

@Suppress("TooManyFunctions")
class PetProfileFragment : BaseMVVMFragment<PetProfileFragmentBinding>() {

    override val logTag: String = "PetProfileFragment"

    override val viewModel: PetProfileViewModel by viewModel()

    override val layoutId: Int = R.layout.pet_profile_fragment

    /**
     * Supplies petProfileStatus, which initViews reads only when the view model is not already in
     * edit mode.
     */
    private val navArgs: PetProfileFragmentArgs by navArgs()

    /**
     * Only logs the timeout; this override hides no loading view itself.
     */
    override fun dismissLoadingView() {
        Logger.warn("$logTag loadingTimeout")
    }

    override fun initViews() {
        binding.viewModel = viewModel
        // In edit mode the nav-arg status and the fresh load are skipped, so whatever form state
        // the view model already holds is kept rather than reloaded.
        if (!viewModel.isEditMode) {
            viewModel.setPetProfile(navArgs.petProfileStatus)
            viewModel.loadPetProfile()
        }
    }

    /**
     * Clears the image state, hides the remove action for a new pet, redraws the image and copies
     * name and weight from the view model into the inputs. Because the TextWatchers are attached
     * before this runs, each setText here also calls setName or setWeight back on the view model
     * with the same value.
     */
    private fun refreshUiByStatus() {
        Logger.debug("$logTag refreshUiByStatus() " +
                "status: ${viewModel.petProfileStatus} " +
                "petProfiles=${viewModel.getPetProfiles()}")
        // The image is reset before setPetImage so that loadPetImage marks it ready again only
        // when a valid temporary path exists.
        viewModel.setPetImage(null)
        viewModel.setPetImageReady(false)
        if (viewModel.petProfileStatus == PetProfileViewModel.PetProfileStatus.ADD_NEW_PET) {
            binding.removeTextView.setInvisible()
        }
        setPetImage()

        binding.nameInput.setText(viewModel.name)
        binding.weightInput.setText(viewModel.weight)
    }

    /**
     * Suppressed because the breed, birthday and weight-unit touch listeners consume touches
     * themselves without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViewModel() {
        Logger.info("$logTag initUI() ${viewModel.petProfileStatus}")

        // Pan mode shifts the window so the focused input stays visible above the keyboard instead
        // of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithIcons(
                title = getString(R.string.pet_profile_nav)
            )
        })
        // Pet image
        binding.petMiddleImage.setDebouncedClickListener {
            onPetImageClick(it)
        }
        // Name
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Fires for every change, including programmatic setText, so the view model always
            // mirrors the visible name.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setName(s.toString())
            }
        })
        // Breed
        binding.breedInput.setOnTouchListener { v, event ->
            onBreedFieldTouch(v, event)
        }
        // Dog Type
        binding.dogTypeButton.setDebouncedClickListener {
            onDogTypeClick(it)
        }
        // Cat Type
        binding.catTypeButton.setDebouncedClickListener {
            onCatTypeClick(it)
        }
        // Male
        binding.maleButton.setDebouncedClickListener {
            onMaleClick(it)
        }
        // Female
        binding.femaleButton.setDebouncedClickListener {
            onFemaleClick(it)
        }
        // Birthday
        binding.birthdayInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The birthday picker writes its result into this input, and this watcher is the only
            // path that reaches setBirthday.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setBirthday(s.toString())
            }
        })
        binding.birthdayInput.setOnTouchListener { v, event ->
            onBirthdayTouch(v, event)
        }
        // Weight
        binding.weightInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.setWeight(s.toString())
            }
        })
        // Lets the keyboard's Done action on the weight field trigger a save.
        binding.weightInput.setOnEditorActionListener { v, actionId, event ->
            onWeightEditorAction(v, actionId, event)
        }

        binding.weightPicker.setOnTouchListener { v, event ->
            onWeightTouch(v, event)
        }
        binding.saveButton.setDebouncedClickListener {
            onSaveClick(it)
        }

        binding.removeTextView.setDebouncedClickListener {
            onRemoveClick(it)
        }
        // Runs last so the inputs it fills already have their watchers attached.
        refreshUiByStatus()
    }

    /**
     * A new pet starts with the generic drawable, and an existing one asks the view model to load
     * its stored image. loadPetImage then runs in both cases, so a freshly taken or picked photo
     * replaces either.
     */
    private fun setPetImage() {
        Logger.debug("$logTag setPetImage()")
        if (viewModel.petProfileStatus == PetProfileViewModel.PetProfileStatus.ADD_NEW_PET) {
            binding.petMiddleImage.setImageResource(R.drawable.ic_pet_default_generic)
        } else {
            this.context?.let { context ->
                viewModel.loadImage(context, binding.petMiddleImage)
            }
        }
        loadPetImage()
    }

    override fun initListeners() {
        // Null emissions are ignored; any non-null list makes the view model rebuild its profile
        // data.
        viewModel.getPetProfilesLiveData().observe(viewLifecycleOwner) {
            it ?: return@observe
            viewModel.refreshPetProfiles()
        }
        // A species change swaps the breed hint and also restores its gray colour after a red
        // warning.
        viewModel.getSpeciesLiveData().observe(viewLifecycleOwner) {
            it ?: return@observe
            updateBreedHint()
        }

        // Each branch clears the status after acting on it, so a handled result is reset in the
        // view model.
        viewModel.getSavePetStatusLiveData().observe(viewLifecycleOwner) { status ->
            status ?: return@observe
            Logger.info("$logTag savePetStatus: $status, petProfileStatus=${viewModel.petProfileStatus}")
            when (status) {
                PetProfileViewModel.SavePetStatus.NO_PET_NAME -> {
                    // A missing name opens a plain alert with a single OK button; the form stays
                    // open for correction.
                    showBasicAlertDialog(
                        message = getString(R.string.pet_name_empty_msg),
                        neutralStr = getString(R.string.g_ok),
                        neutralFunc = { _, _ -> }
                    )
                    viewModel.clearSaveStatus()
                }
                PetProfileViewModel.SavePetStatus.SAVE_FAIL -> {
                    showSnackbar(binding.root, getString(R.string.name_set_fail_msg))
                    viewModel.clearSaveStatus()
                }
                PetProfileViewModel.SavePetStatus.SAVE_SUCCESS -> {
                    Logger.info("$logTag save success")
                    // After a successful save, the repository's image-changed flag is reset before
                    // leaving the screen.
                    viewModel.petProfileRepo.setPetImageChanged(false)

                    viewModel.clearSaveStatus()
                    // Navigation back runs through dismissLoadingWithCheck rather than
                    // immediately.
                    runAfterSuccess(::backToHomePage)
                }
            }
        }
        viewModel.getRemovePetStatusLiveData().observe(viewLifecycleOwner) { status ->
            status ?: return@observe
            Logger.info("$logTag removePetStatus: $status")
            when (status) {
                PetProfileViewModel.RemovePetStatus.REMOVE_FAIL -> {
                    showSnackbar(binding.root, getString(R.string.g_profile_remove_failed))
                    viewModel.clearRemoveStatus()
                }
                PetProfileViewModel.RemovePetStatus.REMOVE_SUCCESS -> {
                    viewModel.clearRemoveStatus()
                    runAfterSuccess(::backToHomePage)
                }
            }
        }
    }

    /**
     * Sets the image width as a share of its constraint: 0.2 when big and 0.135 otherwise, so in a
     * 1000 px wide constraint that is 200 px or 135 px. The view's layout params must be
     * ConstraintLayout.LayoutParams, or the cast throws.
     */
    private fun setImageWidthRatio(image: View, isBigSize: Boolean) {
        val constraintLayoutParams = image.layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.matchConstraintPercentWidth = if (isBigSize) 0.2f else 0.135f
        image.requestLayout()
    }

    private fun showBirthdayPicker() {
        this.context?.let { context ->
            val calendar = Utility.parseCalendar(viewModel.dateFormat, viewModel.birthdayValue.value ?: "")
            val dialog = MaterialDialog(context).title(text = context.getString(R.string.pet_birthday_label))
            // maxDate is the current moment, so a birthday in the future cannot be picked.
            dialog.datePicker(maxDate = Calendar.getInstance(), currentDate = calendar) { _, datetime ->
                val format = viewModel.dateFormat
                // The picked Calendar is turned into a Date because the view model's dateFormat
                // formats Date values; the text then reaches the view model through the birthday
                // watcher.
                val date = Date()
                date.time = datetime.timeInMillis
                binding.birthdayInput.setText(format.format(date))
            }
            dialog.lifecycleOwner(viewLifecycleOwner)
            dialog.show()
        }
    }

    /**
     * Breeds belong to one species, so switching to dog resets the breed to "-1". Tapping dog
     * again while it is already selected keeps the chosen breed.
     */
    private fun onDogTypeClick(view: View) {
        if (!viewModel.isDog) {
            viewModel.setSpecies(PetProfileViewModel.PetSpecies.DOG)
            viewModel.setBreed("-1")
        }
    }

    /**
     * Same rule as the dog button: the breed is reset only on an actual switch to cat.
     */
    private fun onCatTypeClick(view: View) {
        if (!viewModel.isCat) {
            viewModel.setSpecies(PetProfileViewModel.PetSpecies.CAT)
            viewModel.setBreed("-1")
        }
    }

    /**
     * setGender is called only when the gender actually changes.
     */
    private fun onMaleClick(view: View) {
        if (!viewModel.isMale) {
            viewModel.setGender(PetProfileViewModel.PetGender.MALE)
        }
    }

    private fun onFemaleClick(view: View) {
        if (!viewModel.isFemale) {
            viewModel.setGender(PetProfileViewModel.PetGender.FEMALE)
        }
    }

    /**
     * Breed: opens the breed list of the chosen species, or marks the hint red when no species is chosen.
     */
    private fun onBreedFieldTouch(v: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN opens a picker, but every event is still consumed. With no species
        // chosen the hint turns red until updateBreedHint restores it.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            if (viewModel.isDog) {
                openBreedPicker(viewModel.getBreedDogList())
            } else if (viewModel.isCat) {
                openBreedPicker(viewModel.getBreedCatList())
            } else {
                binding.breedInput.setHintTextColor(getColorCompat(context, R.color.alert_red))
            }
        }
        return true
    }

    private fun onBirthdayTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            showBirthdayPicker()
        }
        return true
    }

    private fun openBreedPicker(breedList: ArrayList<SearchModel>?) {
        // A null breed list means nothing is opened and no message is shown.
        if (breedList == null) {
            return
        }
        this.context?.let { context ->
            val hint = getString(R.string.searchbar_placeholder)
            SearchDialog(context, "", hint, BreedSearchFilter(), breedList, R.style.dogBreedSelectTheme, object : SearchCallback<SearchModel> {
                override fun onSelected(dialog: SearchBaseDialog?, result: SearchModel, position: Int) {
                    // A result without a title stores an empty breed string.
                    viewModel.setBreed(result.title ?: "")
                    dialog?.dismiss()
                }
            }).apply {
                setSearchable(true)
                // Passes key events to isEnterKeyUp, which consumes only the enter key's release.
                setOnKeyListener { dialog, keyCode, event ->
                    isEnterKeyUp(dialog, keyCode, event)
                }
                show()
            }
        }
    }

    // ----------------------------------------------
    // Weight
    private fun onWeightTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            showWeightPicker()
        }
        return true
    }

    private fun showWeightPicker() {
        this.context?.let { context ->
            val dialog = MaterialDialog(context).title(text = context.getString(R.string.pet_weight_label))
            // The label currently shown on the weight-unit field is matched back to its array
            // position to preselect the list.
            val unitValue = binding.weightPicker.text.toString()
            val selectedValue = findWeightUnitIndex(unitValue)
            // The selected index, not the label text, is what the view model stores as the unit.
            dialog.listItemsSingleChoice(res = R.array.weight_unit_array, initialSelection = selectedValue) { _, idx, _ ->
                viewModel.setWeightUnit(idx)
            }
            dialog.lifecycleOwner(viewLifecycleOwner)
            dialog.positiveButton(R.string.g_ok)
            dialog.negativeButton(R.string.g_cancel)
            dialog.show()
        }
    }

    /**
     * Returns the position of unit in the weight-unit array. If the label is not found it falls
     * back to 0, the first entry, and if it appears twice the later position wins.
     */
    private fun findWeightUnitIndex(unit: String): Int {
        val weightUnitArray = resources.getStringArray(R.array.weight_unit_array)
        var index = 0
        weightUnitArray.forEachIndexed { idx, t ->
            if (t == unit) {
                index = idx
            }
        }
        return index
    }

    // "Done" on the weight field saves the profile
    private fun onWeightEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // performClick runs the save button's listener, so Done follows the same sendPetProfile
        // path as tapping Save; focus is cleared afterwards. Any other action returns false and
        // keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.saveButton.performClick()
            v.clearFocus()
            return true
        }
        return false
    }

    // Consumes the key-up of the enter key
    private fun isEnterKeyUp(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // True only for KEYCODE_ENTER with ACTION_UP; the enter press itself and every other key
        // return false and keep their default handling.
        return when {
            keyCode != KeyEvent.KEYCODE_ENTER -> false
            event.action == KeyEvent.ACTION_UP -> true
            else -> false
        }
    }

    // ----------------------------------------------
    // Pet Image
    private fun onPetImageClick(v: View) {
        showPhotoSourceDialog()
    }

    private fun showPhotoSourceDialog() {
        this.context?.let { context ->
            val items = arrayListOf<CharSequence>()
            items.add(context.getString(R.string.pet_photo_camera))
            items.add(context.getString(R.string.pet_photo_album))

            val dialog = MaterialDialog(context).title(text = context.getString(R.string.pet_photo_title))
            dialog.listItems(items = items) { _, _, text: CharSequence ->
                if (text == context.getString(R.string.pet_photo_camera)) {
                    // The camera opens at once when permission is already granted; otherwise the
                    // launcher asks and opens it from the callback.
                    if (arePermissionsGranted(getCameraPermissions())) {
                        openCamera()
                    } else {
                        cameraPermissionLauncher.launch(getCameraPermissions())
                    }
                } else if (text == context.getString(R.string.pet_photo_album)) {
                    // The album path always goes through the permission request, and
                    // createPermissionCallback decides whether openAlbumPicker runs.
                    albumPermissionLauncher.launch(getStoragePermissions())
                }
                dialog.dismiss()
            }
            dialog.lifecycleOwner(viewLifecycleOwner)
            dialog.negativeButton(R.string.name_b_cancel)
            dialog.show()
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            createPermissionCallback { openCamera() }
        )

    private val albumPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            createPermissionCallback { openAlbumPicker() }
        )

    private fun openCamera() {
        Logger.info("$logTag getCameraPhoto()")
        val navDirections = PetProfileFragmentDirections.actionPetProfileFragmentToCamera()
        // The view model is told a navigation is underway before leaving for the camera screen.
        // The move happens only through navigateIfFromStartWithDirections, given this fragment's
        // id as the start and the camera destination as the target.
        viewModel.setNavigating(true)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.petProfileFragment, R.id.profileCameraFragment, navDirections)
    }

    private fun openAlbumPicker() {
        Logger.info("$logTag getLocalAlbumPhoto()")
        val navDirections = PetProfileFragmentDirections.actionPetProfileFragmentToAlbum()
        // Same steps as openCamera, aimed at the album destination.
        viewModel.setNavigating(true)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.petProfileFragment, R.id.profileAlbumFragment, navDirections)
    }

    /**
     * Holds the binding the base class hands over through setBinding, and bindingOrNull reads it
     * back.
     */
    private var currentBinding: PetProfileFragmentBinding? = null

    override fun setBinding(binding: PetProfileFragmentBinding?) {
        currentBinding = binding
    }

    override val bindingOrNull: PetProfileFragmentBinding? get() = currentBinding

    private fun updateBreedHint() {
        val breedInput = binding.breedInput
        // Dog and cat get their own pick hint, and the generic dropdown hint covers any other
        // species state.
        breedInput.hint = when {
            viewModel.isDog -> getString(R.string.pet_profile_breed_pick_dog)
            viewModel.isCat -> getString(R.string.pet_profile_breed_pick_cat)
            else -> getString(R.string.pet_profile_breed_dropdown)
        }
        // Resetting to gray undoes the red colour onBreedFieldTouch sets when no species is
        // chosen.
        breedInput.setHintTextColor(getColorCompat(breedInput.context, R.color.gray_c4))
    }

    private fun loadPetImage() {
        Logger.info("$logTag isTempPetImagePathValid: ${viewModel.petProfileRepo.isTempPetImagePathValid()}")
        // Only a valid temporary path changes the image; otherwise the default or stored image
        // from setPetImage stays.
        if (viewModel.petProfileRepo.isTempPetImagePathValid()) {
            viewModel.setPetImage(viewModel.petProfileRepo.getTempPetImagePath())
            Logger.info("$logTag isTempPetImagePathValid: Path= ${viewModel.getPetImage()}")

            // Both Glide caches are skipped, so a new photo written under the same path is read
            // from the file again instead of from cache. The default drawable shows while loading,
            // and the result is cropped to a circle.
            this.context?.let { context ->
                Glide.with(context)
                    .load(viewModel.getPetImage())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_pet_default_generic)
                    .circleCrop()
                    .into(binding.petMiddleImage)
            }

            // Marks the image ready only after the load has been started into the view.
            viewModel.setPetImageReady(true)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Saving and removing the pet profile
    // ---------------------------------------------------------------------------------------------
    private fun runAfterSuccess(action: () -> Unit) = dismissLoadingWithCheck(action)

    /**
     * Leaves the screen by popping the back stack; with no NavController found, nothing happens.
     */
    private fun backToHomePage() {
        findNavControllerOrNull()?.popBackStack()
    }

    private fun onSaveClick(v: View) {
        // The outcome arrives later through the save-status observer in initListeners.
        viewModel.sendPetProfile()
    }

    private fun onRemoveClick(v: View) {
        // Removal happens only after the user confirms with Yes, which logs the event with the pet
        // number and then asks the view model to remove the profile; the result comes back through
        // the remove-status observer.
        showBasicAlertDialog(
            message = getString(R.string.pet_remove_msg),
            negativeStr = getString(R.string.g_no),
            negativeFunc = { _, _ -> },
            positiveStr = getString(R.string.g_yes),
            positiveFunc = { _, _ ->
                EventLogManager.logEvent("Pet Profile Deleted", "Pet Num", viewModel.petNum)
                viewModel.removePetProfile()
            }
        )
    }
}
