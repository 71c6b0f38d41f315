package com.ixvonor.elvoro.ui.home_pet_profile

import com.ixvonor.elvoro.ui.home_pet_profile.components.PetImageType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.PetBreed
import com.ixvonor.elvoro.data.data_object.PetProfile
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetProfileStatus.*
import eventlog.EventLogManager as Analytics
import app.prefs.PreferenceHelper as AppPreferences2
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R
import search.SearchModel
import app.media.FileManager
import app.repository.ElvoroApiService
import app.repository.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * PetProfileViewModel
 * responses for logic of adding, editing, and removing pet profile
 */
class PetProfileViewModel(private val repo: ElvoroApiService, private val fileManager: FileManager,
    private val preferences: AppPreferences2,
    private val accountManager: ElvoroAccountManager,
    val petProfileRepo: PetImageRepository) : BaseViewModel() {
    /** Where a pet photo comes from, and a request to get one for a photo slot. */
    enum class PetPhotoSource { CAMERA_PHOTO, ALBUM_PHOTO }

    data class PhotoAction(val type: PetImageType, val source: PetPhotoSource)

    enum class PetProfileStatus {
        /**
         * ADD_NEW_PET
         * add a new pet profile
         */
        ADD_NEW_PET,

        /**
         * EDIT_MIDDLE_PET
         * edit profile at pet profiles index 0
         */
        EDIT_MIDDLE_PET,

        /**
         * EDIT_LEFT_PET,
         * edit profile at pet profiles index 1
         */
        EDIT_LEFT_PET,

        /**
         * EDIT_RIGHT_PET,
         * edit profile at pet profiles index 2
         */
        EDIT_RIGHT_PET
    }

    enum class SavePetStatus {
        /**
         * NO_PET_NAME,
         * can not save petProfile without pet name
         */
        NO_PET_NAME,

        SAVE_FAIL,

        SAVE_SUCCESS
    }

    enum class RemovePetStatus {
        REMOVE_FAIL,

        REMOVE_SUCCESS
    }

    enum class PetGender(val value: Int) {
        // UNKNOWN
        DEFAULT(-1),

        // Male
        MALE(0),

        // Female
        FEMALE(1);

        companion object {
            /**
             * Any value other than -1, 0 or 1 (for example 5) falls back to DEFAULT.
             */
            fun fromValue(value: Int): PetGender {
                for (petGender in values()) {
                    if (petGender.value == value) {
                        return petGender
                    }
                }

                return DEFAULT
            }
        }
    }

    /** The species as the backend names it (PetProfilesItem.species). */
    enum class PetSpecies(val value: String) {
        DOG("Dog"),
        CAT("Cat"),
        DEFAULT("Default");

        companion object {
            fun fromValue(value: String?): PetSpecies = values().firstOrNull { it.value == value } ?: DEFAULT
        }
    }

    companion object {
        /**
         * MAX_POLL_COUNT
         * maximum number of 200ms waits for a running poll to finish.
         */
        private const val MAX_POLL_COUNT = 30
    }

    /**
     * isPolling
     * indicate petProfileViewModel is currently pollPetList checking.
     */
    private var isPolling = false
    /**
     * pollCount
     * polling count, increment if it's still polling.
     */
    private var pollCount = 0

    /**
     * MutableLiveData
     * status of add and update pet
     */
    private val _savePetStatus = MutableLiveData<SavePetStatus>()
    /**
     * savePetStatus
     * live data of save pet (add, update)
     */
    val savePetStatus: LiveData<SavePetStatus> get() = _savePetStatus

    /**
     * MutableLiveData
     * status of remove pet
     */
    private val _removePetStatus = MutableLiveData<RemovePetStatus>()
    /**
     * removePetStatus
     * live data of remove pet
     */
    val removePetStatus: LiveData<RemovePetStatus> get() = _removePetStatus

    /**
     * MutableLiveData
     * indicates whether the pet info was changed
     */
    val infoChanged = MutableLiveData<Boolean>()

    val photoEdited = MutableLiveData<Boolean>()

    /**
     * MutableLiveData
     * name of the pet
     */
    val petName = MutableLiveData<String>()

    /**
     * MutableLiveData
     * breed of the pet
     */
    val breedName = MutableLiveData<String>()

    /**
     * MutableLiveData
     * gender of the pet
     */
    val gender = MutableLiveData<PetGender>(PetGender.DEFAULT)

    /**
     * MutableLiveData
     * birthday of the pet
     */
    val birthday = MutableLiveData<String>()

    /**
     * MutableLiveData
     * weight of the pet
     */
    val weightText = MutableLiveData<String>()

    /**
     * MutableLiveData
     * note of the pet
     */
    val petNote = MutableLiveData<String>()

    var isBirthdaySet = false

    /**
     * Must be set before savePetProfile, deletePetProfile or getPetIndex is called.
     */
    lateinit var petProfileStatus: PetProfileStatus

    /**
     * photoPath
     * file path of the picture of the pet
     */
    var photoPath : String? = null

    var petTypeId : Int = 0

    var reloadPending : Boolean = false

    /**
     * Read from preferences once at construction and replaced after each successful add, update or
     * delete.
     */
    var petProfiles: ArrayList<PetProfilesItem> = preferences.getPetProfiles()

    /**
     * Must be set before getFormattedBirthday sees a non-empty birthday.
     */
    lateinit var birthdayFormat: SimpleDateFormat

    var dogBreed: String = "{}"

    var catBreed: String = "{}"

    override var tag = "PetProfileViewModel"

    init {
        initDogBreed()
    }

    fun clearSavePetStatus() {
        // Uses setValue, so this must run on the main thread. Setting null keeps an old status
        // from being delivered again to a new observer.
        _savePetStatus.value = null
    }

    fun clearRemovePetStatus() {
        _removePetStatus.value = null
    }

    /**
     * setInfoChanged
     * set infoChanged interested value
     */
    fun setInfoChanged(infoChanged: Boolean, position: Int) {
        Logger.info("$tag setInfoChanged: $infoChanged $position")

        // postValue delivers asynchronously, so this may be called from any thread. position is
        // only logged.
        this.infoChanged.postValue(infoChanged)
    }

    fun setPhotoEdited(photoEdited: Boolean, position: Int) {
        Logger.info("$tag setPhotoEdited: $photoEdited $position")

        this.photoEdited.postValue(photoEdited)
    }

    /**
     * savePetProfile
     * add or update pet profile
     */
    fun savePetProfile() {
        // validate this is a must make sure pet name is required.
        if (petName.value.isNullOrEmpty()) {
            // pet name can not be empty, return to notify user first.
            _savePetStatus.value = SavePetStatus.NO_PET_NAME
            return
        }

        // Any status other than ADD_NEW_PET updates the existing pet at that status's index.
        if (petProfileStatus == ADD_NEW_PET) {
            addPetProfile()
        } else {
            updatePetProfile()
        }
    }

    /**
     * deletePetProfile
     * delete pet profile
     */
    fun deletePetProfile() {
        Logger.debug("$tag removePetProfile() $petProfileStatus")
        // start loading process
        loadingStatus.value = LoadingProgressStatus.SHOW

        viewModelScope.launch(Dispatchers.Main) {
            // remove does not wait for polling.
            val petProfileIndex = when (petProfileStatus) {
                PetProfileStatus.EDIT_MIDDLE_PET -> { 0 }
                PetProfileStatus.EDIT_LEFT_PET -> { 1 }
                else -> { 2 }
            }

            val petId = petProfiles[petProfileIndex].petId

            val result = repo.deletePetProfile(petId)

            if (result is Result.Success) {
                Logger.info("$tag deletePetProfile success -> ${ result.data }")

                // delete has succeeded, store the data first.
                val data = result.data as PetProfile?
                preferences.setPetLastUpdateTime(data?.lastUpdatedTime ?: 0L)

                data?.petProfiles?.let {
                    // Sorted in place by name before storing, so the stored list and petProfiles
                    // share the same name order.
                    if (it.size > 1) {
                        // sort pet items by name
                        it.sortWith(compareBy { pet -> pet.name })
                    }

                    preferences.setPetProfiles(it)

                    // Keeps the in-memory list in step with what was just written to preferences.
                    petProfiles = it

                    // Runs only when the response carries items, and uses the petId returned in
                    // the response.
                    fileManager.deletePetImage(data.petId, accountManager.user?.AccountId)
                }
                // track it
                data?.let {
                    trackDeletedPet(it.petId)
                }
                _removePetStatus.postValue(RemovePetStatus.REMOVE_SUCCESS)

                // dismiss loading progress
                loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)

            } else if (result is Result.Error) {
                Logger.error("$tag deletePetProfile, error: ${ result.message }")

                // A message that is empty, not JSON, or has no integer "Code" throws JSONException
                // and is reported as REMOVE_FAIL. Only codes 11005 and 12001 post REMOVE_FAIL;
                // other codes post no remove status, though loading is still dismissed.
                try {
                    val jsonObject = JSONObject(result.message ?: "")
                    // [MARK] show error hint directly.
                    when (jsonObject.getInt("Code")) {
                        11005,
                        12001 -> {
                            _removePetStatus.postValue(RemovePetStatus.REMOVE_FAIL)
                        }
                        else -> { } // ignore
                    }
                } catch (jsonError: JSONException) {
                    Logger.error(jsonError)
                    _removePetStatus.postValue(RemovePetStatus.REMOVE_FAIL)
                }

                // dismiss loading progress
                loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            }
        }
    }

    /**
     * onCleared
     * called when viewModel is finally destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.info("$tag onCleared()")
    }

    /***
     * Track pet profile to Analytics
     */
    private fun trackPetProfile(pet: PetProfilesItem) {
        Analytics.logPetProfile(pet)
        // "Pet Count" counts only pets with a non-empty breed, so pets without a breed are left
        // out.
        Analytics.setUserProperty("Pet Count", countPetsWithBreed())
    }

    /**
     * addPetProfile
     * waits until a running poll is done (or the max poll count is reached),
     * then adds the pet profile and stores the returned pet profiles.
     */
    private fun addPetProfile() {
        Logger.info("$tag addPetProfile()")
        // start loading process
        loadingStatus.value = LoadingProgressStatus.SHOW

        viewModelScope.launch(Dispatchers.Main) {
            pollCount = 0
            // Waits in 200 ms steps while a poll runs, giving up after MAX_POLL_COUNT steps (30 ×
            // 200 ms = 6 s), then proceeds whether or not the poll has finished.
            while (isPolling && pollCount < MAX_POLL_COUNT) {
                pollCount++
                // will suspend here..
                delay(200)
            }

            // set data for transfer to entity
            val pName: String? = petName.value
            // Sends the PetGender int, which is -1 when no gender is chosen.
            val genderName: Int? = gender.value?.value
            val birthday: String? = getFormattedBirthday()
            val dogBreed: String? = breedName.value
            // A missing or non-numeric weight is sent as -1F.
            val weightDouble: Float = weightText.value?.toFloatOrNull() ?: -1F
            val photoFilePath: String? = photoPath

            val result = repo.addPetProfile(editedItem(-1, pName, genderName, birthday, dogBreed, weightDouble), photoFilePath)

            if (result is Result.Success) {
                Logger.info("$tag addPetProfile success -> ${ result.data }")

                var saveImageSuccess: Boolean = true

                // add has successfully, store the data first.
                val data = result.data as PetProfile?
                data?.petProfiles?.let {
                    // Sorted by name before storing, so the new pet's position is set by its name,
                    // not by when it was added.
                    if (it.size > 1) {
                        // sort pet items by name
                        it.sortWith(compareBy { pet -> pet.name })
                    }

                    preferences.setPetProfiles(it)
                    petProfiles = it

                    Logger.info("$tag addPetProfile success -> ${ preferences.getPetProfiles() }")

                    for (pet in it) {
                        if (data.petId == pet.petId) {
                            // Only the pet matching the returned petId with a non-empty photo has
                            // its image saved. Because && short-circuits, savePetImage is not
                            // called again once a save has failed.
                            if (pet.image.isNotEmpty()) {
                                // once saving fails, skip saving the rest
                                saveImageSuccess = saveImageSuccess && fileManager.savePetImage(pet, accountManager.user?.AccountId)
                            }
                        }
                    }
                }

                // The sync timestamp and analytics are updated only when the image save succeeded.
                // The new profiles are already stored in preferences at this point either way.
                if (saveImageSuccess) {
                    // Picks the slot the new pet was sorted into, found by its returned petId: 0
                    // (EDIT_MIDDLE_PET), 1 (EDIT_LEFT_PET) or 2 (EDIT_RIGHT_PET); a pet not found
                    // gives -1, which also maps to EDIT_MIDDLE_PET.
                    val nextPetIndex = petProfiles.indexOfFirst { it.petId == data?.petId }

                    petProfileStatus = when (nextPetIndex) {
                        2 -> {
                            EDIT_RIGHT_PET
                        }
                        1 -> {
                            EDIT_LEFT_PET
                        }
                        else -> {
                            EDIT_MIDDLE_PET
                        }
                    }

                    // A null response body stores 0L as the timestamp.
                    preferences.setPetLastUpdateTime(data?.lastUpdatedTime ?: 0L)

                    // by given pet id to get the right profile info from items
                    val petItem = petProfiles.firstOrNull { it.petId == data?.petId }
                    petItem?.let {
                        // track it
                        trackPetProfile(it)
                    }

                    _savePetStatus.postValue(SavePetStatus.SAVE_SUCCESS)

                    // dismiss loading progress
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                } else {
                    _savePetStatus.postValue(SavePetStatus.SAVE_FAIL)

                    // dismiss loading progress
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }

            } else if (result is Result.Error) {
                Logger.error("$tag addPetProfile, error: ${ result.message }")

                // Only codes 11006, 11007 and 12001, or an unparsable message, post SAVE_FAIL; any
                // other code leaves savePetStatus unchanged.
                try {
                    val jsonObject = JSONObject(result.message ?: "")
                    // [MARK] show error hint directly.
                    when (jsonObject.getInt("Code")) {
                        11006,
                        11007,
                        12001 -> {
                            _savePetStatus.postValue(SavePetStatus.SAVE_FAIL)
                        }

                        else -> { /* other errors */ }
                    }
                } catch (jsonError: JSONException) {
                    Logger.error(jsonError)
                    _savePetStatus.postValue(SavePetStatus.SAVE_FAIL)
                }

                // dismiss loading progress
                loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            }
        }
    }

    /***
     * Count the pet profiles that have a breed
     */
    private fun countPetsWithBreed(): Int {
        var petsHasBreed = 0
        for (pet in petProfiles) {
            if (!pet.breed.isNullOrEmpty())
                petsHasBreed += 1
        }
        return petsHasBreed
    }

    /**
     * updatePetProfile
     * waits until a running poll is done (or the max poll count is reached),
     * then updates the pet profile and stores the returned pet profiles.
     */
    private fun updatePetProfile() {
        Logger.info("$tag updatePetProfile() $petProfileStatus")
        // start loading process
        loadingStatus.value = LoadingProgressStatus.SHOW

        viewModelScope.launch(Dispatchers.Main) {
            pollCount = 0
            // Same bounded wait as in addPetProfile: at most 30 × 200 ms = 6 s before the update
            // goes ahead.
            while (isPolling && pollCount < MAX_POLL_COUNT) {
                pollCount++
                // will suspend here..
                delay(200)
            }

            // Same status-to-index mapping as deletePetProfile; any status other than the two
            // named ones reads index 2.
            val petProfileIndex = when (petProfileStatus) {
                PetProfileStatus.EDIT_MIDDLE_PET -> { 0 }
                PetProfileStatus.EDIT_LEFT_PET -> { 1 }
                else -> { 2 }
            }

            val petId = petProfiles[petProfileIndex].petId

            // set data for transfer to entity
            val pName: String? = petName.value
            val genderName: Int? = gender.value?.value
            val birthday: String? = getFormattedBirthday()
            val dogBreed: String? = breedName.value
            val weightDouble: Float = weightText.value?.toFloatOrNull() ?: -1F
            val photoFilePath: String? = photoPath

            val result = repo.updatePetProfile(editedItem(petId, pName, genderName, birthday, dogBreed, weightDouble), photoFilePath)

            if (result is Result.Success) {
                Logger.info("$tag updatePetProfile success -> ${ result.data }")

                var saveImageSuccess: Boolean = true

                // update has successfully, store the data first.
                val data = result.data as PetProfile?
                data?.petProfiles?.let {
                    if (it.size > 1) {
                        // sort pet items by name
                        it.sortWith(compareBy { pet -> pet.name })
                    }

                    preferences.setPetProfiles(it)

                    petProfiles = it

                    for (pet in it) {
                        if (data.petId == pet.petId) {
                            if (pet.image.isNotEmpty()) {
                                // once saving fails, skip saving the rest
                                saveImageSuccess = saveImageSuccess && fileManager.savePetImage(pet, accountManager.user?.AccountId)
                            }
                        }
                    }
                }

                if (saveImageSuccess) {
                    preferences.setPetLastUpdateTime(data?.lastUpdatedTime ?: 0L)

                    // by given pet id to get the right profile info from items
                    val petItem = petProfiles.firstOrNull { it.petId == data?.petId }
                    petItem?.let {
                        // track it
                        trackPetProfile(it)
                    }

                    _savePetStatus.postValue(SavePetStatus.SAVE_SUCCESS)

                    // dismiss loading progress
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                } else {
                    _savePetStatus.postValue(SavePetStatus.SAVE_FAIL)

                    // dismiss loading progress
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }

            } else if (result is Result.Error) {
                Logger.error("$tag updatePetProfile, error: ${ result.message }")

                // Only codes 11005, 11007 and 12001, or an unparsable message, post SAVE_FAIL; any
                // other code leaves savePetStatus unchanged.
                try {
                    val jsonObject = JSONObject(result.message ?: "")
                    // [MARK] show error hint directly.
                    when (jsonObject.getInt("Code")) {
                        11005,
                        11007,
                        12001 -> {
                            _savePetStatus.postValue(SavePetStatus.SAVE_FAIL)
                        }
                        else -> { /* other errors */ }
                    }
                } catch (jsonError: JSONException) {
                    Logger.error(jsonError)
                    _savePetStatus.postValue(SavePetStatus.SAVE_FAIL)
                }

                // dismiss loading progress
                loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            }
        }
    }

    /***
     * Track the deleted pet to Analytics
     */
    private fun trackDeletedPet(petId: Int) {
        Analytics.clearPetProperties(petId)
        Analytics.setUserProperty("Pet Count", countPetsWithBreed())
    }


    /***
     * Load the dog breed data
     */
    private fun initDogBreed() {
        viewModelScope.launch(Dispatchers.Main) {
            val context = ElvoroApp.appContext
            val version = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
            val locale = Locale.getDefault().toString()
            // A cache saved for another app version or locale, or none, gives way to the lists that ship with the app.
            val data = repo.getPetBreed()?.takeIf { it.isCacheValid(version, locale) }
                ?: PetBreed(version, locale, rawText(context, R.raw.dog_breeds), rawText(context, R.raw.cat_breeds)).also { repo.savePetBreed(it) }
            // dogBreed stays "{}" until this fetch returns; a null result stores "{}".
            dogBreed = data?.dogBreedString ?: "{}"
            catBreed = data?.catBreedString ?: "{}"
        }
    }

    private fun rawText(context: Context, id: Int) = context.resources.openRawResource(id).bufferedReader().use { it.readText() }

    // ---------------------------------------------------------------------------------------------
    // The names the profile screen and its layout read
    // ---------------------------------------------------------------------------------------------

    /** The species picked on the screen. */
    val petSpecies = MutableLiveData(PetSpecies.DEFAULT)

    /** The profile as edited; the layout reads its name (save enabled) and weight unit. */
    val editablePetItem = MutableLiveData(PetProfilesItem())

    val petGender: LiveData<PetGender> get() = gender
    val petBreed: LiveData<String> = breedName.map { if (it == "-1") "" else it }
    val formattedBirthDay: LiveData<String> get() = birthday
    val birthdayValue: LiveData<String> get() = birthday
    @get:JvmName("getIsPetInfoChanged")
    val isPetInfoChanged: MutableLiveData<Boolean> get() = infoChanged
    @get:JvmName("getIsPetPhotoEdited")
    val isPetPhotoEdited: MutableLiveData<Boolean> get() = photoEdited

    /** Set while the screen is away at the camera or album, so its edits are kept on return. */
    var isEditMode = false
        private set

    val name: String get() = petName.value ?: ""
    val weight: String get() = weightText.value ?: ""
    val isDog: Boolean get() = petSpecies.value == PetSpecies.DOG
    val isCat: Boolean get() = petSpecies.value == PetSpecies.CAT
    val isMale: Boolean get() = gender.value == PetGender.MALE
    val isFemale: Boolean get() = gender.value == PetGender.FEMALE
    val petNum: Int get() = petProfiles.size
    val dateFormat: SimpleDateFormat get() = birthdayFormat

    private val petProfilesLiveData = MutableLiveData<ArrayList<PetProfilesItem>>()

    fun setNavigating(navigating: Boolean) {
        isEditMode = navigating
    }

    fun setPetProfile(status: PetProfileStatus) {
        petProfileStatus = status
    }

    /** Fills the fields from the stored pet of the status's slot (empty for a new pet). */
    fun loadPetProfile() {
        birthdayFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        refreshPetProfiles()
        val pet = petProfiles.getOrNull(slotIndex()) ?: PetProfilesItem()
        editablePetItem.value = pet.copy()
        petName.value = pet.name
        breedName.value = pet.breed ?: "-1"
        gender.value = PetGender.fromValue(pet.gender)
        petSpecies.value = PetSpecies.fromValue(pet.species)
        birthday.value = try {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(pet.birthday)?.let { birthdayFormat.format(it) } ?: ""
        } catch (e: java.text.ParseException) {
            ""
        }
        weightText.value = if (pet.weight < 0f) "" else pet.weight.toString()
        photoPath = null
        infoChanged.value = false
        photoEdited.value = false
        petProfilesLiveData.value = petProfiles
    }

    /** The stored slot that the status edits (-1 for a new pet). */
    private fun slotIndex(): Int = when (petProfileStatus) {
        ADD_NEW_PET -> -1
        EDIT_MIDDLE_PET -> 0
        EDIT_LEFT_PET -> 1
        EDIT_RIGHT_PET -> 2
    }

    @JvmName("petProfilesValue")
    fun getPetProfiles(): ArrayList<PetProfilesItem> = petProfiles

    fun getPetProfilesLiveData(): LiveData<ArrayList<PetProfilesItem>> = petProfilesLiveData

    fun refreshPetProfiles() {
        petProfiles = preferences.getPetProfiles()
    }

    fun getSpeciesLiveData(): LiveData<PetSpecies> = petSpecies

    fun getSavePetStatusLiveData(): LiveData<SavePetStatus> = savePetStatus

    fun getRemovePetStatusLiveData(): LiveData<RemovePetStatus> = removePetStatus

    fun clearSaveStatus() = clearSavePetStatus()

    fun clearRemoveStatus() = clearRemovePetStatus()

    fun setPetImage(path: String?) {
        photoPath = path
    }

    fun getPetImage(): String? = photoPath

    fun setPetImageReady(ready: Boolean) = setPhotoEdited(ready, 0)

    private fun edit(block: PetProfilesItem.() -> Unit) {
        editablePetItem.value = (editablePetItem.value ?: PetProfilesItem()).copy().apply(block)
        setInfoChanged(true, 0)
    }

    fun setName(value: String) {
        if (value == petName.value) return
        petName.value = value
        edit { name = value }
    }

    fun setBirthday(value: String) {
        if (value == birthday.value) return
        birthday.value = value
        isBirthdaySet = value.isNotEmpty()
        setInfoChanged(true, 0)
    }

    fun setWeight(value: String) {
        if (value == weightText.value) return
        weightText.value = value
        setInfoChanged(true, 0)
    }

    fun setWeightUnit(unit: Int) = edit { weightUnit = unit }

    /** The unit's name as weight_unit_array lists it (0 lbs, 1 kg). */
    fun getWeightUnitText(unit: Int): String = if (unit == 1) "kg" else "lbs"

    fun setSpecies(species: PetSpecies) {
        petSpecies.value = species
        setInfoChanged(true, 0)
    }

    fun setGender(value: PetGender) {
        gender.value = value
        setInfoChanged(true, 0)
    }

    fun setBreed(value: String) {
        breedName.value = value
        setInfoChanged(true, 0)
    }

    fun getBreedDogList(): ArrayList<SearchModel>? = breedList(dogBreed)

    fun getBreedCatList(): ArrayList<SearchModel>? = breedList(catBreed)

    /** The breeds of a breed table's JSON object (its values are the breeds' names). */
    private fun breedList(json: String): ArrayList<SearchModel>? = try {
        val breeds = JSONObject(json)
        breeds.keys().asSequence().mapTo(ArrayList()) { SearchModel(breeds.optString(it)) }
    } catch (e: JSONException) {
        null
    }

    /** Shows the stored pet's image (its file, else its address). */
    fun loadImage(context: Context, view: ImageView) {
        val pet = petProfiles.getOrNull(slotIndex()) ?: return
        Glide.with(context).load(fileManager.getPetImagePath(pet))
            .placeholder(R.drawable.ic_pet_default_generic).circleCrop().into(view)
    }

    fun sendPetProfile() = savePetProfile()

    fun removePetProfile() = deletePetProfile()

    private fun editedItem(petId: Int, name: String?, gender: Int?, birthday: String?, breed: String?, weight: Float) =
        (editablePetItem.value ?: PetProfilesItem()).copy(
            petId = petId, name = name ?: "", gender = gender ?: -1, birthday = birthday ?: "",
            species = petSpecies.value?.value ?: PetSpecies.DEFAULT.value, breed = breed, weight = weight
        )

    /**
     * getFormattedBirthday
     * birthday converted to yyyy/MM/dd, or null if not set
     */
    fun getFormattedBirthday(): String? {
        val birthday = birthday.value
        birthday?.let {
            // An empty string counts as "not set", the same as null.
            if (it.isEmpty()) {
                return null
            }

            // birthdayFormat must be assigned before any non-empty birthday is read. The text must
            // match that pattern; for example, with "MM/dd/yyyy", "03/14/2020" becomes
            // "2020/03/14".
            val parser = birthdayFormat.parse(it)
            val newBirthdayFormat = SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault()
            )
            parser?.let { date ->
                return newBirthdayFormat.format(date)
            }
        }

        return null
    }

    /**
     * getPetIndex
     */
    fun getPetIndex(): Int {
        // a new pet goes after the existing ones,
        // otherwise find the current first pet in the stored pet profiles
        return if (petProfileStatus == ADD_NEW_PET) {
            // A new pet goes after the existing ones; with 2 stored pets this returns 2.
            petProfiles.size
        } else {
            // Looks up petProfiles[0] in the freshly read preferences list by equality and returns
            // -1 when it is not found. petProfiles must not be empty.
            preferences.getPetProfiles().indexOf(petProfiles[0])
        }
    }
}
