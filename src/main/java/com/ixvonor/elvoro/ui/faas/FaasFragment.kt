/*
 * Collects a phone number and country code from the user and sends them for activation through the
 * view model. initViews loads parallel arrays of flag images and country codes and shows the
 * current country. initViewModel wires the country dialog, the confirm button and a text watcher
 * that reformats the number and updates the validity flag. initListeners turns each activation
 * status into navigation, an error hint or a toast. selectedCountryIndex links the dialog, the
 * formatter and the confirm call, and the flag TypedArray lives from initViews until onDestroy.
 */
package com.ixvonor.elvoro.ui.faas

import android.app.AlertDialog
import android.content.res.TypedArray
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import app.databinding.DialogSelectCountryCodeBinding
import app.databinding.FaasFragmentBinding
import app.util.findNavControllerOrNull
import app.util.getColorCompat
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.util.showKeyboard
import app.util.showToast
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class FaasFragment : BaseMVVMFragment<FaasFragmentBinding>() {

    override val layoutId: Int
        get() = R.layout.faas_fragment

    override val viewModel: FaasViewModel by viewModel()
    /**
     * Guard for the text watcher: inputValidation calls setText, which fires afterTextChanged
     * again, and this flag makes that nested call skip validation.
     */
    private var inputUpdating = false
    /**
     * Indexes both flagImageList and countryCodeList; 0 and 1 also turn on the "(xxx) xxx-xxxx"
     * formatting in inputValidation.
     */
    private var selectedCountryIndex = 0

    /**
     * Obtained in initViews and recycled in onDestroy, so it must not be read after onDestroy.
     */
    private lateinit var flagImageList: TypedArray
    private lateinit var countryCodeList: Array<String>

    override val logTag: String = "FaasFragment"

    /**
     * Back press only logs here.
     */
    override fun handleBackPress() {
        Logger.info("onBackPress()")
    }

    override fun initViews() {
        binding.viewModel = viewModel
        flagImageList = resources.obtainTypedArray(R.array.country_flags)
        countryCodeList = resources.getStringArray(R.array.country_codes)
        // Runs after both arrays are loaded, because it reads both.
        updateSelectedCountry()
    }

    override fun initViewModel() {
        setupErrorHint()

        binding.countrySelectView.setDebouncedClickListener {
            showCountryFlagDialog2()
        }

        binding.faasConfirmBtn.setDebouncedClickListener {
            // The button only acts while the validity flag is true, and it sends the number
            // without the parentheses, spaces and dashes that formatting added.
            if (viewModel.isInputValid().value == true) {
                viewModel.activate(countryCodeList[selectedCountryIndex], stripPhoneFormatting(binding.phoneEditText.text.toString()))
            }
        }

        binding.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!inputUpdating) {
                    inputValidation()
                }
            }
        })

        binding.phoneEditText.showKeyboard()
    }

    override fun initListeners() {
        viewModel.activateStatus.observe(viewLifecycleOwner, object : Observer<FaasViewModel.ActivateStatus?> {
            override fun onChanged(status: FaasViewModel.ActivateStatus?) {
                if (status == null) return
                Logger.info("activate status: $status")
                when (status) {
                    FaasViewModel.ActivateStatus.SUCCESS -> {
                        // Any species other than "Cat" goes to onboarding with DOG_LIKE, and "Cat"
                        // goes straight to the live page.
                        if (viewModel.petProfile().species != "Cat") {
                            toOnboarding(OnboardingManager.OnboardingUiType.DOG_LIKE)
                        } else {
                            navigateToLivePage()
                        }
                    }

                    FaasViewModel.ActivateStatus.WRONG_ACTIVATE_TOKEN -> {
                        binding.errorGroup.setVisible()
                    }

                    FaasViewModel.ActivateStatus.NETWORK_ERROR -> {
                        this@FaasFragment.showToast(getString(R.string.g_connection_fail_internet_msg))
                    }

                    FaasViewModel.ActivateStatus.UNKNOWN_ERROR -> {
                        this@FaasFragment.showToast(getString(R.string.g_smthing_wrong))
                    }

                    // These two statuses cause no UI change here.
                    FaasViewModel.ActivateStatus.INVALID_API_INPUT -> {}

                    FaasViewModel.ActivateStatus.HAS_ACTIVATED -> {}

                    FaasViewModel.ActivateStatus.UPDATE_LICENSE_FAIL -> {
                        this@FaasFragment.showToast(getString(R.string.g_update_license_failed))
                    }
                }
            }
        })
    }

    /**
     * Length checks use the stripped length, so the dash is inserted first and the later split at
     * index 3 stays before it. For example, "5551234567" becomes "555123-4567", then "555)
     * 123-4567", then "(555) 123-4567", which is 14 characters. "55512" gives "(555) 12".
     */
    private fun formatPhoneNumber(originalText: String): String {
        // 去除括號、空格和破折號等非數字元素
        var text = stripPhoneFormatting(originalText)

        val length = text.length

        // 添加連字符號
        if (length > 6) {
            val part1 = text.substring(0, 6)
            val part2 = text.substring(6)
            text = "$part1-$part2"
        }

        // 添加空格
        if (length > 3) {
            val part1 = text.substring(0, 3)
            val part2 = text.substring(3)
            text = "$part1) $part2"
        }

        // 添加左括號
        if (length > 0) {
            text = "($text"
        }

        return text
    }

    /**
     * Removes only these four characters, and any other non-digit stays in the result.
     */
    private fun stripPhoneFormatting(originalText: String): String = originalText.replace("(", "").replace(")", "").replace(" ", "").replace("-", "")

    private fun setupErrorHint() {
        val fullText = getString(R.string.faas_edit_error_hint)
        val linkText = getString(R.string.faas_support_link_text)
        // If linkText does not occur in fullText, startIndex is -1, setSpan throws, the catch
        // below logs it, and the hint is shown without a link.
        val startIndex = fullText.indexOf(linkText)
        val endIndex = startIndex + linkText.length

        val spannableString = SpannableString(fullText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openLiveChat()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColorCompat(requireContext(), R.color.blue_elvoro)
                ds.isUnderlineText = true
            }
        }

        try {
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.editErrorHintText.text = spannableString
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.editErrorHintText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun inputValidation() {
        Logger.info("inputValidation(), text length: ${binding.phoneEditText.text?.length}")
        // modify phone number format
        inputUpdating = true
        var text = binding.phoneEditText.text.toString()

        // the first two countries in the list use the "(xxx) xxx-xxxx" format
        if (selectedCountryIndex == 0 || selectedCountryIndex == 1) {
            text = formatPhoneNumber(text)
        }
        // The text is replaced even when no formatting applies, so the watcher fires for every
        // edit.
        binding.phoneEditText.setText(text)
        // Moves the cursor to the end after setText, so typing continues after the inserted
        // characters.
        binding.phoneEditText.setSelection(text.length)

        // 14 matches a full "(555) 123-4567" number. For countries without formatting, the raw
        // text itself must reach 14 characters.
        viewModel.isInputValid().value = (binding.phoneEditText.text?.length ?: 0) >= 14
        inputUpdating = false
    }

    /**
     * The adapter starts with the current selection, and only the positive button copies the
     * adapter's index back into selectedCountryIndex.
     */
    private fun showCountryFlagDialog2() {
        Logger.info("showCountryFlagDialog()")
        context?.let {
            val builder = AlertDialog.Builder(it)

            val dialogBinding = DataBindingUtil.inflate<DialogSelectCountryCodeBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_select_country_code,
                null,
                false
            )
            builder.setView(dialogBinding.root)

            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false)

            builder.setPositiveButton(it.getString(R.string.name_b_next)) { dialog, which ->
                val adapter = dialogBinding.countryList.adapter as CountryListAdapter
                selectedCountryIndex = adapter.getSelectedIndex()
                updateSelectedCountry()
            }

            // Cancel leaves the previous selection unchanged.
            builder.setNegativeButton(it.getString(R.string.name_b_cancel)) { dialog, which ->
            }

            val dividerItemDecoration = DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
            dialogBinding.countryList.addItemDecoration(dividerItemDecoration)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            dialogBinding.countryList.layoutManager = layoutManager
            val adapter = CountryListAdapter(
                it,
                lifecycleScope,
                flagImageList,
                countryCodeList,
                selectedCountryIndex
            )
            dialogBinding.countryList.adapter = adapter

            val dialog = builder.create()
            dialog.show()
        }
    }

    private fun openLiveChat() {
        Logger.info("toLiveChat()")
        // Opens chat with the "prob_faas_activate_failed" tag, passing false, false, an empty
        // string and null for the other parameters.
        super.openLiveChat(listOf("prob_faas_activate_failed"), false, false, "", null)
    }

    private fun navigateToLivePage() {
        Logger.info("toLivePage ${viewModel.activationToken()}")
        // Passes true, the activation token and the SETUP_COMPLETE entry to the live screen.
        val action = FaasFragmentDirections.toLive(true, viewModel.activationToken(), LiveViewEntry.SETUP_COMPLETE)
        // Nothing happens when no NavController is found.
        findNavControllerOrNull()?.let {
            it.navigateIfFromStartWithDirections(
                startId = R.id.faasFragment,
                destinationId = R.id.liveFragment,
                direction = action
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the TypedArray obtained in initViews.
        flagImageList.recycle()
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    private fun toOnboarding(type: OnboardingManager.OnboardingUiType) {
        // Forwards the onboarding UI type and the activation token to the onboarding screen.
        val action = FaasFragmentDirections.toOnboarding(uiType = type, token = viewModel.activationToken())
        findNavControllerOrNull()?.let {
            it.navigateIfFromStartWithDirections(
                startId = R.id.faasFragment,
                destinationId = R.id.setupOnboardingFragment,
                direction = action
            )
        }
    }

    private fun updateSelectedCountry() {
        // Skips the update when the index is outside the flag array or the code list is empty.
        // getResourceId returns -1 when the entry has no resource.
        if (selectedCountryIndex < flagImageList.length() && countryCodeList.isNotEmpty()) {
            binding.flagImage.setImageResource(flagImageList.getResourceId(selectedCountryIndex, -1))
            binding.countryCodeText.setText(countryCodeList[selectedCountryIndex])
        }
    }

    /**
     * Overridden so that a loading timeout only logs.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
