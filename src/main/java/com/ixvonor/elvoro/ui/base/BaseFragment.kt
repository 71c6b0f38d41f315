/*
 * Provides a shared Android Fragment base that owns three kinds of on-screen dialogs: a loading
 * spinner with a timeout, a basic AlertDialog and one custom-layout dialog slot. It also handles
 * runtime permission requests, GPS checks, fullscreen toggling and event-logging helpers.
 * Subclasses supply logTag and dismissLoadingView and call the show/dismiss helpers; each show
 * method first dismisses the dialog already held in its field, so each field holds at most one
 * dialog at a time. BrazeManager.isPopupShowing is set true when a basic or custom dialog is shown
 * and false when it is dismissed or cancelled. Permission results flow from an
 * ActivityResultLauncher into handlePermissionResults, which turns denials into labels and may
 * show a settings dialog, while the loading dialog is tied to a cancellable countdown job and
 * closed in onStop, onDestroy and on configuration changes.
 */
package com.ixvonor.elvoro.ui.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SelfServiceTrackingEvent
import app.databinding.CustomHintDialogBinding as DialogCustomHintBinding
import app.databinding.SimpleDialogBinding as DialogSimpleDialogBinding
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.eventlog.BrazeManager
import eventlog.EventLogManager
import app.util.applyUnderline
import app.util.dismissIfShowing
import app.util.findNavControllerOrNull
import app.util.getColorCompat
import app.util.getEnglishString
import app.util.showIfHidden
import app.util.setGone
import app.util.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import onboarding.OnboardingPage
import org.koin.android.ext.android.inject
import app.prefs.PreferenceHelper
import app.media.TimerFlow
import app.media.Utility
import app.media.ZendeskHelper

/**
 * All the fragment will be extended this abstract fragment.
 *
 * 1. Add base functionality for fragment.
 */
abstract class BaseFragment : Fragment() {


    /**
     * Holds the dialog from showBasicAlertDialog; replaced on each call and set to null by
     * dismissBasicAlertDialog.
     */
    private var basicAlertDialog: AlertDialog? = null
    /**
     * Single slot shared by showCustomHintDialog and showSimpleDialogContent, so showing one kind
     * replaces the other; isDialogShowing and dismissCustomDialog read it.
     */
    private var customDialog: AlertDialog? = null
    /**
     * Countdown job from showLoading; cancelled by dismissLoading, dismissLoadingWithCheck and any
     * new showLoading, so only one timeout is pending at a time.
     */
    private var loadingJob: Job? = null
    /**
     * Stored and returned by setShouldCheckPermission and getShouldCheckPermission; nothing else
     * in this class reads it.
     */
    private var shouldCheckPermission: Boolean = false

    /**
     * Built on first access and cached by lazy; if that first access finds no context or inflation
     * throws, the cached value stays null for the fragment's lifetime and every loading call
     * becomes a no-op.
     */
    private val loadingDialog: AlertDialog? by lazy { createLoadingDialog() }

