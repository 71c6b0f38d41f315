/*
 * Drives the home mode settings screen for one device: a switch, a home location row, and
 * full-page overlays for a tooltip, a location permission request and an address editor, all drawn
 * with Compose in the binding's compose view. The device id from the navigation arguments goes to
 * both view models in initData. The activity-scoped DeviceSettingViewModel holds the stored
 * setting, while HomeModeViewModel holds screen state such as fullPageContent, homeModeStatus and
 * the addresses. Turning the switch on first asks for fine location and then background location
 * through two result launchers. Only after that does applyHomeModeSwitch(true) register a
 * geofence, either at the last saved home or at the current position. permissionDialogShown
 * records a denial from either launcher and changes what the permission overlay offers.
 */
package com.ixvonor.elvoro.ui.settings.home_mode

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.navArgs
import bottomsheet.BaseBottomSheet
import bottomsheet.BaseBottomSheetScrollableContent
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.common.ui.components.listitem.TargetArea
import com.ixvonor.elvoro.ui.base.BaseFragment2
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.base.TopBarType
import com.ixvonor.elvoro.ui.settings.home_mode.HomeModeViewModel.FullPageContent
import app.devicesetting.DeviceSettingViewModel
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.GeofenceRegistrar
import components.ButtonStyle
import components.DisabledButtonState
import components.EnabledButtonState
import components.AppText as FurboAnnotatedText
import components.AppButton as FurboButton
import components.AppText as FurboText
import app.databinding.ComposeFragmentBinding as FragmentHomeModeBinding
import homemode.HomeModeFragmentArgs
import logging.Logger
import ui.effect.clickableOnClick
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.compose_component.StyledTextBuilder as StyledText
import theme.Accent
import theme.AppTheme as FurboTheme
import theme.IconSecondary
import theme.InputBackground
import theme.StatusError
import theme.StatusWarning
import theme.SurfaceAccent
import theme.SurfacePrimary
import theme.SurfaceSecondary
import theme.TextPrimary
import theme.TextSecondary
import theme.TextTertiary
import theme.AppTheme.typography as furboTypography
import com.ixvonor.elvoro.util.CurrentLocationProvider
import widgets.AppListItem as FurboListItem
import widgets.AppSwitch as FurboSwitch
import widgets.LeadingIcon
import widgets.LeadingImage
import widgets.TrailingContent

class HomeModeFragment : BaseFragment2<FragmentHomeModeBinding>() {
    override val logTag: String = "HomeModeFragment"
    override val layoutId: Int = R.layout.fragment_home_mode

    /**
     * Scoped to the activity, so the stored home mode setting and the current device id it keeps
     * can be read by other fragments of the same activity and outlive this fragment.
     */
    override val viewModel: DeviceSettingViewModel by activityViewModel()
    /**
     * Scoped to this fragment; it supplies fullPageContent, homeModeStatus, homeAddress,
     * currentLocation, the preference helper and the geofence registrar used throughout.
     */
    private val homeModeViewModel: HomeModeViewModel by viewModel()
    /**
     * Supplies deviceId, which initData passes to both view models before anything else reads it.
     */
    private val navArgs: HomeModeFragmentArgs by navArgs()

    // Permission related
    private val permissionDialogShown = mutableStateOf(false)

