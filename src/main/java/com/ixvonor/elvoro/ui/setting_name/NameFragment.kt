/*
 * Lets the user pick or type a device name, checks it, asks a shared AutoTrackingViewModel to save
 * it, and moves to the next screen when the view model fires an event. initViews reads the
 * navigation arguments and picks one of two flows. The onboarding flow starts with an empty field
 * and opens the preset-name dialog, while the edit flow fills in the stored name. A TextWatcher
 * keeps nameInput and saveEnabled in step with the field, and the bottom button runs isNameValid
 * before saveName. observeViewModel reacts to the view model's navigation, dialog and failure
 * events, logging an analytics event and choosing among the faas, live, onboarding and previous
 * screens.
 */
package com.ixvonor.elvoro.ui.setting_name

import android.text.Editable
import android.text.TextWatcher
import androidx.navigation.fragment.navArgs
import eventlog.EventLogManager as Analytics
import app.databinding.NameBinding
import app.util.setDebouncedClickListener
import app.util.findNavControllerOrNull
import app.util.getColorCompat
import app.util.hideKeyboard
import app.util.navigateOrPopWithDirections
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.showKeyboard
import app.preferences.AppPreferences
import app.ui.autotracking.AutoTrackingViewModel
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.ui.naming.NameFragmentArgs
import app.ui.naming.NameFragmentDirections
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.ixvonor.elvoro.R
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.LazyThreadSafetyMode

class NameFragment : BaseBindingFragment<NameBinding>() {

    /**
     * Scoped to the activity through Koin, so the name data and events are shared with other
     * fragments that use the same scope.
     */
    override val viewModel: AutoTrackingViewModel by sharedViewModel()

    override val layoutId = R.layout.name_fragment

    private val fragmentTag: String = "NameFragment"
    override val logTag get() = fragmentTag


    /**
     * Resolved on first access under a lock, and written only on the route to the onboarding page.
     */
    private val deviceManager: AppPreferences by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    private val navArgs: NameFragmentArgs by navArgs()

    /**
     * Set from the navigation arguments in initViews and false before that. It decides back-press
     * handling, the button text, the save-enabled rule and every navigation branch.
     */
    private var isOnboarding: Boolean = false

    override fun onLoadingTimeout() {
        Logger.error("$fragmentTag loadingTimeout")
    }

    override fun handleBackPress() {
        Logger.info("$fragmentTag onBackPress()")

        // During onboarding the press is only logged, so leaving depends on the view model's
        // events.
        if (!isOnboarding) {
            super.handleBackPress()
        }
    }

    override fun onStop() {
        super.onStop()

        binding.editText.hideKeyboard()

        // Runs on every stop, so the shared view model is released each time this screen stops
        // being visible.
        viewModel.release()
    }

    override fun bindViewModel() {
        binding.vm = viewModel
    }

