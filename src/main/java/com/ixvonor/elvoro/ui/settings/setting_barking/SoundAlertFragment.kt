/*
 * Shows the sound alert settings page as Compose content inside a view-binding fragment: a push
 * switch with an optional frequency picker, then a sound sensitivity picker, each followed by a
 * footer chosen by the device's single nanny state. Push and frequency values live in a
 * fragment-scoped SoundAlertViewModel, while sensitivity lives in a DeviceSettingViewModel shared
 * through Koin at activity scope. A sensitivity pick stores the requested value in the shared view
 * model and starts an update. The update result observer then reports the change, rolls back on
 * failure and calls syncSensitivity, which copies the value into the applied state and into
 * SoundAlertViewModel. A requested value of Off is never kept: it turns push off and sends Medium
 * instead.
 */
package com.ixvonor.elvoro.ui.settings.setting_barking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.ixvonor.elvoro.common.ui.components.listitem.TargetArea
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.base.PageConfig
import com.ixvonor.elvoro.ui.settings.setting.DeviceSettingViewModel
import com.ixvonor.elvoro.util.PetTypeHelper
import components.DropdownTrigger
import components.SettingListItem
import components.SettingSwitch
import components.TrailingContent
import components.TrailingText
import app.databinding.ComposeFragmentBinding as FragmentSoundAlertBinding
import label.FooterText
import label.PageTitleText
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import richtext.StyledText
import scaffold.SettingPageScaffold
import soldenor.FrequencyDropDownMenu
import soundalert.SoundAlertViewModel
import theme.AppColors
import theme.ContainerColor
import theme.FooterTextColor
import theme.PageBackgroundColor
import theme.SelectedIconColor
import typography.appTypography

/**
 * The base fragment stores the inflated binding through setBinding and calls the overridden hooks.
 * The Compose tree built in initViews reads both view models directly on each recomposition.
 */
class SoundAlertFragment : BaseBindingFragment<FragmentSoundAlertBinding>() {
    override val logTag: String
        get() = "SoundSensitivityFragment"

    /**
     * Holds whatever binding setBinding last received, and bindingOrNull returns it unchanged, so
     * it is null until set or after null is passed in.
     */
    private var currentBinding: FragmentSoundAlertBinding? = null
    override val bindingOrNull: FragmentSoundAlertBinding?
        get() = currentBinding

    override fun setBinding(binding: FragmentSoundAlertBinding?) {
        this.currentBinding = binding
    }

    private val soundAlertViewModel by viewModel<SoundAlertViewModel>()
    /**
     * sharedViewModel returns the activity-scoped instance, so sensitivity state and fetch flags
     * are shared with other fragments of the same activity; viewModel above returns one scoped to
     * this fragment.
     */
    private val deviceSettingViewModel by sharedViewModel<DeviceSettingViewModel>()

    /**
     * The base class is handed the shared DeviceSettingViewModel, not SoundAlertViewModel.
     */
    override val viewModel: DeviceSettingViewModel
        get() = deviceSettingViewModel