    /**
     * 請求 Fine Location 權限的 launcher
     */
    private val fineLocationLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Fine location is now held, so the chain moves straight on to the separate background
            // location request; Android grants background location only on its own request after
            // foreground location is already held.
            requestBackgroundLocationPermission()
        } else {
            Logger.debug("$logTag Fine Location permission denied")
            // Records the denial. needsLocationPermission then returns false, so the permission
            // overlay swaps its numbered steps for the warning card and its button text for the
            // open-settings label. handlePermissionRetry then sends the user to a settings screen
            // instead of asking again. Because this is Compose state read during composition, the
            // overlay redraws as soon as the value changes.
            permissionDialogShown.value = true
        }
    }

    /**
     * 請求背景位置權限的 launcher
     */
    private val backgroundLocationLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Both permissions are now held: close the request overlay and finish the switch-on
            // that handleHomeModeToggle held back.
            homeModeViewModel.hidePermissionRequest()
            applyHomeModeSwitch(true)
        } else {
            Logger.debug("$logTag Background Location permission denied")
            // Same denial path as the fine location launcher; the flag stays true until
            // handleHomeModeToggle clears it on the next attempt.
            permissionDialogShown.value = true
        }
    }

    override fun onLoadingTimeout() {
        // A loading timeout is only logged; no state is reset here.
        Logger.warn("$logTag loadingTimeout")
    }

    override fun initData() {
        // Both view models receive the same id before loadData starts, so the load runs for the
        // device this screen was opened for.
        viewModel.setCurrentDeviceId(navArgs.deviceId)
        homeModeViewModel.setDeviceId(navArgs.deviceId)
        homeModeViewModel.loadData()
    }

    /**
     * Returns true only when a location provider is on and no denial has been recorded. For
     * example, with GPS on and no denial it gives true, and the overlay shows the steps and the
     * allow button. With GPS and network both off it gives false whatever the flag holds, so the
     * retry button opens the location source settings instead.
     */
    fun needsLocationPermission(): Boolean {
        if (!isLocationServiceEnabled()) {
            return false
        }
        return !isPermissionDialogShown()
    }

    /**
     * 檢查位置服務是否啟用
     */
    fun isLocationServiceEnabled(): Boolean {
        // Counts location as on if either provider is enabled; GPS off with network on still gives
        // true.
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
               locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * 開啟位置服務設定頁面
     */
    fun openLocationSettings() {
        // startActivity throws ActivityNotFoundException when no activity handles the intent; the
        // catch turns that, or any other failure, into a log entry so the tap does nothing instead
        // of crashing.
        try {
            Logger.debug("$logTag Opening location settings")
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.error(e, "$logTag Failed to open location settings")
        }
    }

    /**
     * 開啟 app 設定頁面
     */
    override fun openAppSettings() {
        // The package URI built from this app's own package name points the details screen at this
        // app, where the user can grant location permission by hand after a denial.
        try {
            Logger.debug("$logTag Opening app settings")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", requireContext().packageName, null)
            }
            startActivity(intent)
        } catch (e: Exception) {
            Logger.error(e, "$logTag Failed to open app settings")
        }
    }

    /**
     * 請求 Fine Location 權限
     */
    fun requestFineLocationPermission() {
        // The result arrives in fineLocationLauncher's callback, which chains to the background
        // request on success.
        fineLocationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * 請求背景位置權限
     */
    fun requestBackgroundLocationPermission() {
        // The result arrives in backgroundLocationLauncher's callback, which turns home mode on
        // when granted.
        backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * 請求位置權限（分步驟：先 Fine Location，再 Background Location）
     */
    fun requestLocationPermissions() {
        // Reads the current grant state of both permissions and starts the chain at the first
        // missing step. With fine granted and background missing, only the background dialog is
        // shown. With neither granted, the fine request runs first and its callback asks for
        // background. With both already granted, no dialog is shown at all.
        val hasFine = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val hasBackground = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        when {
            hasFine && hasBackground -> {
                // 兩個權限都已授予
                homeModeViewModel.hidePermissionRequest()
                applyHomeModeSwitch(true)
            }
            // Skips the fine location dialog, because asking again for a permission already held
            // is not needed.
            hasFine && !hasBackground -> {
                requestBackgroundLocationPermission()
            }
            else -> {
                // Covers every case where fine location is missing, including background reported
                // as granted without fine.
                requestFineLocationPermission()
            }
        }
    }

    /**
     * 處理 Permission Retry 點擊
     * 重新檢查權限狀態
     */
    fun handlePermissionRetry() {
        // Picks the button's action from the current state instead of trusting the label shown.
        // While the permission can still be asked, it runs the permission chain. With every
        // provider off it opens location settings. After a recorded denial with location on, it
        // opens this app's details page.
        if (needsLocationPermission()) {
            requestLocationPermissions()
            return
        }

        if (!isLocationServiceEnabled()) {
            openLocationSettings()
            return
        }

        openAppSettings()
    }

    /**
     * 處理 Home Location item 點擊
     */
    fun handleHomeLocationClick() {
        Logger.debug("$logTag Home Location item clicked")
        // Sets the overlay flag that renderHomeLocationEditSheet reads, which opens the address
        // bottom sheet and triggers loading of the current address.
        homeModeViewModel.showHomeLocationEdit()
    }

    /**
     * 處理 Home Mode Toggle 變化
     * 點 toggle 時先檢查權限，若沒有權限則顯示 Permission Request Screen
     */
    fun handleHomeModeToggle(isEnabled: Boolean) {
        // The switch's checked value comes from homeModeStatus, so when permission is missing it
        // stays off: nothing here changes the status until the permission chain finishes and
        // applyHomeModeSwitch(true) runs.
        Logger.debug("$logTag Home Mode toggle clicked, target state: $isEnabled")

        if (isEnabled) {
            // When DeviceSettingViewModel reports the needed permission, the switch is applied at
            // once with no overlay.
            if (viewModel.hasLocationPermission(requireContext())) {
                applyHomeModeSwitch(true)
                return
            }
            // 權限未授予，顯示 Permission Request Screen
            permissionDialogShown.value = false
            // Shown after the denial flag is cleared on the line above, so each new toggle attempt
            // opens the overlay in its askable form with the steps and the allow button instead of
            // the warning left from an earlier denial.
            homeModeViewModel.showPermissionRequest()
            // 不改變 toggle 狀態，等待用戶授予權限後再設定
        } else {
            // 關閉時直接執行
            applyHomeModeSwitch(false)
        }
    }

    /**
     * 設定頁面頂部的標題列
     */
    fun setupContentView() {
        // Replaces the default top bar with a navigation bar whose title is the home mode title
        // string.
        setTopBar(TopBarType.Custom.NavigationRequest {
            FurboText(
                text = stringResource(R.string.home_mode_title),
                color = FurboTheme.color(TextPrimary),
                style = furboTypography.headline
            )
        })
    }

    /**
     * 處理 Home Mode Switch 狀態變化
     */
    fun applyHomeModeSwitch(isChecked: Boolean) {
        // The stored setting is written before the geofence work starts, so turning on first
        // stores true. The failure paths in registerHomeGeofence, registerHomeLocation and
        // fetchCurrentLocationForHome then write false back when registration or the location
        // lookup fails.
        Logger.debug("$logTag Home Mode switch changed to: $isChecked")

        // 更新 Setting API 中的狀態
        viewModel.updateHomeModeSetting(requireContext(), isChecked)

        if (isChecked) {
            // Reuses the last saved home if there is one, otherwise fetches the current position;
            // both routes end in a geofence registration.
            registerHomeLocation()
        } else {
            // 關閉開關時：完全移除 Home Mode
            homeModeViewModel.removeHomeMode(requireContext()) { success ->
                // 移除完成後更新 UI
                if (success) {
                    // Either outcome of the removal leaves both view models showing home mode off.
                    updateHomeModeState(false)
                } else {
                    updateHomeModeState(false)
                }
            }
        }
    }

    /**
     * 檢查權限是否被拒絕
     */
    fun isPermissionDialogShown(): Boolean {
        // Reads Compose state, so composables that call this, directly or through
        // needsLocationPermission, recompose when either launcher records a denial.
        return permissionDialogShown.value
    }

    /**
     * 設置 Home Mode 狀態
     * 同時更新 Setting API 和 UI 狀態
     */
    fun updateHomeModeState(enabled: Boolean) {
        // Keeps the activity-scoped on/off flag and this screen's view model in step; both are
        // written on every call with the same value.
        viewModel.setHomeModeOn(enabled)
        homeModeViewModel.setHomeModeEnabled(enabled)
    }

    /**
     * 取得當前位置後註冊 Home Location 的 Geofence
     */
    fun fetchCurrentLocationForHome() {
        // The registrar is created once here and handed to the success callback, so the geofence
        // is registered with the same instance the lookup started with.
        val locationProvider = CurrentLocationProvider(requireContext())
        val geofenceRegistrar = homeModeViewModel.geofenceRegistrar(requireContext())
        locationProvider.getCurrentLocation(
            { lat, lng ->
                registerHomeGeofence(geofenceRegistrar, lat, lng)
            },
            { e ->
                context?.let {
                    // The error message goes into the toast text. The stored setting is reset only
                    // while the fragment still has a context, but updateHomeModeState below runs
                    // either way because it touches only the view models.
                    Toast.makeText(it, "設定失敗: ${e.message}", Toast.LENGTH_LONG).show()
                    viewModel.updateHomeModeSetting(it, false)
                }
                updateHomeModeState(false)
            }
        )
    }

    /**
     * 註冊 Home Location 到 Geofence API
     */
    fun registerHomeGeofence(
        geofenceRegistrar: GeofenceRegistrar,
        lat: Double,
        lng: Double
    ) {
        // The location is saved and home mode turned on only after the geofence accepts it. A
        // failed registration is logged and turns the stored setting back off.
        geofenceRegistrar.registerGeofence(lat, lng) { success, error ->
            if (success) {
                // The context check skips saving when the callback arrives after the fragment is
                // detached; updateHomeModeState still runs because it touches only the view
                // models.
                context?.let { homeModeViewModel.saveHomeLocation(it, lat, lng) }
                updateHomeModeState(true)
            } else {
                Logger.warn("$logTag Geofence 註冊失敗: $error")
                // Only the stored setting is turned back off; the screen's home mode state is not
                // changed here, so it stays as it was before the attempt.
                context?.let { viewModel.updateHomeModeSetting(it, false) }
            }
        }
    }

    /**
     * 開啟 Home Mode：有最後使用的位置時直接重新註冊，否則抓取當前位置
     */
    fun registerHomeLocation() {
        // A saved home is used only if latitude and longitude are both non-zero and the address is
        // non-empty. For example, a latitude of 25.03 with a longitude of 0.0 is treated as first
        // setup, and the current position is fetched instead.
        val deviceMac = homeModeViewModel.deviceMac
        val preferenceHelper = homeModeViewModel.preferenceHelper
        val lastLat = preferenceHelper.lastHomeLocationLat
        val lastLng = preferenceHelper.lastHomeLocationLng
        val lastAddress = preferenceHelper.lastHomeLocationAddress
        if (lastLat == 0.0 || lastLng == 0.0 || lastAddress.isEmpty()) {
            Logger.debug("$logTag 第一次設定，抓取當前位置")
            fetchCurrentLocationForHome()
            return
        }
        Logger.debug("$logTag 使用最後使用的位置重新註冊 geofence: lat, lng, $lastLat, $lastLng, address=$lastAddress")
        // Re-registers the last used home without asking for the current position.
        homeModeViewModel.geofenceRegistrar(requireContext()).registerGeofence(lastLat, lastLng) { success, error ->
            if (success) {
                // On success the saved address is shown again, home mode is marked on, and this
                // device's entry in the per-device address map is overwritten.
                homeModeViewModel.setHomeAddress(lastAddress)
                updateHomeModeState(true)
                // toMutableMap copies the stored map, so the change reaches storage only through
                // the setter on the next line rather than by editing the map in place.
                val addressByDevice = preferenceHelper.homeLocationAddressMap.toMutableMap()
                addressByDevice[deviceMac] = lastAddress
                preferenceHelper.homeLocationAddressMap = addressByDevice
                // Skipped when the fragment is already detached; the preference writes above still
                // happen.
                context?.let { homeModeViewModel.refreshHomeLocation(it) }
            } else {
                Logger.warn("$logTag Geofence 註冊失敗: $error")
                // Failure resets only the stored setting, the same as the failure path in
                // registerHomeGeofence.
                context?.let { viewModel.updateHomeModeSetting(it, false) }
            }
        }
    }

    override fun initUI() {
        // The top bar is set before the compose content. Both renders share one setContent call:
        // the settings list first, then the overlays that renderFullPageScreen hands to
        // showFullPage.
        setupContentView()
        requireBinding().composeView.setContent {
            renderHomeModeSettingScreen()
            renderFullPageScreen()
        }
    }

    /**
     * Left empty because the view model flows are collected inside the composables with
     * collectAsState instead.
     */
    override fun observeViewModel() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a system settings screen, so a grant
        // made there finishes the switch-on while the request overlay is still showing.
        if (viewModel.hasLocationPermission(requireContext())) {
            if (homeModeViewModel.fullPageContent.value == HomeModeViewModel.FullPageContent.PERMISSION_REQUEST) {
                homeModeViewModel.hidePermissionRequest()
                applyHomeModeSwitch(true)
            }
        } else {
            // Without permission, every resume runs the off path, which writes the setting off and
            // calls removeHomeMode even when home mode was already off.
            applyHomeModeSwitch(false)
        }
    }

    override fun handleBackPress() {
        // Closes the topmost overlay first, in a fixed order: tooltip, then permission request,
        // then address editor. Only when none is showing does the press leave this fragment.
        val fullPageContent = homeModeViewModel.fullPageContent.value
        if (fullPageContent.isShowHomeModeTooltip) {
            homeModeViewModel.hideHomeModeTooltip()
            return
        }
        if (fullPageContent.isShowPermissionRequest) {
            homeModeViewModel.hidePermissionRequest()
            return
        }
        if (fullPageContent.isShowHomeLocationEdit) {
            homeModeViewModel.hideHomeLocationEdit()
            return
        }
        super.onBackPressed()
    }

    /**
     * 測試距離計算：取得當前位置，計算與 Home Location 的距離
     */
    fun testHomeDistance() {
        // The device MAC picks this device's keys in the geofence_prefs file through the
        // GeofenceRegistrar key helpers.
        val deviceMac = homeModeViewModel.deviceMac

        // 取得 Home Location
        val sharedPreferences = requireContext().getSharedPreferences("geofence_prefs", Context.MODE_PRIVATE)
        // The coordinates are stored as Float and widened to Double here, so they carry only Float
        // precision. A missing key reads as 0.0.
        val homeLat = sharedPreferences.getFloat(GeofenceRegistrar.latitudeKey(deviceMac), 0.0f).toDouble()
        val homeLng = sharedPreferences.getFloat(GeofenceRegistrar.longitudeKey(deviceMac), 0.0f).toDouble()

        // 檢查是否已設定 Home 位置
        if (homeLat == 0.0 || homeLng == 0.0) {
            // A zero latitude or longitude counts as no home set, the same rule
            // registerHomeLocation uses for its own stored values.
            Toast.makeText(
                context,
                "尚未設定 Home Mode 位置",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // 取得當前位置
        CurrentLocationProvider(requireContext())
            .getCurrentLocation(
                { currentLat, currentLng ->
                    showDistanceTestResult(homeLat, homeLng, currentLat, currentLng)
                },
                { e ->
                    Toast.makeText(
                        context,
                        "無法取得當前位置: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
    }

    /**
     * 顯示距離計算結果（供 Debug 使用）
     */
    fun showDistanceTestResult(
        homeLat: Double,
        homeLng: Double,
        currentLat: Double,
        currentLng: Double
    ) {
        val distanceResult = FloatArray(1)
        // Location.distanceBetween writes the distance in meters into the first slot of the array,
        // which is why a one-element array is enough.
        Location.distanceBetween(homeLat, homeLng, currentLat, currentLng, distanceResult)
        val distance = distanceResult[0]

        // Six decimal places are used for the coordinates in the log text; the toast below shows
        // only the distance, so a result of 123.456 m appears as 123.5.
        val resultText = """
                    當前位置: (${"%.6f".format(currentLat)}, ${"%.6f".format(currentLng)})
                    Home 位置: (${"%.6f".format(homeLat)}, ${"%.6f".format(homeLng)})
                    距離: ${"%.1f".format(distance)} 公尺
                """.trimIndent()

        Toast.makeText(
            context,
            "距離: ${"%.1f".format(distance)} 公尺",
            Toast.LENGTH_LONG
        ).show()

        Logger.debug("$logTag Distance test: $resultText")
    }

    @Composable
    fun renderFullPageScreen() {
        // Collected as state, so every change of the overlay selection recomposes the tooltip
        // sheet, the edit sheet and the permission screen together.
        val fullPageContent by homeModeViewModel.fullPageContent.collectAsState()

        // The tooltip sheet is composed on every pass, and its visibility comes from the flag
        // rather than from the when below. A dismiss gesture calls back into the view model
        // instead of hiding the sheet locally.
        showFullPage(BaseMVVMFragment.FullPageContent { contentOffset ->
            BaseBottomSheet(
                isVisible = fullPageContent.isShowHomeModeTooltip,
                onDismissRequest = { homeModeViewModel.hideHomeModeTooltip() },
                modifier = Modifier.testTag("tooltip_bottom_sheet_view_home_mode"),
                title = stringResource(R.string.home_mode_tooltip_title),
                sheetName = "home_mode",
                showHandle = true
            ) {
                BaseBottomSheetScrollableContent {
                    renderHomeModeTooltip()
                }
            }
            // The address sheet also controls its own visibility from the edit flag, so it is
            // called on every pass, outside the when.
            renderHomeLocationEditSheet()
            // Only the permission request draws a full page here; the tooltip and edit cases draw
            // nothing because their bottom sheets above already handle them.
            when (fullPageContent) {
                HomeModeViewModel.FullPageContent.HOME_MODE_TOOLTIP -> {}
                HomeModeViewModel.FullPageContent.PERMISSION_REQUEST -> renderPermissionRequestScreen(contentOffset)
                HomeModeViewModel.FullPageContent.HOME_LOCATION_EDIT -> {}
                HomeModeViewModel.FullPageContent.NONE -> {}
            }
        })
    }

    @Composable
    fun renderHomeModeSettingScreen() {
        val scrollState = rememberScrollState()
        val homeModeStatus by homeModeViewModel.homeModeStatus.collectAsState()
        // Only the ON status counts as on; every other status value shows the switch off and hides
        // the location section.
        val isHomeModeOn = homeModeStatus == HomeModeViewModel.HomeModeStatus.ON

        // Keyed on the derived flag, so the activity-scoped view model is updated on the first
        // composition and again each time the status flips.
        LaunchedEffect(isHomeModeOn) {
            viewModel.setHomeModeOn(isHomeModeOn)
        }

        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Column {
                // Home Mode Toggle
                renderHomeModeSwitch(isHomeModeOn)

                // Hint Text - Learn More
                renderLearnMoreHint()
            }

            // The home location section appears only while home mode is on.
            if (isHomeModeOn) {
                Spacer(modifier = Modifier.height(30.dp))
                FurboText(
                    text = stringResource(R.string.home_mode_location_section),
                    modifier = Modifier.padding(horizontal = 32.dp),
                    color = FurboTheme.color(TextTertiary),
                    style = furboTypography.subtitle
                )
                Spacer(modifier = Modifier.height(12.dp))
                renderHomeLocationItem()
            }

            Spacer(modifier = Modifier.height(104.dp))
        }
    }

    @Composable
    fun renderHomeModeTooltip() {
        val localContext = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.dp)
        ) {
            // A platform TextView is used so that getText keeps any styling spans in the string
            // resource, which a plain string would drop.
            AndroidView(
                factory = { context -> TextView(context) },
                modifier = Modifier
                    .padding(bottom = 40.dp)
                    .fillMaxWidth()
            ) { textView ->
                textView.apply {
                    text = this@HomeModeFragment.getText(R.string.home_mode_description)
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(context, R.color.home_mode_text_primary))
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    // A 20 dp line height is converted to pixels with the composition's context,
                    // since TextView takes pixels here.
                    setLineHeight(ComposeUtil.dpToPx(20, localContext))
                    typeface = ResourcesCompat.getFont(context, R.font.font_dm_sans)
                }
            }
        }
    }

    @Composable
    fun renderHomeModeSwitch(isHomeModeChecked: Boolean) {
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .background(FurboTheme.color(SurfacePrimary))
        ) {
            FurboListItem(
                title = StyledText(stringResource(R.string.home_mode_title)).build(),
                leading = LeadingImage(R.drawable.img_home_mode_leading),
                subtitle = StyledText(stringResource(R.string.home_mode_subtitle)).build(),
                trailing = TrailingContent(false) {
                    // checked is read through a lambda from the status-derived flag, so a tap only
                    // asks handleHomeModeToggle. The switch flips only once homeModeStatus itself
                    // changes.
                    FurboSwitch(
                        checked = { isHomeModeChecked },
                        onCheckedChange = { handleHomeModeToggle(it) }
                    )
                },
                targetArea = TargetArea.NotTappable,
                showDivider = false
            )
        }
    }

    @Composable
    fun renderLearnMoreHint() {
        // The whole row, icon and text, opens the tooltip bottom sheet.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableOnClick { homeModeViewModel.showHomeModeTooltip() }
                .padding(horizontal = 32.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_tooltip),
                contentDescription = "ic_tooltip_home_mode_setting",
                modifier = Modifier.size(12.dp),
                tint = FurboTheme.color(TextPrimary)
            )

            FurboAnnotatedText(
                text = StyledText(stringResource(R.string.home_mode_tooltip_text))
                    .highlight(stringResource(R.string.home_mode_tooltip_highlight), FurboTheme.color(Accent))
                    .build(),
                modifier = Modifier
                    .padding(start = 4.dp)
                    .semantics { testTag = "learn_more_home_mode_setting" },
                color = FurboTheme.color(TextPrimary),
                maxLines = 2,
                style = furboTypography.small
            )
        }
    }

    @Composable
    fun renderPermissionRequestScreen(contentOffset: Int) {
        // Read during composition. The denial flag inside it is Compose state and triggers a
        // redraw, but the provider check is not, so turning GPS on or off while this screen shows
        // takes effect only on the next recomposition.
        val isPermissionRequestable = needsLocationPermission()
        val localContext = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(FurboTheme.color(SurfacePrimary))
                .padding(horizontal = 24.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(100.dp))

                Image(
                    painter = painterResource(R.drawable.ic_home_mode_location),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp)
                )

                Spacer(modifier = Modifier.height(24.dp))

                FurboText(
                    text = stringResource(R.string.home_mode_permission_title),
                    color = FurboTheme.color(TextPrimary),
                    textAlign = TextAlign.Center,
                    style = furboTypography.headline
                )

                Spacer(modifier = Modifier.height(24.dp))

                AndroidView(
                    factory = { context -> TextView(context) },
                    modifier = Modifier.fillMaxWidth()
                ) { textView ->
                    textView.apply {
                        text = this@HomeModeFragment.getText(R.string.home_mode_permission_description)
                        textSize = 16f
                        setTextColor(ContextCompat.getColor(context, R.color.home_mode_text_primary))
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        setLineHeight(ComposeUtil.dpToPx(20, localContext))
                        maxLines = 3
                        ellipsize = TextUtils.TruncateAt.END
                        typeface = ResourcesCompat.getFont(context, R.font.font_dm_sans)
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                // Permission Status Card
                if (isPermissionRequestable) {
                    // Steps Card
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Step 1
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(FurboTheme.color(SurfaceSecondary), RoundedCornerShape(12.dp))
                                .padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            FurboText(
                                text = "1",
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .background(FurboTheme.color(SurfaceAccent))
                                    .wrapContentSize(Alignment.Center),
                                textAlign = TextAlign.Center,
                                style = FurboTheme.typography.label
                            )

                            AndroidView(
                                factory = { context -> TextView(context) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 12.dp)
                            ) { textView ->
                                textView.apply {
                                    text = this@HomeModeFragment.getText(R.string.home_mode_permission_step_1)
                                    textSize = 16f
                                    setTextColor(ContextCompat.getColor(context, R.color.home_mode_text_primary))
                                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                                    setLineHeight(ComposeUtil.dpToPx(20, localContext))
                                    typeface = ResourcesCompat.getFont(context, R.font.font_dm_sans)
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // Step 2
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(FurboTheme.color(SurfaceSecondary), RoundedCornerShape(12.dp))
                                .padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            FurboText(
                                text = "2",
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .background(FurboTheme.color(SurfaceAccent))
                                    .wrapContentSize(Alignment.Center),
                                textAlign = TextAlign.Center,
                                style = FurboTheme.typography.label
                            )

                            AndroidView(
                                factory = { context -> TextView(context) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 12.dp)
                            ) { textView ->
                                textView.apply {
                                    text = this@HomeModeFragment.getText(R.string.home_mode_permission_step_2)
                                    textSize = 16f
                                    setTextColor(ContextCompat.getColor(context, R.color.home_mode_text_primary))
                                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                                    setLineHeight(ComposeUtil.dpToPx(20, localContext))
                                    typeface = ResourcesCompat.getFont(context, R.font.font_dm_sans)
                                }
                            }
                        }
                    }
                } else {
                    // Not Granted State
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                FurboTheme.color(StatusWarning).copy(alpha = 0.5f),
                                RoundedCornerShape(12.dp)
                            )
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Warning card, shown after a recorded denial or while every location
                        // provider is off.
                        Icon(
                            painter = painterResource(R.drawable.ic_home_mode_permission_warning),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = FurboTheme.color(StatusError)
                        )

                        AndroidView(
                            factory = { context -> TextView(context) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 12.dp)
                        ) { textView ->
                            textView.apply {
                                text = this@HomeModeFragment.getText(R.string.home_mode_permission_warning)
                                textSize = 16f
                                setTextColor(ContextCompat.getColor(context, R.color.home_mode_permission_text))
                                textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                                setLineHeight(ComposeUtil.dpToPx(20, localContext))
                                typeface = ResourcesCompat.getFont(context, R.font.font_dm_sans)
                            }
                        }
                    }
                }
            }

            // The button block is pinned 60 dp above the bottom of the screen, separately from the
            // centred content column above it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 60.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label follows isPermissionRequestable, but the click handler checks the
                // state again itself, so an outdated label cannot trigger the wrong action.
                FurboButton(
                    text = if (isPermissionRequestable) {
                        stringResource(R.string.home_mode_allow_location)
                    } else {
                        stringResource(R.string.home_mode_open_settings)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.Primary,
                    state = { EnabledButtonState() },
                    onClick = { handlePermissionRetry() }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Start here
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_home_mode_start_here),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = FurboTheme.color(TextSecondary)
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    FurboText(
                        text = stringResource(R.string.home_mode_start_here),
                        color = FurboTheme.color(TextSecondary),
                        style = furboTypography.small
                    )
                }
            }
        }
    }

    @Composable
    fun renderHomeLocationItem() {
        val homeAddress by homeModeViewModel.homeAddress.collectAsState()
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .background(FurboTheme.color(SurfacePrimary))
        ) {
            // The full row is tappable and opens the address editor sheet.
            FurboListItem(
                title = StyledText(stringResource(R.string.home_mode_home_location)).build(),
                leading = LeadingIcon(R.drawable.ic_home_mode_location),
                trailing = TrailingContent(false) {
                    Icon(
                        painter = painterResource(R.drawable.button_arrow_right),
                        contentDescription = null
                    )
                },
                targetArea = TargetArea.FullTappable,
                showDivider = false,
                onClick = { handleHomeLocationClick() }
            )
        }
    }

    @Composable
    fun renderTestDistanceButton() {
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
        ) {
            // Runs testHomeDistance, which compares the current position with the home coordinates
            // stored in geofence_prefs and reports the distance in a toast.
            Button(
                onClick = { testHomeDistance() },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = FurboTheme.color(Accent)
                )
            ) {
                Text("Test Distance")
            }
        }
    }

    @Composable
    fun renderHomeLocationEditSheet() {
        // The same flag drives the sheet's visibility and the current-address load below.
        val showHomeLocationEdit = homeModeViewModel.fullPageContent.collectAsState().value.isShowHomeLocationEdit
        val homeAddress by homeModeViewModel.homeAddress.collectAsState()
        val currentAddress by homeModeViewModel.currentLocation.collectAsState()

        // Keyed on visibility, so the current address is loaded again each time the sheet opens
        // and is not loaded when it closes.
        LaunchedEffect(showHomeLocationEdit) {
            if (showHomeLocationEdit) {
                homeModeViewModel.loadCurrentAddress(requireContext())
            }
        }

        BaseBottomSheet(
            isVisible = showHomeLocationEdit,
            onDismissRequest = { homeModeViewModel.hideHomeLocationEdit() },
            title = stringResource(R.string.home_mode_edit_location_title)
        ) {
            val focusRequester = remember { FocusRequester() }
            val focusManager = LocalFocusManager.current
            // Starts from the home address with the cursor at its end; a 10-character address puts
            // the cursor at position 10.
            var textFieldValue by remember {
                mutableStateOf(TextFieldValue(homeAddress, TextRange(homeAddress.length)))
            }
            var errorMessage by remember { mutableStateOf<String?>(null) }
            // Trimmed before use: input of only spaces gives an empty address, which disables Save
            // and makes Done just clear focus.
            val address = textFieldValue.text.trim()
            val hasAddress = address.isNotEmpty()

            FurboText(
                text = stringResource(R.string.home_mode_address_description),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = FurboTheme.color(TextSecondary),
                style = furboTypography.caption
            )

            Spacer(modifier = Modifier.height(16.dp))

            BasicTextField(
                value = textFieldValue,
                onValueChange = { newValue ->
                    textFieldValue = newValue
                    errorMessage = null
                },
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .focusRequester(focusRequester),
                textStyle = furboTypography.body.copy(color = FurboTheme.color(TextPrimary)),
                keyboardActions = KeyboardActions(onDone = {
                    if (hasAddress) {
                        focusManager.clearFocus()
                        // Done submits the same way as the Save button. On success the sheet
                        // closes; on failure it stays open with the error message below the field
                        // and a red border around it.
                        homeModeViewModel.submitHomeAddress(requireContext(), address) { success ->
                            if (success) {
                                viewModel.loadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
                                homeModeViewModel.hideHomeLocationEdit()
                                viewModel.loadingStatus.value =
                                    BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK
                            } else {
                                errorMessage = getString(R.string.home_mode_address_error)
                            }
                        }
                    } else {
                        focusManager.clearFocus()
                    }
                }),
                singleLine = true,
                maxLines = 1,
                decorationBox = { innerTextField ->
                    val borderColor = if (errorMessage != null) {
                        FurboTheme.color(StatusError)
                    } else {
                        Color.Transparent
                    }
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(FurboTheme.color(InputBackground))
                            .border(
                                if (errorMessage != null) 1.dp else 0.dp,
                                borderColor,
                                RoundedCornerShape(12.dp)
                            )
                            .fillMaxWidth()
                            .height(56.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .weight(1f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The placeholder sits in the same box under the inner field and is
                            // drawn only while the raw text is empty.
                            if (textFieldValue.text.isEmpty()) {
                                FurboText(
                                    text = stringResource(R.string.home_mode_address_placeholder),
                                    color = FurboTheme.color(TextSecondary),
                                    style = furboTypography.body
                                )
                            }
                            innerTextField()
                        }

                        // 清除輸入內容
                        if (textFieldValue.text.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clickableOnClick {
                                        textFieldValue = TextFieldValue("")
                                        errorMessage = null
                                    }
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_home_mode_clear_address),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(end = 4.dp)
                                        .size(20.dp)
                                        .align(Alignment.Center),
                                    tint = FurboTheme.color(IconSecondary)
                                )
                            }
                        }
                    }
                }
            )

            // The message is the string set by a failed submit; the fallback to an empty string
            // only satisfies the nullable type.
            if (errorMessage != null) {
                Spacer(modifier = Modifier.height(8.dp))
                FurboText(
                    text = errorMessage ?: "",
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = FurboTheme.color(StatusError),
                    style = furboTypography.caption
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 以當前位置的地址填入
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .clickableOnClick {
                        // Tapping does nothing until the current address has loaded; after that it
                        // fills the field with the cursor at the end and clears any error.
                        if (currentAddress.isNotEmpty()) {
                            textFieldValue = TextFieldValue(currentAddress, TextRange(currentAddress.length))
                            errorMessage = null
                        }
                    }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_home_mode_current_location),
                    contentDescription = "current location",
                    modifier = Modifier.size(24.dp),
                    tint = FurboTheme.color(Accent)
                )

                Column(
                    modifier = Modifier
                        .padding(start = 12.dp, top = 0.dp)
                        .weight(1f)
                ) {
                    FurboText(
                        text = stringResource(R.string.home_mode_use_current_location),
                        color = FurboTheme.color(TextPrimary),
                        style = furboTypography.bodyBold
                    )
                    // The second line shows only once the current address has loaded, so before
                    // that the row shows just its title.
                    if (currentAddress.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(4.dp))
                        FurboText(
                            text = currentAddress,
                            color = FurboTheme.color(TextSecondary),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = furboTypography.body
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            FurboButton(
                text = stringResource(R.string.home_mode_save_address),
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                style = ButtonStyle.Primary,
                state = { if (hasAddress) EnabledButtonState() else DisabledButtonState() },
                onClick = {
                    focusManager.clearFocus()
                    homeModeViewModel.submitHomeAddress(requireContext(), address) { success ->
                        if (success) {
                            viewModel.loadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
                            homeModeViewModel.hideHomeLocationEdit()
                            viewModel.loadingStatus.value =
                                BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK
                        } else {
                            errorMessage = getString(R.string.home_mode_address_error)
                        }
                    }
                }
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Keyed on Unit, so focus is requested once when this content enters composition,
            // after the focusRequester has been attached to the field.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}