    override fun initViews() {

        isOnboarding = navArgs.isOnboardingFlow

        if (isOnboarding) {
            binding.bottomBtn.setText(R.string.name_b_continue)

            // The preselected entry is computed from whatever the field holds at this call, before
            // the clearing below.
            showNameDialog()

            viewModel.nameData.value = ""
            viewModel.nameInput.value = ""
            binding.editText.text?.clear()

            // Loads the device at the passed index, and getDevice later reads it when choosing the
            // onboarding route.
            viewModel.loadDevice(navArgs.deviceIndex)

        } else {
            // A null stored name leaves both the field and nameInput untouched.
            val name = viewModel.nameData.value
            if (name != null) {
                binding.editText.setText(name)
                viewModel.nameInput.value = name
            }

            binding.bottomBtn.setText(R.string.name_b_save)

            binding.editText.requestFocus()

            binding.editText.showKeyboard()
        }

        //  初始化
        viewModel.saveEnabled.value = false

        // Added after the prefill and the reset of saveEnabled, so the initial setText does not
        // run this watcher and save stays disabled until the first edit.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {

                // The text is trimmed, so a whitespace-only entry disables save. With a stored
                // name of "Elvoro", typing " Elvoro " counts as unchanged outside onboarding.
                val name = s.toString().trim()
                viewModel.nameInput.value = name

                // Outside onboarding an unchanged name keeps save disabled, while during
                // onboarding any non-empty text enables it.
                val nameNotChanged =
                    (viewModel.nameData.value == viewModel.nameInput.value) && isOnboarding.not()

                viewModel.saveEnabled.value = name.isNotEmpty() && nameNotChanged.not()
            }
        })

        binding.selectNameText.setDebouncedClickListener {
            showNameDialog()
        }

        binding.bottomBtn.setDebouncedClickListener {
            // Validation runs only on tap, not in the watcher, so saveEnabled can be true for a
            // name this check rejects.
            if (isNameValid()) {
                binding.editText.hideKeyboard()

                viewModel.saveName()

            } else {
                // Error Msg
                context?.let {
                    // Shown only while a context is attached: the hint text is replaced by the
                    // error and coloured red.
                    binding.hintText.setText(R.string.name_hint_error)
                    binding.hintText.setTextColor(it.getColorCompat(R.color.alert_red))
                }
            }
        }
    }

    override fun observeViewModel() {
        viewModel.navigateEvent.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            event.let {
                // Logged before routing, using nameData as it stands when the event arrives.
                trackNameSet()

                // Checked first, so an inactivated user goes to the faas page even during
                // onboarding.
                val isFaasInactivated = viewModel.userRepository.currentUser?.status == "INACTIVATE"
                when {
                    isFaasInactivated -> navigateToFaasPage()

                    isOnboarding -> {
                        // True with more than one device, with a loaded device whose isMax() is
                        // false, or when opened from settings. A null device makes the middle test
                        // false, since null is not equal to false. For example, one device with
                        // isMax() true, not opened from settings, leads to the onboarding page.
                        val isShowDialogError = viewModel.deviceRepository.deviceCount > 1
                                || viewModel.getDevice()?.isMax() == false
                                || navArgs.isFromSetting

                        if (isShowDialogError) {
                            navigateToLivePage()

                        } else {
                            // Applied just before navigateToOnboardingPage, while the live-page
                            // branch leaves these flags as they were.
                            deviceManager.apply {
                                setOnboardingCompleted(true)
                                setLiveEnabled(false)
                                setFaasEnabled(false)
                                setMotionTip(false)
                                setSoundTip(false)
                                setNameSet(false)
                            }
                            navigateToOnboardingPage()
                        }
                    }

                    else -> navigateUp()
                }
            }
        }

        viewModel.showDialogEvent.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            event.let {
                // Onboarding gets the exit dialog, and otherwise the leave dialog returns to the
                // previous screen once it is confirmed.
                if (isOnboarding) {
                    showExitDialog()
                } else {
                    showLeaveDialog {
                        navigateUp()
                    }
                }
            }
        }

        viewModel.nameFailEvent.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            event.let {
                // Not cancelable, so the alert closes only through OK. Outside onboarding OK also
                // returns to the previous screen, while during onboarding the screen stays open.
                showAlert(
                    message = getString(R.string.name_set_fail_msg),
                    positiveBtnText = getString(R.string.g_ok),
                    positiveListener = { _, _ ->
                        if (isOnboarding.not()) {
                            navigateUp()
                        }
                    },
                    cancelable = false
                )
            }
        }
    }

    /**
     * Rejects ASCII punctuation plus the full-width colon and semicolon, then any character
     * outside the Basic Multilingual Plane. For example, "Cam-1" fails the first pattern because
     * ",-." inside the class is a range covering ',', '-' and '.', while "Cam 1" passes both.
     */
    private fun isNameValid(): Boolean {
        val inputName = binding.editText.text.toString()
        var valid: Boolean

        // Can't contain !”#$%&’()*+,-./：；？＠[\]^_`{|}
        val specialCheckString = "[!\"#\$%&'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~；：]"
        val specialPattern = Pattern.compile(specialCheckString)
        val specialMatcher = specialPattern.matcher(inputName)
        val containSpecial = specialMatcher.find()

        var containChinese = false

        // The second pattern is only tried when the first one found nothing.
        if (containSpecial) {
            valid = false

        } else {
            // Can't contain characters outside the BMP, such as emoji
            val chineseCheckString = "[^\\u0000-\\uFFFF]"
            val chinesePattern = Pattern.compile(chineseCheckString)
            val chineseMatcher: Matcher = chinesePattern.matcher(inputName)
            containChinese = chineseMatcher.find()
            valid = !containChinese
        }

        return valid
    }

    /**
     * Returns true when the text matches no entry of device_name_list, or when its last match is
     * the first entry. An empty array leaves index 0, so the result is true.
     */
    private fun isDefaultName(): Boolean {
        val nameList = resources.getStringArray(R.array.device_name_list)

        var index = 0
        // Compares the raw field text, untrimmed, so a name with surrounding spaces matches no
        // entry.
        nameList.forEachIndexed { i, s ->
            if (s == binding.editText.text.toString()) {
                index = i
            }
        }

        return index == 0
    }

    private fun trackNameSet() {
        // A true result from isDefaultName is logged as "Custom" and false as "Default". The name
        // itself comes from nameData, not from the field.
        val props: HashMap<String, Any?> = hashMapOf(
            "Camera Name" to viewModel.nameData.value,
            "Camera Name Select Type" to if (isDefaultName()) "Custom" else "Default"
        )

        Analytics.logEvent(
            "Camera Name Set",
            props,
            viewModel.deviceRepository,
            viewModel.accountIdentity
        )
    }

    private fun showNameDialog() {

        context?.let { ctx ->

            val nameList = ctx.resources.getStringArray(R.array.device_name_list)
            // The last matching entry wins and no match leaves 0. For example, text equal to the
            // third entry preselects index 2.
            var index = 0
            nameList.forEachIndexed { i, s ->
                if (s == binding.editText.text.toString()) {
                    index = i
                }
            }

            MaterialDialog(ctx)
                .title(text = ctx.getString(R.string.name_title)).apply {
                    // Entry 0 empties the field and opens the keyboard for typing, and any other
                    // entry copies its text into the field. Either setText runs the TextWatcher,
                    // so nameInput and saveEnabled update at once.
                    listItemsSingleChoice(
                        R.array.device_name_list,
                        initialSelection = index
                    ) { _, idx, text ->

                        if (idx == 0) {
                            // Custom 欄位清空
                            binding.editText.setText("")
                            binding.editText.requestFocus()
                            binding.editText.showKeyboard()

                        } else {
                            binding.editText.setText(text)
                            binding.editText.clearFocus()
                        }
                    }

                    // Ties the dialog to the view lifecycle so it is dismissed when the view is
                    // destroyed.
                    lifecycleOwner(viewLifecycleOwner)

                    positiveButton(R.string.name_b_next)

                    // Cancel only drops focus, and the field keeps its text.
                    negativeButton(R.string.name_b_cancel) {
                        binding.editText.clearFocus()
                    }
                }.show()
        }
    }

    private fun navigateToFaasPage() {
        Logger.debug("$fragmentTag toFaasPage()")

        findNavControllerOrNull()?.let {
            // Passes this fragment's destination as the expected start for the faas action.
            it.navigateIfFromStart(
                R.id.nameFragment,
                R.id.faasFragment,
                R.id.action_nameFragment_to_faasFragment
            )
        }
    }

    private fun navigateToLivePage() {
        Logger.debug("$fragmentTag toLivePage(), device index: ${navArgs.deviceIndex}")

        // Sends true and the same device index loaded in initViews to the live destination.
        val action = NameFragmentDirections.toLive(
            true, navArgs.deviceIndex
        )

        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.liveFragment, action)
    }

    private fun navigateToOnboardingPage() {
        Logger.debug("$fragmentTag toOnboardingPage()")

        val action = NameFragmentDirections.toOnboarding(navArgs.deviceIndex)

        findNavControllerOrNull()?.let {
            // Uses this fragment as the expected start, carrying the device index into the
            // onboarding destination.
            it.navigateIfFromStartWithDirections(
                R.id.nameFragment,
                R.id.setupOnboardingFragment,
                action
            )
        }
    }
}