    private val recordAudioPermissions: Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)

    private val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    /**
     * API 33 and higher yield an empty array, and every lower level yields READ_EXTERNAL_STORAGE.
     * With the empty array arePermissionsGranted loops over nothing and returns true, so
     * isAnyPermissionGranted is true on API 33 and up.
     */
    private val storagePermissions: Array<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> emptyArray()
        Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> emptyArray()
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Given as literal permission strings rather than Manifest constants.
     */
    private val bluetoothPermissions: Array<String> =
        arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")

    /**
     * Prefixes log lines, including the permission-failure logs, so each subclass should give a
     * distinct value.
     */
    abstract val logTag: String

    /**
     * Called by the showLoading timeout only while the loading dialog is still visible, just
     * before dismissLoading runs.
     */
    abstract fun dismissLoadingView()

    protected open fun isCustomNavigationEnabled(): Boolean = true

    /**
     * Invoked by the back-press callback registered in onCreate; the default pops the navigation
     * back stack when a NavController is found and otherwise does nothing. Unlike navigateUp
     * below, an IllegalStateException here is not caught.
     */
    open fun handleBackPress() {
        Logger.debug("onBackPress from ${findNavControllerOrNull()?.currentDestination?.label}")
        findNavControllerOrNull()?.navigateUp()
    }


    /**
     * Cancels the pending timeout first so the countdown cannot fire later, then hides the dialog
     * without discarding it, so showLoading can reuse the same instance.
     */
    open fun dismissLoading() {
        loadingJob?.cancel()
        loadingDialog?.dismissIfShowing()
    }


    fun setShouldCheckPermission(check: Boolean) {
        shouldCheckPermission = check
    }

    fun getShouldCheckPermission() = shouldCheckPermission

    /**
     * Reverses enterFullscreen: clears the no-limits layout flag and shows the status and
     * navigation bars again.
     */
    open fun exitFullscreen() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        activity?.window?.decorView?.windowInsetsController?.show(WindowInsets.Type.systemBars())
    }

    /**
     * Lets the window lay out past the screen insets and hides the system bars through the insets
     * controller.
     */
    open fun enterFullscreen() {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        activity?.window?.decorView?.windowInsetsController?.hide(WindowInsets.Type.systemBars())
    }


    /**
     * Shows the GPS-disabled dialog when the device lacks GMS, when no LocationRequest is built or
     * when the fragment has no activity; otherwise asks the settings client whether high-accuracy
     * location with BLE is usable.
     */
    fun enableGps() {
        Logger.debug("enableGps(), support GMS= ${ElvoroApp.isDeviceSupportGMS}")
        if (ElvoroApp.isDeviceSupportGMS) {
            val request = LocationRequest.create()?.apply {
                // 10000 ms, i.e. one update every 10 s, as stated in the settings request.
                interval = 10000 // Update interval
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY // Update priority
            }

            if (request != null && activity != null) {
                val builder = LocationSettingsRequest.Builder()
                        .addLocationRequest(request)
                        .setNeedBle(true)
                val client: SettingsClient =
                        LocationServices.getSettingsClient(requireActivity())
                val task: Task<LocationSettingsResponse> =
                        client.checkLocationSettings(builder.build())
                // Even when the settings check passes, the GPS provider is read again as a second
                // check and the dialog is shown if it is still off.
                task.addOnSuccessListener { response: LocationSettingsResponse? ->
                    // All location settings are satisfied.
                    Logger.debug("enableGps OnSuccessListener")
                    if (!isGpsEnabled()) showGpsDisabledDialog()
                }

                // Only a ResolvableApiException leads to UI; any other failure is logged and
                // nothing is shown to the user.
                task.addOnFailureListener { e: Exception ->
                    Logger.error("enableGps OnFailureListener")
                    if (e is ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Launches the system resolution dialog; its outcome returns to this
                            // fragment's onActivityResult tagged with REQUEST_CODE_GPS_SETTINGS
                            // (2101). If the intent sender can no longer be started, the plain
                            // settings dialog is shown instead.
                            startIntentSenderForResult(e.resolution.intentSender, REQUEST_CODE_GPS_SETTINGS, null, 0, 0, 0, null)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            showGpsDisabledDialog()
                        }
                    }
                }
            } else {
                showGpsDisabledDialog()
            }
        } else {
            showGpsDisabledDialog()
        }
    }


    /**
     * @return a set of permissions that we will ask user.
     */
    open fun getRecordAudioPermissions() = recordAudioPermissions

    /**
     * @return a set of permissions that we will ask user.
     */
    open fun getCameraPermissions() = cameraPermissions

    /**
     * Returns the version-dependent array built above, which is empty on API 33 and up.
     */
    fun getStoragePermissions() = storagePermissions

    open fun getBluetoothPermissions() = bluetoothPermissions

    /**
     * initiate structure of loading dialog
     * [R.layout.dialog_progress]
     *
     * @return already inflate loading alert dialog
     */
    private fun createLoadingDialog(): AlertDialog? {
        // Inflates the progress layout, starts the gif in its image view via Glide and wraps it in
        // a non-cancelable dialog. Returns null when there is no context or an
        // IllegalArgumentException is thrown; the lazy field then caches that null.
        try {
            context?.let {
                val export_dialog_view = View.inflate(it, R.layout.dialog_progress, null)
                Glide.with(it)
                    .load(R.drawable.gif_loading)
                    .into(export_dialog_view.findViewById<ImageView>(R.id.loading_image)!!)

                return AlertDialog.Builder(it)
                    .setView(export_dialog_view)
                    .setCancelable(false)
                    .create()
            }
        } catch (e: IllegalArgumentException) {
            Logger.error(e)
        }
        return null
    }

    /**
     * A null loadingTime falls back to DEFAULT_LOADING_TIMEOUT_MS (15000 ms). Any previous
     * countdown is cancelled before a new one starts, so showLoading(loadingTime = 5000) followed
     * by showLoading() leaves a single 15 s countdown rather than two.
     */
    fun showLoading(isTranslucent: Boolean = false, loadingTime: Long? = null) {

        val loadingTimeInLong = loadingTime ?: DEFAULT_LOADING_TIMEOUT_MS
        loadingJob?.cancel()
        // When this block runs, the dialog is closed; dismissLoadingView lets the subclass clean
        // up only if the dialog was still showing at that point.
        loadingJob = TimerFlow.startCountDown(loadingTimeInLong) {
            if (loadingDialog?.isShowing == true) {
                dismissLoadingView()
            }
            dismissLoading()
        }
        loadingDialog?.apply {
            // Transparent background and zero dim leave only the gif visible without darkening the
            // screen behind; showIfHidden leaves an already visible dialog as it is.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setDimAmount(0F)
            this.showIfHidden()
        }
        // These window flags persist on the cached dialog; nothing in this class clears them, so
        // they remain for later showLoading calls.
        if (isTranslucent) {
            loadingDialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            // Uses the deprecated systemUiVisibility bits to hide status and navigation bars with
            // sticky immersive behaviour on the dialog window.
            @Suppress("DEPRECATION")
            loadingDialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * initiate structure of basic alert dialog.
     *
     * @param message        text displayed in the main area of the dialog.
     * @param title          dialog title.
     * @param positiveStr    text displayed in the Positive button.
     * @param positiveFunc   function attached to the Positive button.
     * @param positiveTextColor   optional Positive button's text color.
     * @param negativeStr    text displayed in the Negative button.
     * @param negativeFunc   function attached to the Negative button.
     * @param negativeTextColor   optional Negative button's text color.
     * @param neutralStr    text displayed in the Neutral button.
     * @param neutralFunc   function attached to the Neutral button.
     * @param neutralTextColor   optional Neutral button's text color.
     * @param isTranslucent  make the dialog window not focusable and hide the system bars.
     */
    open fun showBasicAlertDialog(message: String = "",
                                  title: String? = null,
                                  positiveStr: String? = null,
                                  positiveFunc: DialogInterface.OnClickListener? = null,
                                  @ColorRes positiveTextColor: Int? = null,
                                  negativeStr: String? = null,
                                  negativeFunc: DialogInterface.OnClickListener? = null,
                                  @ColorRes negativeTextColor: Int? = null,
                                  neutralStr: String? = null,
                                  neutralFunc: DialogInterface.OnClickListener? = null,
                                  @ColorRes neutralTextColor: Int? = null,
                                  isTranslucent: Boolean = false) {
        // Any previous basic dialog is dismissed first, which also resets isPopupShowing before it
        // is set true again below. With no context nothing is shown and the flag stays false.
        dismissBasicAlertDialog()

        context?.let {
            BrazeManager.isPopupShowing.value = true

            val builder = AlertDialog.Builder(it).apply {
                setCancelable(false)
                title?.let { setTitle(title) }
                setMessage(message)
                // A button is added only when both its text and its listener are given; text alone
                // adds no button.
                if (positiveStr != null && positiveFunc != null)
                    setPositiveButton(positiveStr, positiveFunc)
                if (negativeStr != null && negativeFunc != null)
                    setNegativeButton(negativeStr, negativeFunc)
                if (neutralStr != null && neutralFunc != null)
                    setNeutralButton(neutralStr, neutralFunc)
            }
            // Stored so dismissBasicAlertDialog and isDialogShowing can reach this instance.
            basicAlertDialog = builder.create()

            if (isTranslucent) {
                basicAlertDialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                                   WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                basicAlertDialog?.window?.decorView?.windowInsetsController?.hide(WindowInsets.Type.systemBars())
            }
            // The dialog is not cancelable by back press or outside touch, so this listener resets
            // the flag only on an explicit cancel() call.
            basicAlertDialog?.setOnCancelListener {
                BrazeManager.isPopupShowing.value = false
            }
            basicAlertDialog?.show()
            Logger.debug("showBasicAlertDialog $message")

            // Colours are applied after show() because AlertDialog creates its buttons only when
            // shown; before that getButton returns null. Each colour is a resource id resolved
            // through getColorCompat.
            if (positiveTextColor != null) {
                basicAlertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                    ?.setTextColor(getColorCompat(context, positiveTextColor))
            }
            if (negativeTextColor != null) {
                basicAlertDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
                    ?.setTextColor(getColorCompat(context, negativeTextColor))
            }
            if (neutralTextColor != null) {
                basicAlertDialog?.getButton(AlertDialog.BUTTON_NEUTRAL)
                    ?.setTextColor(getColorCompat(context, neutralTextColor))
            }
        }
    }

    /**
     * Resets isPopupShowing even when no basic dialog exists, then drops the reference so
     * isDialogShowing reports false for it.
     */
    fun dismissBasicAlertDialog() {
        BrazeManager.isPopupShowing.value = false

        basicAlertDialog?.dismissIfShowing()
        basicAlertDialog = null
    }

    /**
     * Clears whichever hint or simple dialog the shared custom slot holds, with the same flag
     * reset.
     */
    fun dismissCustomDialog() {
        BrazeManager.isPopupShowing.value = false

        customDialog?.dismissIfShowing()
        customDialog = null
    }

    /**
     * Cancels the timeout and swaps the spinner for the check gif, loaded with disk and memory
     * caching off. After 1300 ms it runs the callback, restores the spinner gif for the next
     * showLoading and closes the dialog. With no context nothing happens: the timeout stays
     * cancelled and the dialog stays open.
     */
    fun dismissLoadingWithCheck(callback: (() -> Unit)? = null) {
        loadingJob?.cancel()

        context?.let { ctx ->
            val imageView: ImageView? = loadingDialog?.findViewById(R.id.loading_image)
            imageView?.let {
                Glide.with(ctx)
                    .load(R.drawable.gif_check)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(it)
            }
            // lifecycleScope is cancelled when the fragment is destroyed; a cancellation during
            // delay throws, so in that case neither the callback nor dismissLoading runs.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(1300L)
                if (isActive) {
                    callback?.invoke()
                    imageView?.let {
                        Glide.with(ctx)
                            .load(R.drawable.gif_loading)
                            .into(it)
                    }
                }
                dismissLoading()
            }
        }
    }

    /**
     * To Show Custom Hint Dialog in the center of the phone screen.
     *
     * @param imageResId drawable resource ID, used by ImageView.setImageResource().
     * @param isUseGifImage a Flag that specifies whether [imageResId] is gif or not.
     * @param title              [String?] Displayed at the top of the dialog.
     * @param message            [String?] Supports multiple lines format semantics.
     * @param hint               [String?] Hint text for the dialog.
     * @param backBtnFunc        If it's not null, which means we will show back image button on top left. Give function for back image button.
     * @param cancelBtnFunc      If it's not null, which means we will show back image button on top left across the screen. Give function for back image button across.
     * @param isShowWeakWifi     [Boolean] To check if weak wifi strength state is shown, or not.
     * @param isShowGetHelp      [Boolean] To check if show getHelp layout or normal negative/positive layout.
     * @param leftBtnStr         [String?] Left button description for the dialog.
     * @param leftBtnFunc        Left button click function.
     * @param rightBtnStr        [String?] Right button description for the dialog.
     * @param rightBtnFunc       Right button click function.
     * @param rightBtnColor      Right button text color.
     * @param chatBtnFunc        chat button click callback functionality.
     * @param faqBtnFunc         faq button click callback functionality.
     * @param isBackgroundClickable Identify whether the background is closed to be clicked, or not.
     */
    fun showCustomHintDialog(@DrawableRes imageResId: Int,
                             isUseGifImage: Boolean = false,
                             title: String? = null,
                             message: String? = null,
                             hint: String? = null,
                             backBtnFunc: View.OnClickListener? = null,
                             cancelBtnFunc: View.OnClickListener? = null,
                             tryAgainBtnFunc: View.OnClickListener? = null,
                             isShowWeakWifi: Boolean = false,
                             isShowGetHelp: Boolean = false,
                             leftBtnStr: String? = null,
                             leftBtnFunc: View.OnClickListener? = null,
                             midBtnStr: String? = null,
                             midBtnFunc: View.OnClickListener? = null,
                             isMidBtnTextView: Boolean = true,
                             rightBtnStr: String? = null,
                             rightBtnFunc: View.OnClickListener? = null,
                             @ColorRes rightBtnColor: Int = -1,
                             isTranslucent: Boolean = false,
                             faqBtnFunc: View.OnClickListener? = null,
                             chatBtnFunc: View.OnClickListener? = null,
                             isBackgroundClickable: Boolean = false) {

        // The previous custom dialog is dismissed, but its field is only overwritten further down.
        // With no context nothing new is built and the old dialog stays dismissed.
        customDialog?.dismissIfShowing()

        context?.let {
            BrazeManager.isPopupShowing.value = true

            val builder = AlertDialog.Builder(it)
            val binding = DataBindingUtil.inflate<DialogCustomHintBinding>(
                LayoutInflater.from(it), R.layout.dialog_custom_hint, null, false)
            builder.setView(binding.root)
            builder.setCancelable(false)

            // Image Resource
            if(isUseGifImage){
                // Gif resources go through Glide so they animate, and the load is bound to this
                // fragment's lifecycle; plain drawables are set directly.
                Glide.with(this)
                    .load(imageResId)
                    .into(binding.hintImage)
            }else{
                binding.hintImage.setImageResource(imageResId)
            }

            // Title and Message
            title?.let { binding.titleTextview.text = it; binding.titleTextview.setVisible() }
            // Title and message views are made visible only when their text is non-null; otherwise
            // they keep the visibility the layout declares.
            message?.let { binding.messageTextview.text = it; binding.messageTextview.setVisible() }

            // Hint
            hint?.let {
                binding.hintTextview.text = it
                binding.hintTextview.setVisible()
            }

            // Left(Cancel/Back) Button
            backBtnFunc?.let {
                binding.hintBackImage.setVisible()
                binding.hintBackImage.setOnClickListener(it)
            }
            cancelBtnFunc?.let {
                // hintBackImageAcross is nullable in the binding, so the view exists only in some
                // layout variants; where it is absent, cancelBtnFunc is ignored.
                binding.hintBackImageAcross?.let { btn ->
                    btn.setVisible()
                    btn.setOnClickListener(it)
                }
            }


            // Help button
            faqBtnFunc?.let {
                // Shown underlined, with the given listener, only when faqBtnFunc is non-null.
                binding.faqBtn!!.apply {
                    setVisible()
                    applyUnderline()
                    setOnClickListener(it)
                }
            }

            // Weak Wifi Strength Indicator
            if (isShowWeakWifi) {
                binding.weakWifiTextview.setVisible()
            }

            // isShowGetHelp swaps the whole bottom row: the FAQ group replaces the three text
            // buttons, and the button arguments in the else branch are then ignored.
            if (isShowGetHelp) {
                binding.faqBottomGroup.setVisible()
            } else {
                binding.faqBottomGroup.setGone()
                // Left Button Positive
                leftBtnStr?.let {
                    // Each text button needs both its string and its listener; for example a
                    // leftBtnStr with a null leftBtnFunc leaves the left button hidden.
                    leftBtnFunc?.let {
                        binding.negativeTextview.setVisible()
                        binding.negativeTextview.text = leftBtnStr
                        binding.negativeTextview.setOnClickListener(it)
                    }
                }

                // Mid Button Positive/Neutral
                midBtnStr?.let {
                    midBtnFunc?.let {
                        // When isMidBtnTextView is false, the middle action goes to neutralBtn
                        // further down instead of this text view.
                        if(isMidBtnTextView) {
                            binding.neutralTextview.setVisible()
                            binding.neutralTextview.text = midBtnStr
                            binding.neutralTextview.setOnClickListener(it)
                        }
                    }
                }

                // Right Button Positive
                rightBtnStr?.let {
                    rightBtnFunc?.let {
                        binding.positiveTextview.setVisible()
                        binding.positiveTextview.text = rightBtnStr
                        binding.positiveTextview.setOnClickListener(it)
                        // The default rightBtnColor of -1 fails the > 0 test, so the layout's
                        // colour is kept unless a resource id is passed.
                        if (rightBtnColor > 0) binding.positiveTextview.setTextColor(getColorCompat(context, rightBtnColor))
                    }
                }

                // The guide line is hidden only when all three strings are null; a string without
                // its listener keeps the guide line although no button appears.
                if (rightBtnStr == null && midBtnStr == null && leftBtnStr == null) {
                    binding.buttonGuideLine.setGone()
                }
            }

            // Chat button
            binding.chatBtn.setOnClickListener(chatBtnFunc)
            // Reload button
            binding.tryAgainBtn.setOnClickListener(tryAgainBtnFunc)

            // Runs outside the isShowGetHelp branch, so with isMidBtnTextView false the neutralBtn
            // is shown with midBtnStr even in get-help mode and even when midBtnStr or midBtnFunc
            // is null. neutralBtn exists only in some layout variants.
            if(!isMidBtnTextView){
                binding.neutralBtn?.let { btn ->
                    btn.text = midBtnStr
                    btn.setVisible()
                    btn.setOnClickListener(midBtnFunc)
                }
            }

            // Created only after the binding is fully populated and stored in the shared slot. The
            // chat and try-again views above get their listeners unconditionally, so null
            // arguments clear them; their visibility is left to the layout.
            customDialog = builder.create()
            customDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not-focusable keeps input focus with the window behind, and the system bars are
            // hidden for the dialog window.
            if (isTranslucent) {
                customDialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                               WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                customDialog?.window?.decorView?.windowInsetsController?.hide(WindowInsets.Type.systemBars())
            }
            // Only here can the dialog be cancelled by an outside tap;
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable, and the cancel
            // listener resets isPopupShowing.
            if (isBackgroundClickable) {
                customDialog?.setCanceledOnTouchOutside(true)
                customDialog?.setOnCancelListener {
                    BrazeManager.isPopupShowing.value = false
                }
            }
            customDialog?.show()
        }
    }

    /**
     * Fills the simple layout: title and icon are hidden when absent, while content and CTA text
     * are always set. Neither the CTA nor the close button dismisses the dialog by itself; it
     * stays open unless the callback closes it, for example through dismissCustomDialog.
     */
    protected fun showSimpleDialogContent(isBackgroundClickable: Boolean = true,
                                          title: String? = null,
                                          @DrawableRes iconResId: Int? = null,
                                          content: CharSequence,
                                          ctaContent: String,
                                          onCtaClickEvent: () -> Unit,
                                          onBackgroundCancelClickEvent: () -> Unit = {},
                                          onRemoveClickEvent: () -> Unit) {

        // Shares the custom slot with showCustomHintDialog, so any hint dialog on screen is
        // dismissed here.
        customDialog?.dismissIfShowing()

        context?.let {
            BrazeManager.isPopupShowing.value = true

            val builder = AlertDialog.Builder(it)
            val binding = DataBindingUtil.inflate<DialogSimpleDialogBinding>(
                LayoutInflater.from(it), R.layout.dialog_simple_dialog, null, false)
            builder.setView(binding.root)
            builder.setCancelable(false)

            // Title
            if (title.isNullOrEmpty()) {
                // An empty title is treated like a null one and hides the view.
                binding.title.visibility = View.GONE
            } else {
                binding.title.visibility = View.VISIBLE
                binding.title.text = title
            }

            // Icon Resource
            if (iconResId == null) {
                binding.icImage.visibility = View.GONE
            } else {
                binding.icImage.visibility = View.VISIBLE
                binding.icImage.setImageResource(iconResId)
            }

            // Content
            binding.content.text = content
            binding.ctaBtn.text = ctaContent

            // CTA
            binding.ctaBtn.setOnClickListener {
                onCtaClickEvent.invoke()
            }

            // Close button
            binding.closeButton.setOnClickListener {
                onRemoveClickEvent.invoke()
            }

            customDialog = builder.create()
            customDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Defaults to true here, unlike showCustomHintDialog. An outside tap cancels the
            // dialog, resets isPopupShowing and then runs onBackgroundCancelClickEvent.
            if (isBackgroundClickable) {
                customDialog?.setCanceledOnTouchOutside(true)
                customDialog?.setOnCancelListener {
                    BrazeManager.isPopupShowing.value = false
                    onBackgroundCancelClickEvent.invoke()
                }
            }
            customDialog?.show()
        }
    }


    /**
     * The OK button opens the system location settings screen. The dialog comes from
     * showBasicAlertDialog, so it replaces any basic dialog already shown.
     */
    protected fun showGpsDisabledDialog() {
        showBasicAlertDialog(
                message = getString(R.string.setup_dialog_no_gps_msg),
                positiveStr = getString(R.string.g_ok),
                positiveFunc = { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) })
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions request
     * nothing. A denial reaches handlePermissionResults, but its "Notification" label makes
     * showDeniedPermissionsDialog return without a dialog.
     */
    open fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionArray = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            permissionLauncher.launch(permissionArray)
        }
    }

    /**
     * The callback runs on the Update button. There is no other button and the dialog is not
     * cancelable, so Update is the user's only way out.
     */
    protected fun showFirmwareUpgradeDialog(callback: (() -> Unit)? = null) {
        showBasicAlertDialog(
            message = getString(R.string.device_setting_fw_check_dialog_msg),
            title = getString(R.string.device_setting_fw_check_dialog_title),
            positiveStr = getString(R.string.device_setting_update),
            positiveFunc = { _, _ ->
                callback?.invoke()
            }
        )
    }

    /**
     * Returns false with no context attached; otherwise reads the GPS provider state directly,
     * independent of the Play services check in enableGps.
     */
    protected fun isGpsEnabled(): Boolean {
        return context?.let {
            (it.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
        } ?: false
    }

    /**
     * check if the basic alert dialog or the custom dialog is showing
     * @return true, if there is or false.
     */
    fun isDialogShowing(): Boolean {
        // Counts only the basic and custom dialogs; the loading dialog and the dialog from
        // showTimeOutDialog are not included.
        return basicAlertDialog?.isShowing == true || customDialog?.isShowing == true
    }

    /**
     * Built with MaterialDialog and not stored in a field, so dismissBasicAlertDialog,
     * dismissCustomDialog and isDialogShowing never see it, and isPopupShowing is not touched.
     */
    protected fun showTimeOutDialog(callback: (() -> Unit)? = null) {
        Logger.debug("$logTag showTimeOutDialog")

        context?.let {
            MaterialDialog(it).apply {
                cancelable(false)
                title(R.string.g_connection_fail_title)
                message(R.string.g_connection_fail_msg)
                positiveButton(R.string.g_ok) {
                    callback?.invoke()
                }
            }.show()
        }
    }

    /**
     * Uses the neutralBtn path (isMidBtnTextView = false) for the try-again action and lets an
     * outside tap cancel the dialog; cancelBtnFunc shows only where the layout has the
     * across-screen image.
     */
    fun showDialogNoNetwork(cancelBtnFunc: View.OnClickListener? = null, midBtnFunc: View.OnClickListener? = null) {
        showCustomHintDialog(
            imageResId = R.drawable.no_wifi,
            title = getString(R.string.login_sign_in_no_internet_title),
            message = getString(R.string.g_connection_fail_internet_msg),
            cancelBtnFunc = cancelBtnFunc,
            midBtnStr = getString(R.string.g_try_again),
            midBtnFunc = midBtnFunc,
            isMidBtnTextView = false,
            isBackgroundClickable = true
        )
    }

    /**
     * Same layout path as showDialogNoNetwork with a different image and text, except that the
     * caller can turn off cancelling by an outside tap.
     */
    fun showDialogSomethingWrong(cancelBtnFunc: View.OnClickListener? = null, midBtnFunc: View.OnClickListener? = null, isBackgroundClickable: Boolean = true) {
        showCustomHintDialog(
            imageResId = R.drawable.device_add_redo,
            title = getString(R.string.g_something_went_wrong_title),
            message = getString(R.string.g_try_again_later_content),
            cancelBtnFunc = cancelBtnFunc,
            midBtnStr = getString(R.string.g_try_again),
            midBtnFunc = midBtnFunc,
            isMidBtnTextView = false,
            isBackgroundClickable = isBackgroundClickable
        )
    }

    /**
     * The positive button runs onAccept and then opens this app's notification settings page; the
     * negative button runs onDecline.
     */
    open fun showAlertSettingDialog(alertSetting: OnboardingPage) {
        showBasicAlertDialog(
            message = getString(alertSetting.contentRes),
            title = getString(alertSetting.titleRes),
            positiveStr = getString(alertSetting.settingRes),
            positiveFunc = { _, _ ->
                alertSetting.onAccept()
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
                activity?.startActivity(intent)
            },
            negativeStr = getString(alertSetting.notNowRes),
            negativeFunc = { _, _ ->
                alertSetting.onDecline()
            }
        )
        // onSkip runs right after the dialog is requested, even when no context made
        // showBasicAlertDialog a no-op.
        alertSetting.onSkip()
    }

    /**
     * Any "Notification" entry suppresses the dialog entirely, even when other permissions were
     * denied alongside it. Otherwise one label gives "Please enable Camera permission" and two
     * give "Please enable Camera, Microphone permissions"; OK opens the app settings page.
     */
    private fun showDeniedPermissionsDialog(deniedPermissions: ArrayList<String>) {
        if (deniedPermissions.contains("Notification")) return

        val message = if (deniedPermissions.size == 1) {
            "Please enable ${deniedPermissions[0]} permission"
        } else {
            val permissionsString = deniedPermissions.joinToString(", ")
            "Please enable $permissionsString permissions"
        }
        showBasicAlertDialog(
            message = message,
            positiveStr = getString(R.string.g_ok),
            positiveFunc = { _, _ ->
                openAppSettings()
            }
        )
    }

    /**
     * Maps a permission string to a user-facing label. Any permission not listed, such as
     * BLUETOOTH_CONNECT or READ_MEDIA_VIDEO, returns null and is left out of the denied list. The
     * map is rebuilt on every call, and the lint suppression covers constants from newer API
     * levels.
     */
    @SuppressLint("InlinedApi")
    private fun getPermissionLabel(permission: String): String? {
        return mapOf(
            Manifest.permission.READ_EXTERNAL_STORAGE to "Files & Media",
            Manifest.permission.CAMERA to "Camera",
            Manifest.permission.RECORD_AUDIO to "Microphone",
            Manifest.permission.ACCESS_FINE_LOCATION to "Precise Location",
            Manifest.permission.ACCESS_COARSE_LOCATION to "Location",
            Manifest.permission.BLUETOOTH_SCAN to "Nearby devices",
            Manifest.permission.READ_MEDIA_IMAGES to "Photos and videos",
            Manifest.permission.POST_NOTIFICATIONS to "Notification"
        )[permission]
    }

    /**
     * If loading is on screen during a configuration change, it is closed and reopened
     * non-translucent. This restarts the countdown at the full 15000 ms default, whatever timeout
     * was first passed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (loadingDialog?.isShowing == true) {
            dismissLoading()
            showLoading(false)
        }
    }

    /**
     * Registering with this fragment as lifecycle owner makes the callback active only while the
     * fragment is started and removes it when the fragment is destroyed. While active, it takes
     * back presses and routes them to handleBackPress.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            }
        )
    }

    /**
     * Opens chat only when mChatService.canOpenChat agrees for the current activity; with no
     * activity attached nothing happens. All arguments pass through unchanged.
     */
    open fun openLiveChat(tags: List<String> = ArrayList(),
                          skipTagSelect: Boolean = false,
                          skipPreChatForm: Boolean = false,
                          msg: String = "",
                          adaTag: String? = null) {
        Logger.debug("$logTag openLiveChat")
        activity?.let {
            if (mChatService.canOpenChat(it)) {
                mChatService.openChat(it, tags, skipTagSelect, skipPreChatForm, msg, adaTag)
            }
        }
    }

    /**
     * Koin's inject is lazy, so the helper is looked up on first use in openLiveChat rather than
     * at construction; subclasses may override the property.
     */
    protected open val mChatService: ZendeskHelper by inject()

    /**
     * True only when the stored count differs from the live count and the live count is zero. For
     * example, stored 2 and current 0 gives true, stored 2 and current 1 gives false, and stored 0
     * and current 0 gives false.
     */
    protected fun isDeviceSizeMismatch(preference: PreferenceHelper, deviceManager: DeviceManager): Boolean {
        val originalDeviceSize = preference.getDeviceListSize()
        val currentDeviceSize = deviceManager.getDeviceCount()
        if (originalDeviceSize != currentDeviceSize && currentDeviceSize == 0) {
            Logger.error("$logTag Device size not match, original: $originalDeviceSize, current: $currentDeviceSize")
            return true
        }
        return false
    }

    /**
     * Dismisses loading before super so the timeout is cancelled and the dialog is not left
     * attached to a window that is going away.
     */
    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }

    /**
     * Hides loading whenever the fragment stops; coming back to the screen does not reopen it.
     */
    override fun onStop() {
        super.onStop()
        dismissLoading()
    }

    /**
     * Navigate to previous stack if possible, or do nothing.
     */
    open fun navigateUp() {
        // Same navigation as handleBackPress, but an IllegalStateException from the NavController
        // is caught and only logged.
        try {
            findNavControllerOrNull()?.navigateUp()
        } catch (exception: IllegalStateException) {
            Logger.warn("navigate up in the wrong state, error: $exception")
        }
    }

    /**
     * Check whether given permissions array are granted or not.
     * @return when all permissions are granted, then return true; otherwise, return false.
     */
    open fun arePermissionsGranted(permissions: Array<String>): Boolean {
        // Starts at true and turns false on any denied permission; an empty array, or no attached
        // context, leaves it true. For example, [CAMERA, RECORD_AUDIO] with only CAMERA granted
        // returns false.
        var isAvailable = true
        permissions.forEach { permission ->
            context?.let {
                if (ContextCompat.checkSelfPermission(it, permission) != PackageManager.PERMISSION_GRANTED) {
                    isAvailable = false
                }
            }
        }

        Logger.debug("$logTag isPermissionAvailable() ${permissions.toList()} $isAvailable")
        return isAvailable
    }

    /**
     * Check whether the storage permissions are granted or not.
     * @return when they are granted, then return true; otherwise, return false.
     */
    fun isAnyPermissionGranted(): Boolean {
        // Checks the whole storage set through arePermissionsGranted; the set is empty on API 33
        // and up, so the result there is always true.
        val permissions = storagePermissions

        val havePermission = arePermissionsGranted(permissions)
        Logger.debug("$logTag isAnyPermissionGranted() ${permissions.toList()} $havePermission")
        return havePermission
    }

    /**
     * Created in a property initializer, so registration happens during construction, which the
     * Activity Result API requires before the fragment is created. Its all-granted action does
     * nothing extra.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
                    createPermissionCallback {
                        // Still doing something when all permissions are granted/or denied?
                    })

    /**
     * The returned callback decides success with isAnyPermissionGranted, which checks the storage
     * set, and uses the result map only to collect denied labels. A subclass has to register it
     * with registerForActivityResult during construction.
     */
    open fun createAnyPermissionCallback(doIfAnyPermissionGranted: () -> Unit): ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
        return ActivityResultCallback {
            handleAnyPermissionResults(this, doIfAnyPermissionGranted, it)
        }
    }

    /**
     * Create a permission callback.
     *
     * This callback will check grant result of each permission. According
     * to the result, then run corresponding tasks.
     *
     * @param doIfAllPermissionsGranted what we will do after get all permissions granted.
     * @return a permission callback.
     */
    fun createPermissionCallback(doIfAllPermissionsGranted: () -> Unit): ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
        // The returned callback treats an empty result map, or one where every value is true, as
        // success and then runs doIfAllPermissionsGranted.
        return ActivityResultCallback {
            handlePermissionResults(doIfAllPermissionsGranted, this, it)
        }
    }

    /**
     * The caller's props map is modified, since "Content" is added to it. A contentId of -1 means
     * contentString is used; any other value is resolved as a string resource through
     * getEnglishString. It also marks a timestamp under "Popup Clicked", the event
     * sendPopupClickMixpanel logs, and nothing is logged without a context.
     */
    fun sendPopupShowMixpanel(contentString: String = "", contentId: Int = -1, props: HashMap<String, Any> = HashMap()) {
        context?.let {
            val content = if (contentId != -1) contentId.getEnglishString(it) else contentString
            props["Content"] = content
            val eventLogManager = EventLogManager
            eventLogManager.logEvent("Popup Showed", props)
            eventLogManager.markEventTimestamp("Popup Clicked")
        }
    }

    /**
     * Resolves the content the same way and logs it as the single "Content" property; nothing
     * happens without a context.
     */
    fun sendPopupDismissMixpanel(contentString: String = "", contentId: Int = -1) {
        context?.let {
            val content = if (contentId != -1) contentId.getEnglishString(it) else contentString
            EventLogManager.logEventWithOneProperty("Popup Dismissed", "Content", content)
        }
    }

    /**
     * Both content and action use -1 to mean the plain string is used, and the given props map is
     * modified in place with "Content" and "Event Action".
     */
    fun sendPopupClickMixpanel(contentString: String = "", contentId: Int = -1, actionString: String = "", actionId: Int = -1, props: HashMap<String, Any> = HashMap()) {
        context?.let {
            val content = if (contentId != -1) contentId.getEnglishString(it) else contentString
            props["Content"] = content
            val action = if (actionId != -1) actionId.getEnglishString(it) else actionString
            props["Event Action"] = action
            EventLogManager.logEvent("Popup Clicked", props)
        }
    }

    /**
     * Skips null events and events with an empty name. Null property values are dropped, and each
     * remaining value goes through replaceTemplateValues before logging with the event's timer key
     * as startEventName.
     */
    open fun sendTrackingEvent(trackingEvent: SelfServiceTrackingEvent?, replaceMap: HashMap<String, String> = hashMapOf()) {
        // only log when event has legit name.
        trackingEvent?.let {
            if (trackingEvent.eventNameValue.isNotEmpty()) {
                val eventMap: HashMap<String, Any> = HashMap()
                for (entry in trackingEvent.eventPropertiesValue) {
                    val value = entry.value ?: continue
                    eventMap[entry.key] = replaceTemplateValues(value, replaceMap)
                }

                EventLogManager.logEvent(trackingEvent.eventNameValue,
                        eventMap = eventMap,
                        startEventName = trackingEvent.timerKeyValue)
            }
        }
    }

    /**
     * Non-strings are returned unchanged. Each map key found in the text is replaced by its value,
     * and if the whole result parses as an Int the number is returned instead. For example,
     * "{count}" with {"{count}" to "3"} gives 3, while "Item {count}" gives "Item 3"; replacement
     * follows HashMap iteration order, so a value containing another key may or may not be
     * substituted again.
     */
    open fun replaceTemplateValues(value: Any, replaceMap: HashMap<String, String>): Any {
        if (value !is String)
            return value

        var text: String = value
        for (entry in replaceMap) {
            if (text.contains(entry.key)) {
                text = text.replace(entry.key, entry.value)
            }
        }
        return text.toIntOrNull() ?: text
    }

    /**
     * Set clicked event name and timer.
     */
    open fun setSelfServiceEventTimeKeys(keys: List<String>) {
        // Calls markEventTimestamp once per key in list order; an empty list only logs.
        Logger.info("$logTag setSelfServiceEventTimeKey(), keys: $keys")
        for (key in keys) {
            EventLogManager.markEventTimestamp(key)
        }
    }

    /**
     * Logs a fixed event name with the page and the action as its two properties.
     */
    open fun sendAccountDeletionClicked(contentPage: String, eventAction: String) {
        EventLogManager.logEventWithTwoProperties("Account Deletion Clicked", "Content", contentPage
                ,"Event Action", eventAction)
    }

    /**
     * Opens the system app-details screen for this package, where permissions can be changed; this
     * is the target of the OK button in showDeniedPermissionsDialog.
     */
    open fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", context?.packageName, null)
        }
        activity?.startActivity(intent)
    }

    /**
     * Uses the window token of the fragment's current view; the flag value 0 asks for no special
     * hide behaviour.
     */
    fun hideKeyboard() {
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * False when the lazily built loading dialog is null or hidden.
     */
    open fun isLoadingShowing(): Boolean {
        return loadingDialog?.isShowing ?: false
    }

    /**
     * If the ELVORO_LITE_PACKAGE app is installed, launches it and finishes the hosting activity;
     * a missing launch intent leaves both untouched. Otherwise it logs the popup and shows a basic
     * dialog whose OK button opens the store page.
     */
    fun openElvoroApp() {
        val isElvoroLiteExist = Utility.isPackageInstalled(ELVORO_LITE_PACKAGE, activity?.packageManager)
        if (isElvoroLiteExist) {
            val intent = activity?.packageManager?.getLaunchIntentForPackage(ELVORO_LITE_PACKAGE)
            intent?.let {
                startActivity(intent)
                activity?.finish()
            }
        } else {
            val eventLogManager = EventLogManager
            eventLogManager.logEventWithOneProperty("Popup Showed", "Content", "App Redirection")
            eventLogManager.markEventTimestamp("Popup Clicked")
            showBasicAlertDialog(message = getString(R.string.g_no_support_device),
                    positiveStr = getString(R.string.g_ok),
                    positiveFunc = { _, _ ->
                        try {
                            // The click is logged and flush2 is called before leaving. The finally
                            // block finishes the activity whether the store intent starts or
                            // throws ActivityNotFoundException.
                            EventLogManager.logEventWithTwoProperties("Popup Clicked", "Content", "App Redirection", "Event Action", "OK")
                            EventLogManager.flush2()
                            // Same package name as ELVORO_LITE_PACKAGE, written out as a literal.
                            val appPackageName = "com.ixvonor.furbolite"
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                        } catch (e: ActivityNotFoundException) {
                            Logger.error(e)
                        } finally {
                            activity?.finish()
                        }
                    })
        }
    }

    /**
     * An empty result map, or one without any false value, counts as full success. Otherwise only
     * denials for which shouldShowRequestPermissionRationale is false are collected and labelled,
     * and if any labels remain one combined settings dialog is shown. For example, {CAMERA: false,
     * RECORD_AUDIO: true} with no rationale gives "Please enable Camera permission".
     */
    private fun handlePermissionResults(doIfAllPermissionsGranted: () -> Unit, fragment: BaseFragment, it: Map<String, Boolean>) {
        if (it.isEmpty() || !it.containsValue(false)) {
            doIfAllPermissionsGranted()
        } else {
            val deniedPermissions: ArrayList<String> = arrayListOf()
            it.forEach { item ->
                val isGrantResult = item.value
                // First time request, show popup || not first time == false, show popup
                if (!isGrantResult && !fragment.shouldShowRequestPermissionRationale(item.key)) {
                    Logger.info("${fragment.logTag} Get permissions failed, ${item.key}")
                    val label = fragment.getPermissionLabel(item.key)
                    label?.let {
                        deniedPermissions.add(it)
                    }
                }
            }
            if (deniedPermissions.isNotEmpty())
                fragment.showDeniedPermissionsDialog(deniedPermissions)
        }
    }

    /**
     * The success check reads isAnyPermissionGranted rather than the result map, so the outcome
     * depends on the storage set even when other permissions were requested. Denied entries are
     * then gathered exactly as in handlePermissionResults.
     */
    private fun handleAnyPermissionResults(fragment: BaseFragment, doIfAnyPermissionGranted: () -> Unit, it: Map<String, Boolean>) {
        if (fragment.isAnyPermissionGranted()) {
            doIfAnyPermissionGranted()
        } else {
            val deniedPermissions: ArrayList<String> = arrayListOf()
            it.forEach { item ->
                val isGrantResult = item.value
                // First time request, show popup || not first time == false, show popup
                if (!isGrantResult && !fragment.shouldShowRequestPermissionRationale(item.key)) {
                    Logger.info("${fragment.logTag} Get permissions failed, ${item.key}")
                    val label = fragment.getPermissionLabel(item.key)
                    label?.let {
                        deniedPermissions.add(it)
                    }
                }
            }

            if (deniedPermissions.isNotEmpty()) {
                fragment.showDeniedPermissionsDialog(deniedPermissions)
            }
        }
    }

    companion object {
        const val REQUEST_CODE_NO_GPS: Int = 2100
        /**
         * Request code sent with the GPS resolution intent in enableGps, so an onActivityResult
         * override can match on it.
         */
        const val REQUEST_CODE_GPS_SETTINGS: Int = 2101

        const val ERROR_CODE_PERMISSION: Int = 2500

        const val REQUEST_CODE_PERMISSION: Int = 20001

        /**
         * Default countdown for showLoading, and the value used again when onConfigurationChanged
         * reopens loading.
         */
        const val DEFAULT_LOADING_TIMEOUT_MS: Long = 15000L

        /**
         * Package checked and launched by openElvoroApp.
         */
        const val ELVORO_LITE_PACKAGE = "com.ixvonor.furbolite"
    }
}