    @Composable
    fun SoundAlertPageScreen() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NotificationSwitchItem()
            Spacer(Modifier.size(32.dp))
            SensitivitySwitchItem()
        }
    }

    @Composable
    fun NotificationSwitchItem(
        modifier: Modifier = Modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.resolve(ContainerColor)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SettingListItem(
                    title = StyledText(stringResource(2132018040)).toAnnotatedString(),
                    modifier = Modifier.height(48.dp),
                    trailing = TrailingContent(false) {
                        // The switch reads push state through getter and writes through setter. A
                        // toggle made while isSettingReady returns false is dropped, so push state
                        // does not change before settings are ready.
                        SettingSwitch(
                            getter = { soundAlertViewModel.isPushEnabled() },
                            setter = { checked ->
                                if (soundAlertViewModel.isSettingReady()) {
                                    soundAlertViewModel.setPushEnabled(checked)
                                }
                            },
                        )
                    },
                    targetArea = TargetArea.NotTappable,
                )

                // The frequency row is only shown while push alerts are enabled
                if (soundAlertViewModel.isPushEnabled()) {
                    // Remembered inside the if, so the open flag is discarded whenever push is
                    // turned off, and the menu starts closed when the row comes back.
                    var isShowFrequencyMenu by remember { mutableStateOf(false) }
                    SettingListItem(
                        title = StyledText(stringResource(2132020096)).toAnnotatedString(),
                        modifier = Modifier.height(48.dp),
                        trailing = TrailingContent(false) {
                            DropdownTrigger(
                                TrailingText(stringResource(soundAlertViewModel.getFrequencySetting().l10nRes)),
                                onClick = {
                                    if (soundAlertViewModel.isSettingReady()) {
                                        isShowFrequencyMenu = true
                                    }
                                },
                            )
                            // Gets the current frequency on each recomposition. Picking the value
                            // already set writes nothing, and any other value goes to
                            // setFrequencySetting.
                            FrequencyDropDownMenu(
                                isShowFrequencyMenu,
                                soundAlertViewModel.getFrequencySetting(),
                                { isShowFrequencyMenu = false },
                                { newFrequency ->
                                    if (newFrequency != soundAlertViewModel.getFrequencySetting()) {
                                        soundAlertViewModel.setFrequencySetting(newFrequency)
                                    }
                                },
                            )
                        },
                        targetArea = TargetArea.NotTappable,
                    )
                }
            }

            // The when has no else branch, so it covers every SingleNannyState value and picks the
            // dog or cat footer text.
            val explanationText = when (deviceSettingViewModel.getSingleNannyState()) {
                PetTypeHelper.SingleNannyState.DOG_NANNY -> 2132018042
                PetTypeHelper.SingleNannyState.CAT_NANNY -> 2132018041
            }
            FooterText(
                stringResource(explanationText),
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                AppColors.resolve(FooterTextColor),
                textStyle = appTypography.footnote,
            )
        }
    }

    @Composable
    fun SensitivitySwitchItem(
        modifier: Modifier = Modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.resolve(ContainerColor)),
                contentAlignment = Alignment.TopStart,
            ) {
                var isShowDropdownMenu by remember { mutableStateOf(false) }
                SettingListItem(
                    title = StyledText(stringResource(2132020180)).toAnnotatedString(),
                    modifier = Modifier.height(48.dp),
                    trailing = TrailingContent(false) {
                        // The label shows SoundAlertViewModel's sensitivity, which only
                        // syncSensitivity updates, so it keeps the applied value while a requested
                        // one is still waiting for its update result.
                        DropdownTrigger(
                            TrailingText(stringResource(soundAlertViewModel.getSoundSensitivity().l10nRes)),
                            onClick = { isShowDropdownMenu = true },
                        )
                        SensitivityDropDownMenu(
                            isShowDropdownMenu = isShowDropdownMenu,
                            currentSensitivity = soundAlertViewModel.getSoundSensitivity(),
                            onDismissRequest = { isShowDropdownMenu = false },
                            onSelect = { newSensitivity ->
                                if (newSensitivity != deviceSettingViewModel.soundSensitivity().value) {
                                    Logger.info("$logTag, setSoundSensitivitySetting, from=${soundAlertViewModel.getSoundSensitivity()}, to=$newSensitivity")
                                    deviceSettingViewModel.loadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
                                    deviceSettingViewModel.soundSensitivity().value = newSensitivity
                                    deviceSettingViewModel.updateSoundSensitivity()
                                }
                            }
                        )
                    },
                    targetArea = TargetArea.NotTappable,
                    showBottomLine = false,
                )
            }

            val explanationText = when (deviceSettingViewModel.getSingleNannyState()) {
                PetTypeHelper.SingleNannyState.DOG_NANNY -> 2132018044
                PetTypeHelper.SingleNannyState.CAT_NANNY -> 2132018043
            }
            FooterText(
                stringResource(explanationText),
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                AppColors.resolve(FooterTextColor),
                textStyle = appTypography.footnote,
            )
        }
    }

    @Composable
    fun SensitivityDropDownMenu(
        isShowDropdownMenu: Boolean,
        currentSensitivity: SoundSensitivity,
        onDismissRequest: () -> Unit,
        onSelect: (SoundSensitivity) -> Unit,
    ) {
        // Local composable for one menu row; it closes over currentSensitivity, onSelect and
        // onDismissRequest from the enclosing call.
        @Composable
        fun MenuItem(menuItemSensitivity: SoundSensitivity) = DropdownMenuItem(
            text = {
                Text(
                    text = stringResource(menuItemSensitivity.l10nRes),
                    modifier = Modifier.padding(end = 8.dp),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            onClick = {
                if (currentSensitivity != menuItemSensitivity) {
                    // Only a different choice calls onSelect and then closes the menu. Tapping the
                    // checked row does nothing, and the menu stays open.
                    onSelect(menuItemSensitivity)
                    onDismissRequest()
                }
            },
            modifier = Modifier
                .height(44.dp),
            trailingIcon = {
                if (currentSensitivity == menuItemSensitivity) {
                    // The check mark appears only on the row equal to currentSensitivity.
                    Icon(
                        painter = painterResource(id = 2131231440),
                        contentDescription = "ic_sa_frequency_selected",
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(24.dp),
                        tint = AppColors.resolve(SelectedIconColor),
                    )
                }
            }
        )

        // fillMaxWidth(0.68f) sizes the menu to 68 percent of the width offered to it.
        DropdownMenu(
            expanded = isShowDropdownMenu,
            onDismissRequest = onDismissRequest,
            modifier = Modifier
                .background(Color(0xFFF6F6F6))
                .fillMaxWidth(0.68f),
            properties = PopupProperties(),
            shape = RoundedCornerShape(12.dp),
            shadowElevation = 2.dp,
        ) {
            // Every entry except Off gets a row, in declaration order. A divider follows each row
            // unless its entry sits at the last index of entries. Off cannot be picked here;
            // syncSensitivity deals with an Off value found in the shared state.
            SoundSensitivity.entries.forEachIndexed { index, sensitivity ->
                if (sensitivity != SoundSensitivity.Off) {
                    MenuItem(sensitivity)

                    if (index < SoundSensitivity.entries.lastIndex) {
                        HorizontalDivider()
                    }
                }
            }
        }
    }

    override fun initViews() {
        applyPageConfig(PageConfig.Header.Normal(false))
        // The whole page is Compose content hosted in the binding's composeView. The title slot
        // receives maxLines from SettingPageScaffold and picks the dog or cat title the same way
        // as the footers.
        requireBinding().composeView.setContent {
            SettingPageScaffold(
                Modifier
                    .background(AppColors.resolve(PageBackgroundColor))
                    .padding(horizontal = 16.dp),
                { maxLines ->
                    val nannyName = when (deviceSettingViewModel.getSingleNannyState()) {
                        PetTypeHelper.SingleNannyState.DOG_NANNY -> stringResource(2132020178)
                        PetTypeHelper.SingleNannyState.CAT_NANNY -> stringResource(2132020177)
                    }
                    PageTitleText(nannyName, maxLines)
                },
                {
                    SoundAlertPageScreen()
                },
            )
        }
    }

    override fun observeViewModel() {
        // Both fetch observers skip null values and results delivered while the page is not
        // active. Otherwise they mark the fetch completed and defer checkDataReady through
        // runWhenReady.
        soundAlertViewModel.pushSettingFetched().observe(viewLifecycleOwner) { firstFetch ->
            firstFetch ?: return@observe
            if (!isPageActive()) return@observe
            deviceSettingViewModel.setFetchCompleted(true)
            runWhenReady { checkDataReady() }
        }

        deviceSettingViewModel.deviceSettingFetched().observe(viewLifecycleOwner) { firstFetch ->
            firstFetch ?: return@observe
            if (!isPageActive()) return@observe
            deviceSettingViewModel.setFetchCompleted(true)
            runWhenReady { checkDataReady() }
        }

        deviceSettingViewModel.soundSensitivityUpdateResult().observe(viewLifecycleOwner) { isSuccess ->
            isSuccess ?: return@observe
            // Both values are read before syncSensitivity overwrites the applied value. A failed
            // update or a null on either side skips the change report, but the sync below still runs.
            val fromState = deviceSettingViewModel.appliedSoundSensitivity().value
            val toState = deviceSettingViewModel.soundSensitivity().value
            // Example: with Low applied and High requested, a success reports the change from Low
            // to High, and syncSensitivity then makes High the applied value.
            if (isSuccess && fromState != null && toState != null) {
                soundAlertViewModel.onSoundSensitivityChanged(fromState, toState)
            }
            if (!isSuccess) {
                // A failed update restores the last value the device accepted.
                deviceSettingViewModel.soundSensitivity().value = fromState
            }
            // Runs on success and on failure alike, so the applied value becomes either the new
            // request or the restored one. If the requested value is Off, the sync forces Medium
            // and sends another update.
            syncSensitivity()
        }
        // Called after all observers are registered, so the fetch result reaches the
        // deviceSettingFetched observer above.
        deviceSettingViewModel.fetchDeviceSetting()
    }

    override fun onLoadingTimeout() {
        Logger.debug("$logTag loadingTimeout")
    }

    override fun bindViewModel() {
        // Device info is passed before fetchPushSetting is called. syncSensitivity then seeds the
        // applied value and SoundAlertViewModel from whatever sensitivity the shared view model
        // already holds.
        soundAlertViewModel.setDeviceInfo(deviceSettingViewModel.getDeviceInfo())
        soundAlertViewModel.fetchPushSetting()
        syncSensitivity()
    }

    /**
     * Copies the requested sensitivity into the applied state and into SoundAlertViewModel. Off is
     * not copied: push is turned off and Medium is sent instead. A null value is stored as an
     * applied null, while SoundAlertViewModel gets Medium.
     */
    fun syncSensitivity() {
        val newState = deviceSettingViewModel.soundSensitivity().value
        if (newState == SoundSensitivity.Off) {
            forceDisablePushWithDefaultSensitivity()
            return
        }
        deviceSettingViewModel.appliedSoundSensitivity().value = newState
        soundAlertViewModel.setSoundSensitivity(deviceSettingViewModel.soundSensitivity().value ?: SoundSensitivity.Medium)
    }

    /**
     * Sets Medium and starts a new update. Its result comes back through the
     * soundSensitivityUpdateResult observer, which runs syncSensitivity again.
     */
    fun forceDisablePushWithDefaultSensitivity() {
        Logger.warn("$logTag, forceDisablePushWithDefaultSensitivity()")
        soundAlertViewModel.setPushEnabled(false)
        deviceSettingViewModel.soundSensitivity().value = SoundSensitivity.Medium
        deviceSettingViewModel.updateSoundSensitivity()
    }

    override val layoutId: Int
        get() = 2131558662

    override fun onDestroyView() {
        // Marks the page as exiting before push settings are saved, and only then lets the base
        // class tear down the view.
        setPageExiting(true)
        soundAlertViewModel.savePushSetting()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Pending requests of the shared view model are cancelled each time the fragment stops,
        // not only when its view is destroyed.
        deviceSettingViewModel.cancelRequests()
    }
}
