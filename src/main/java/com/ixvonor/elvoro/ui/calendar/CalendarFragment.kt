/*
 * Shows the pet report page. It collects the subscription state from the plan manager and draws
 * one of two things: a full report, or an intro screen that leads to the nanny setup. The full
 * report has a week calendar, a diary and summary card, video highlights, insight reports, a month
 * popup and several bottom sheets. CalendarViewModel is shared with the host activity and owns the
 * UI state flows, the selected date and the page-entry marker. The cloud-record, diary and
 * device-setting view models handle downloads, deletes and device settings, and the observers in
 * initListeners turn their results into dialogs, loading overlays and calendar updates. Before it
 * navigates to a player, the fragment writes the destination into the entry marker, so onStart can
 * tell a return from a player apart from a fresh visit.
 */
package com.ixvonor.elvoro.ui.calendar

import android.content.res.Configuration
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.ExpiredTrialState
import com.ixvonor.elvoro.ExtendedLicenseState as GracePeriodState
import com.ixvonor.elvoro.AlternateLicenseState as CanceledState
import com.ixvonor.elvoro.V5LicenseStateA as NotSubscribedState
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.DefaultLicenseState as SubscribedState
import com.ixvonor.elvoro.V5LicenseStateB as TrialState
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseViewModel.LoadingProgressStatus
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.PetTypeHelper
import ui.calendar.components.BasicRoundedItemCard
import ui.calendar.components.DailyDiaryMenuSheet
import ui.calendar.components.DailySummaryContent
import com.ixvonor.elvoro.ui.calendar.InsightReportContent
import ui.calendar.components.ReportCard as LoadingCard
import ui.calendar.components.GeneralLoading as LoadingScreen
import ui.calendar.components.MascotGreetingCard
import ui.calendar.components.MascotGreetingContent
import ui.calendar.components.MonthPagerItem as MonthCalendar
import ui.calendar.components.MonthYearPanelRow as MonthCalendarHeader
import ui.calendar.components.titleText as MonthTitle
import ui.calendar.components.NannyReportIntroContent
import ui.calendar.components.NannyReportIntroFooter
import ui.calendar.components.NannyReportIntroHeader
import ui.calendar.components.NannyReportOnboardingDialog
import ui.calendar.components.NannyReportTooltipSheet
import ui.calendar.components.SectionTitle
import ui.calendar.components.VideoHighlightList
import ui.calendar.components.VideoHighlightMenuSheet
import ui.calendar.components.WeekPagerItem as WeekCalendar
import ui.effect.clickableOnClick
import app.databinding.FragmentCalendarBinding
import app.devicesetting.DeviceSettingViewModel
import app.util.formatMonthYear as formatToMonthYear
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import app.util.observeNonNull
import app.util.formatDate
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.adapters.ThemeColors
import app.calendar.state.CalendarItem as CalendarUiType
import ui.base.compose_component.ToolBarWithIcons
import ui.base.compose_component.ToolBarWithTitle

/**
 * Hosts a single Compose view inside the data-binding layout. Everything the page shows comes from
 * the view models declared below, and the composables read their state directly through
 * `viewModel`.
 */
class CalendarFragment : BaseMVVMFragment<FragmentCalendarBinding>() {
    override val logTag = "CalendarFragment"
    override val layoutId = R.layout.fragment_calendar
    /**
     * sharedViewModel scopes these instances to the host activity, so their state, including the
     * entry marker, outlives this fragment's view. The diary view model uses `viewModel()` and
     * lives only as long as the fragment.
     */
    override val viewModel: CalendarViewModel by sharedViewModel()
    private val dailyDiaryViewModel: DailyDiaryViewModel by viewModel()
    private val homeCloudRecordViewModel: HomeCloudRecordViewModel by sharedViewModel()
    private val nannyViewModel: DeviceSettingViewModel by sharedViewModel()

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment is created. Registering later in the lifecycle throws.
     */
    private val requestPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), createAnyPermissionCallback {
            // Reads the event that the highlight menu's download click stored just before
            // launching. If no event is stored, the callback does nothing.
            homeCloudRecordViewModel.userSelectedDownloadVideo?.let { downloadHighlightVideo(it) }
        })

    private val requestPermissionsLauncher2: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), createAnyPermissionCallback {
            // Reads the diary selection from the calendar view model at callback time, not at
            // launch time.
            viewModel.userSelectedDownloadDiary?.let { dailyDiaryViewModel.downloadEventVideo(it) }
        })


    override fun handleBackPress() {
        // Back is swallowed while a highlight delete is in progress, so the page cannot be left in
        // the middle of a delete.
        if (viewModel.isDeletingVideoHighLight.value) return

        // A first back press while the month calendar is shown only switches the display mode. A
        // later press goes to the base handling.
        if (viewModel.isVisibleMonthCalendar) {
            viewModel.switchDisplayCalendarMode()
        } else super.handleBackPress()
    }

    override fun initViews() {
        // Because the view model is activity-scoped, the marker is null only on the first entry.
        // Rebuilding the view later skips this initial load, and onStart handles refreshing
        // instead.
        if (viewModel.getEntryDestinationId() == null) {
            viewModel.setEntryDestinationId(CalendarViewModel.CalendarPageState.ENTERED)

            viewModel.getCalendarData()
        }
    }

    /**
     * Left empty, so the base class's generic dismissal has no effect here. The loading overlay is
     * driven by the loadingStatus observers below.
     */
    override fun dismissLoadingView() {}

    override fun initViewModel() {
        requireBinding().composableLayout.setContent {
            // Collecting as state recomposes the whole content whenever the plan changes, which
            // switches between the report and the intro screen.
            val planState by viewModel.planManager.planState.collectAsState()

            // A state that matches neither branch draws nothing and sets no toolbar.
            when (planState) {
                is SubscribedState, is TrialState, is GracePeriodState -> {
                    TopBar { CalendarToolbar() }
                    NannyReportScreen()
                }

                is NotSubscribedState, is CanceledState, is ExpiredTrialState -> {
                    TopBar { TitleToolbar() }
                    NannyReportIntroScreen(
                        Modifier.fillMaxSize(),
                        nannyViewModel.autoCalmData.value?.isEnable() == 1
                    )
                }
            }
        }
    }

    override fun initListeners() {
        nannyViewModel.autoCalmData.observe(viewLifecycleOwner) {
            Logger.debug("$logTag getAutoCalmInfo $it")
            // Each new auto-calm value is pushed into the daily summary, so the summary card
            // follows the device settings.
            viewModel.updateDailySummary(it)
        }

        viewModel.tipDevice.observeNonNull(viewLifecycleOwner) { deviceId ->
            if (viewModel.currentBoundedDeviceId == null || nannyViewModel.deviceId != deviceId) {
                Logger.info("$logTag start getDeviceInfo")
                nannyViewModel.setCurrentDeviceId(deviceId)
                nannyViewModel.loadSettings()
            }
        }

        homeCloudRecordViewModel.downloadStatus.observeNonNull(viewLifecycleOwner) {
            Logger.info("event download status: $it")

            when (it) {
                // Success and "downloaded before" need no feedback here. Only a failure shows the
                // connection dialog.
                HomeCloudRecordViewModel.DownloadStatus.SUCCESS, HomeCloudRecordViewModel.DownloadStatus.DOWNLOADED_BEFORE -> Unit
                HomeCloudRecordViewModel.DownloadStatus.FAIL -> {
                    showBasicAlertDialog(getString(R.string.g_connection_fail_msg),
                        getString(R.string.g_connection_fail_title),
                        getString(R.string.g_ok))
                }
            }
        }

        homeCloudRecordViewModel.deleteStatus.observeNonNull(viewLifecycleOwner) {
            Logger.info("event deleteStatus: $it")

            when (it) {
                HomeCloudRecordViewModel.DeleteStatus.FAIL -> {
                    showBasicAlertDialog(getString(R.string.g_connection_fail_msg),
                        getString(R.string.g_connection_fail_title),
                        getString(R.string.g_ok))
                }

                HomeCloudRecordViewModel.DeleteStatus.SUCCESS -> {
                    // After a successful delete, the event carried in the status goes back to the
                    // calendar view model with `true`, so the highlight state can be updated.
                    viewModel.updateVideoHighLight(it.event, true)
                }
            }
        }

        //Diary event download callback handling
        dailyDiaryViewModel.downloadStatus.observeNonNull(viewLifecycleOwner) {
            Logger.info("$logTag diary downloadStatus: $it")
            when (it) {
                DailyDiaryViewModel.DownloadStatus.FAIL -> {
                    showBasicAlertDialog(getString(R.string.g_connection_fail_msg),
                        getString(R.string.g_connection_fail_title),
                        getString(R.string.g_ok))
                    // A failed diary download shows the dialog first and then records the save
                    // result as false. Both download success and an earlier download count as
                    // saved.
                    viewModel.updateDailyDiarySave(false
                    )
                }

                DailyDiaryViewModel.DownloadStatus.SUCCESS, DailyDiaryViewModel.DownloadStatus.DOWNLOADED_BEFORE -> {
                    viewModel.updateDailyDiarySave(true)
                }
            }
        }

        dailyDiaryViewModel.loadingStatus.observeNonNull(viewLifecycleOwner) {
            when (it) {
                // The diary and cloud-record view models drive the same fragment-level loading
                // overlay. A status outside these four leaves it unchanged.
                LoadingProgressStatus.SHOW, LoadingProgressStatus.SHOW_WITH_TRANSLUCENT -> showLoading()
                LoadingProgressStatus.DISMISS -> dismissLoading()
                LoadingProgressStatus.DISMISS_WITH_CHECK -> dismissLoadingWithCheck()
                else -> {}
            }
        }

        homeCloudRecordViewModel.loadingStatus.observeNonNull(viewLifecycleOwner) {
            when (it) {
                LoadingProgressStatus.SHOW, LoadingProgressStatus.SHOW_WITH_TRANSLUCENT -> showLoading()
                LoadingProgressStatus.DISMISS -> dismissLoading()
                LoadingProgressStatus.DISMISS_WITH_CHECK -> dismissLoadingWithCheck()
                else -> {}
            }
        }
    }

    override fun onStart() {
        Logger.debug("$logTag onStart()")
        // The screen event and the scroll-state listener are set up on every start. onStop
        // unregisters the listener, so the pair stays balanced.
        viewModel.sendIOTEvent(fragmentName = "Nanny Report")
        viewModel.autoCalmSceneForScrollViewHelper.registerDetectScrollStateListener()
        when (viewModel.getEntryDestinationId()) {
            // When coming back from a player, only the marker is reset to ENTERED and no refresh
            // happens, so the report keeps the date and scroll it had. On the next start without a
            // player trip, the ENTERED branch refreshes.
            CalendarViewModel.CalendarPageState.TO_HIGHLIGHT_PLAYER,
            CalendarViewModel.CalendarPageState.TO_DD_PLAYER -> {
                viewModel.setEntryDestinationId(CalendarViewModel.CalendarPageState.ENTERED)
            }

            CalendarViewModel.CalendarPageState.ENTERED -> {
                // A plain return to the page reloads the calendar data. A null marker falls into
                // `else`, because initViews has already loaded for that case.
                viewModel.refreshCalendarData()
            }

            else -> {}
        }
        // The base onStart runs last, after the marker has been handled.
        super.onStart()
    }

    override fun onStop() {
        viewModel.unregisterDetectScrollStateListener(fragmentName = "Nanny Report")
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped on pause so no diary or highlight video keeps playing behind another
        // screen.
        viewModel.stopDiaryVideoPlay()
        viewModel.stopVideoHighLightPlay()
    }

    override fun onDestroyView() {
        // Clears the shared view model's page state when the view goes away. Since the view model
        // outlives the view, stale state would otherwise reach the next view.
        viewModel.resetState()
        super.onDestroyView()
    }

    @Composable
    fun TopBar(content: @Composable () -> Unit) {
        // SideEffect runs after every successful composition, so the fragment's toolbar is re-set
        // each time the calling branch recomposes. The given composable is wrapped as a custom
        // title.
        SideEffect { setToolBarState(BaseMVVMFragment.ToolBarState.ShowCustomTitle { content() }) }
    }

    @Composable
    fun CalendarToolbar() {
        val title = LocalContext.current.getString(R.string.nanny_report_title)
        ToolBarWithIcons(
            title = title,
            endIcon = R.drawable.ic_calendar_month,
            onEndClick = { viewModel.toggleMonthCalendar() }
        )
    }

    @Composable
    fun TitleToolbar() {
        val title = LocalContext.current.getString(R.string.nanny_report_title)
        ToolBarWithTitle(title = title)
    }

    /**
     * Draws an icon, centred promotional text and a call-to-action row. Only the row reacts to
     * taps and calls onClick. The default onClick does nothing.
     */
    @Composable
    fun NannyReportPromotion(
        modifier: Modifier = Modifier,
        content: AnnotatedString,
        ctaContent: String,
        onClick: () -> Unit = {}
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(2131231610),
                contentDescription = "play with CR",
                modifier = Modifier.height(40.dp).width(40.dp)
            )
            Text(
                text = content,
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                color = ThemeColors.greyBlueDark,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .wrapContentWidth()
                    .clickableOnClick { onClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = ctaContent,
                    color = ThemeColors.steelBlue,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(5.dp))
                Image(
                    painter = painterResource(2131231494),
                    contentDescription = "blue arrow",
                    modifier = Modifier.height(20.dp).width(20.dp)
                )
            }
            Spacer(Modifier.height(14.dp))
        }
    }

    @Preview
    @Composable
    fun NannyReportPromotionPreview() {
        Column(
            modifier = Modifier.background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The preview renders the promotion twice with different CTA labels inside black
            // borders, to compare the two layouts.
            NannyReportPromotion(
                modifier = Modifier.border(1.dp, colorResource(R.color.agile_black)),
                content = buildAnnotatedString {
                    append("Get peace of mind with Nanny Report by monitoring your pet's activities and tracking their daily routines.")
                },
                ctaContent = "Learn more"
            )
            NannyReportPromotion(
                modifier = Modifier.border(1.dp, colorResource(R.color.agile_black)),
                content = buildAnnotatedString {
                    append("Get peace of mind with Nanny Report by monitoring your pet's activities and tracking their daily routines.")
                },
                ctaContent = "Activate now"
            )
        }
    }

    /**
     * Previews the intro screen with its default arguments, so auto-calm counts as disabled, under
     * a Japanese locale.
     */
    @Preview(locale = "jp")
    @Composable
    fun NannyReportIntroScreenPreview() {
        Column {
            NannyReportIntroScreen()
        }
    }

    @Preview
    @Composable
    fun ToolbarPreview() {
        Column {
            // Each toolbar variant is placed in a fixed 56dp white strip so the two can be
            // compared in one preview.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(colorResource(R.color.white)),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                CalendarToolbar()
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(colorResource(R.color.white)),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                TitleToolbar()
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun NannyReportScreen() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics { testTagsAsResourceId = true }
                .paint(painterResource(2131231611), contentScale = ContentScale.FillBounds)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                WeekCalendarScreen()
                NannyReportContent()
            }
            // These are drawn after the column, so in Box order they sit above the report when
            // they are shown.
            MonthCalendarPopup()
            NannyReportOnboardingScreen()
            DailyDiaryMenuBottomSheet()
            VideoHighlightMenuBottomSheet()
            TooltipBottomSheet()
        }
    }

    @Composable
    fun TooltipBottomSheet() {
        // The tooltip sheet takes its visibility from isVisibleMonthCalendar. Dismissing it calls
        // the same mode switch used by back and by LearnMoreTooltip.
        val isVisible = viewModel.isVisibleMonthCalendar
        NannyReportTooltipSheet(
            isVisible = isVisible,
            onDismiss = { viewModel.switchDisplayCalendarMode() }
        )
    }

    @Composable
    fun VideoHighlightsScreen() {
        val title = getString(R.string.nanny_report_title_video_highlights)
        val videoHighlight by viewModel.videoHighlightUiState.collectAsState()
        // The cast requires videoHighlightUiState to hold a VideoHighlight item. Any other subtype
        // throws at composition.
        val highlights = (videoHighlight as CalendarUiType.VideoHighlight).eventList
        // The key is the state value, so an impression is sent once per distinct state, including
        // the loading state.
        LaunchedEffect(videoHighlight) {
            viewModel.sendCardImpressionEvent(videoHighlight)
        }
        if (videoHighlight.status.isLoading) {
            LoadingCard(title)
        } else if (videoHighlight.status.isSuccess && !highlights.isNullOrEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                SectionTitle(title)
                VideoHighlightList(
                    highlights,
                    { action, index, saEvent -> onVideoHighlightAction(action, index, saEvent) },
                    { direction -> onChangeMonth(direction) }
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    @Composable
    fun DiarySummaryScreen() {
        val dailyDiary by viewModel.dailyDiaryUiState.collectAsState()
        val dailySummary by viewModel.dailySummaryUiState.collectAsState()
        // Both casts require the flows to hold DailyDiary and DailySummary items respectively.
        val diary = (dailyDiary as CalendarUiType.DailyDiary).diary
        val summary = (dailySummary as CalendarUiType.DailySummary).summary
        val title = getString(R.string.nanny_report_title_daily_diary)
        // Loaded once per composition as a bitmap, because it is drawn in the card's draw scope
        // rather than as a composable.
        val avatarImg = ImageBitmap.imageResource(2131231619)
        val configuration: Configuration = LocalConfiguration.current
        LaunchedEffect(dailyDiary) {
            viewModel.sendCardImpressionEvent(dailyDiary)
        }
        // This effect sends the summary impression only while the summary is loading. The later
        // effect covers the other states.
        LaunchedEffect(dailySummary) {
            if (dailySummary.status.isLoading) {
                viewModel.sendCardImpressionEvent(dailySummary)
            }
        }
        // `&&` binds tighter than `||`. The placeholder shows while the diary loads, or when the
        // diary failed and the summary is still loading. A failed diary with a finished summary
        // moves to the next branch.
        if (dailyDiary.status.isLoading || dailyDiary.status.isFail && dailySummary.status.isLoading) {
            LoadingCard(title)
        } else if (dailyDiary.status.isSuccess || dailyDiary.status.isFail) {
            // The card is drawn when an available diary or any summary exists. A failed diary with
            // a null summary draws nothing.
            if (diary != null && diary.isAvailable || summary != null) {
                BasicRoundedItemCard(
                    title,
                    ThemeColors.white.copy(alpha = 0.7f),
                    {
                        // Draws the avatar over the lower left part of the card
                        if (diary != null && diary.isAvailable && summary != null) {
                            // Card width is screen width minus 64dp, converted to pixels. For
                            // example, a 360dp screen at density 1 gives 296px. Then avatarTop =
                            // 296 / 1.777 × 0.7 + 26 ≈ 142, the width is 296 / 3.8 ≈ 77, and the
                            // height is 77 × 1.04 ≈ 80.
                            val cardWidth = (configuration.screenWidthDp.dp - 64.dp).toPx()
                            val avatarTop = cardWidth / 1.777f * 0.7 + 26.dp.toPx()
                            val avatarWidth = (cardWidth / 3.8).toInt()
                            drawImage(
                                image = avatarImg,
                                dstOffset = IntOffset(2, avatarTop.toInt()),
                                dstSize = IntSize(avatarWidth, (avatarWidth * 1.04).toInt())
                            )
                        }
                    }
                ) {
                    DailySummaryContent(
                        diary = diary,
                        summary = summary,
                        summaryUiType = dailySummary,
                        onDiaryClick = { onClickDiaryEvent(it) }
                    )
                }
            }
            // Sends the summary impression for non-loading states, but only when the diary has
            // succeeded or failed. While the diary is still loading, only the earlier effect can
            // fire.
            LaunchedEffect(dailySummary) {
                if (!dailySummary.status.isLoading) {
                    viewModel.sendCardImpressionEvent(dailySummary)
                }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun WeekCalendarScreen() {
        // The helper exposes the week list as a flow. The pager's page count reads its current
        // size.
        val weeks by viewModel.autoCalmSceneForScrollViewHelper.weeksFlow.collectAsState()
        Column(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 10.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MonthTitle(viewModel.baseCalendar.time.formatToMonthYear())
            Spacer(Modifier.height(4.dp))
            // The initial page is used only when the pager state is first remembered. Later
            // changes to the helper's value do not move the pager.
            val initialPage = viewModel.autoCalmSceneForScrollViewHelper.initialWeekPage
            val weekPagerState = rememberPagerState(initialPage) { weeks.size }
            WeekCalendar(weeks, viewModel.baseCalendar.time, weekPagerState) { date ->
                viewModel.onDateSelected(date)
            }
            var lastPage = -1
            LaunchedEffect(weekPagerState) {
                snapshotFlow { weekPagerState.currentPage }.collect { page ->
                    if (lastPage != -1 && page != lastPage) {
                        viewModel.onWeekPageChanged(page)
                    }
                    lastPage = page
                }
            }
        }
    }

    @Composable
    fun VideoHighlightMenuBottomSheet() {
        // A null selection is passed through to the sheet as-is.
        val selectedHighlight = viewModel.selectedVideoHighlight
        VideoHighlightMenuSheet(
            selectedHighlight = selectedHighlight,
            onDownloadClick = { event ->
                homeCloudRecordViewModel.userSelectedDownloadVideo = event
                requestPermissionsLauncher.launch(getStoragePermissions())
            },
            onDeleteClick = { event -> homeCloudRecordViewModel.deleteVideo(event) },
            onDismiss = { viewModel.showVideoHighLightMenu(null) }
        )
    }

    @Composable
    fun DailyDiaryMenuBottomSheet() {
        val diary = viewModel.selectedDailyDiary
        val context = LocalContext.current
        DailyDiaryMenuSheet(
            diary = diary,
            context = context,
            onPlayClick = { onClickDiaryEvent(it) },
            onDownloadClick = { requestPermissionsLauncher2.launch(getStoragePermissions()) },
            onDismiss = { viewModel.showDiaryMenu(null) }
        )
    }

    @Composable
    fun NannyReportContent() {
        val isLoading by viewModel.isPageLoading.collectAsState()
        val scrollState = rememberScrollState(0)
        // The direction is computed from the previous and current scroll offsets and then reported
        // to the helper on each scroll change.
        var scrollDirection = CalendarViewModel.ScrollDirection.Undefined
        var lastScrollValue = 0
        // Reports the vertical scroll direction of the report page
        LaunchedEffect(scrollState) {
            snapshotFlow { scrollState.value }.collect { value ->
                scrollDirection = viewModel.getScrollDirection(lastScrollValue, value)
                // The last value is updated after the direction is computed, so each comparison
                // uses the offset from the previous emission.
                lastScrollValue = value
                viewModel.autoCalmSceneForScrollViewHelper.onScrolled(scrollDirection)
            }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .semantics { testTag = "nanny_report_scroll_view" }
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // While the page loads, a single loading view replaces every section.
                if (isLoading) {
                    LoadingScreen("nanny_report_loading")
                } else {
                    Spacer(Modifier.height(16.dp))
                    // Each section appears only when its plan features are active. The diary and
                    // insight sections each need two features, and the tooltip row is always
                    // shown.
                    if (viewModel.planManager.dailyDiaryFeature.isActive() && viewModel.planManager.dailySummaryFeature.isActive()) {
                        DiarySummaryScreen()
                    }
                    if (viewModel.planManager.videoHighlightFeature.isActive()) {
                        VideoHighlightsScreen()
                    }
                    if (viewModel.planManager.insightReportFeature.isActive() && viewModel.planManager.activityReportFeature.isActive()) {
                        InsightReportsScreen()
                    }
                    LearnMoreTooltip()
                }
            }
        }
    }

    @Composable
    fun InsightReportsScreen() {
        val context = LocalContext.current
        val insightReport by viewModel.insightReportUiState.collectAsState()
        val reports = (insightReport as CalendarUiType.InsightReport).reports
        if (insightReport.status.isLoading) {
            // While loading, one placeholder card is shown per report, titled from the report's
            // title resource. A null report list shows nothing.
            reports?.forEach { report ->
                LoadingCard(context.getString(report.getTitleRes()))
                // One effect per report, keyed on the state, so each report's impression is sent
                // again whenever the insight state changes.
                LaunchedEffect(insightReport) {
                    viewModel.sendInsightImpressionEvent(insightReport, report)
                }
            }
        } else if (insightReport.status.isSuccess) {
            // The pet name and descriptions are read once and shared by every report card.
            val petName = viewModel.getPetNameText(context, true)
            val descriptions = viewModel.getInsightDescriptions(context)
            reports?.forEach { report ->
                BasicRoundedItemCard(
                    title = context.getString(report.getTitleRes()),
                    drawScope = {}
                ) {
                    // The report content is handed the fragment instance.
                    InsightReportContent(report, descriptions, petName, this@CalendarFragment).renderContent()
                }
                LaunchedEffect(insightReport) {
                    viewModel.sendInsightImpressionEvent(insightReport, report)
                }
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun LearnMoreTooltip() {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(IntrinsicSize.Min)
                .clickableOnClick {
                    // The tap logs a button event and then uses the same mode switch that the back
                    // handling and tooltip sheet rely on.
                    viewModel.sendButtonClickEvent("Tooltip")
                    viewModel.switchDisplayCalendarMode()
                }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_tooltip),
                contentDescription = "nanny_report_tooltip_content_icon",
                modifier = Modifier.fillMaxHeight(),
                tint = ThemeColors.greyBlueDark
            )
            ComposeUtil.HighlightedText(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .semantics { testTag = "learn_more_nanny_report" },
                text = getString(R.string.nanny_report_cta_learn_more),
                style = TextStyle(
                    color = ThemeColors.greyBlueDark,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
                highlightText = getString(R.string.nanny_report_cta_learn_more_color),
                highlightStyle = SpanStyle(color = ThemeColors.steelBlue)
            )
        }
        // The spacer sits outside the row, below it in the scrolling column.
        Spacer(Modifier.height(24.dp))
    }

    @Composable
    fun MascotGreetingScreen() {
        val context = LocalContext.current
        val mascotGreeting by viewModel.mascotGreetingUiState.collectAsState()
        // The cast requires mascotGreetingUiState to hold a MascotGreeting item.
        val type = (mascotGreeting as CalendarUiType.MascotGreeting).type
        Logger.debug("$logTag update MascotGreeting type= $type")
        LaunchedEffect(mascotGreeting) {
            viewModel.sendCardImpressionEvent(mascotGreeting)
        }
        MascotGreetingCard(onClick = {
            if (type.isEntryEnable) {
                onClickAutoCalm()
                viewModel.sendEntryClickEvent("Greeting", type.elementLog)
            }
        }) {
            MascotGreetingContent(type, context)
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun MonthCalendarPopup() {
        val isVisible by viewModel.isMonthCalendarVisible.collectAsState()
        val pages by viewModel.autoCalmSceneForScrollViewHelper.monthPagesFlow.collectAsState()
        // Nothing is composed while the popup is hidden, so the month pager state is created again
        // each time it opens.
        if (isVisible) {
            Box {
                // This full-screen spacer sits under the card and closes the popup when the user
                // taps outside it.
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .clickableOnClick { viewModel.toggleMonthCalendar() }
                )
                Card(
                    shape = RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp),
                    elevation = 2.dp
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp)
                            .background(Color.White)
                            .clickableOnClick { }
                    ) {
                        val initialPage = viewModel.autoCalmSceneForScrollViewHelper.initialMonthPage
                        val pagerState = rememberPagerState(initialPage) { pages.size }
                        // The header receives only each page's first element, and it reports the
                        // swipe direction and new page back to the view model.
                        MonthCalendarHeader(pages.map { it.first }, pagerState) { direction, page ->
                            viewModel.onMonthPageChanged(direction, page)
                        }
                        Spacer(Modifier.height(4.dp))
                        // The header and grid share one pager state, so swiping either one moves
                        // both.
                        MonthCalendar(
                            pages,
                            viewModel.baseCalendar.time,
                            onDateClicked = { dateClicked -> viewModel.onMonthDateClicked(dateClicked) },
                            pagerState = pagerState
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun NannyReportIntroScreen(modifier: Modifier = Modifier, isAutoCalmEnabled: Boolean = false) {
        val context = LocalContext.current
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .background(Color(0xFFFFFBF2))
        ) {
            item { NannyReportIntroHeader() }
            item {
                NannyReportIntroContent(
                    isAutoCalmEnabled = isAutoCalmEnabled,
                    context = context,
                    onTryClick = { onClickNannyTryButton() }
                )
            }
            item { NannyReportIntroFooter() }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun NannyReportOnboardingScreen() {
        val coroutineScope = rememberCoroutineScope()
        val isDeleting by viewModel.isDeletingVideoHighLight.collectAsState()
        // The page count is held in a local so the pager and the dialog agree on three pages.
        val pageCount = 3
        val pagerState = rememberPagerState(pageCount = { pageCount })
        // The dialog's visibility follows isDeleting.
        NannyReportOnboardingDialog(
            pagerState = pagerState,
            isVisible = isDeleting,
            coroutineScope = coroutineScope,
            pageCount = pageCount
        )
    }

    private fun downloadHighlightVideo(event: SoldeNorEvent) {
        // A positive duration selects the cloud-record download. A duration of zero or less goes
        // to the other download path.
        if (event.duration > 0) {
            homeCloudRecordViewModel.downloadCloudRecordVideo(event)
        } else {
            homeCloudRecordViewModel.downloadSoldeNorVideo(event)
        }
    }

    private fun onClickVideoHighLight(video: SoldeNorEvent) {
        // The marker is set before navigating so the next onStart sees a return from the highlight
        // player and skips the refresh.
        viewModel.setEntryDestinationId(CalendarViewModel.CalendarPageState.TO_HIGHLIGHT_PLAYER)

        // Stamps the selected calendar date onto the entry screen value passed to the player.
        val entryScreen = CloudRecordPlayerViewModel.EntryScreen.NANNY_REPORT.apply {
            date = viewModel.baseCalendar.time.formatDate()
        }

        val directions = CalendarFragmentDirections.toHomeCloudRecordPlayerFragment(video, entryScreen)

        // If no nav controller is found, navigation is skipped, but the marker above has already
        // been changed.
        findNavControllerOrNull()?.navigate(directions)
    }

    private fun onVideoHighlightAction(action: CalendarViewModel.ItemClickAction, index: Int, saEvent: SoldeNorEvent) {
        when (action) {
            CalendarViewModel.ItemClickAction.HIGHLIGHT_PLAY -> {
                // Analytics use one-based positions, so the first item (index 0) is reported as 1.
                // The kebab menu selection stores the same one-based number.
                viewModel.sendHighlightClickEvent("Nanny Report Clicked", index + 1, saEvent)
                onClickVideoHighLight(saEvent)
            }
            CalendarViewModel.ItemClickAction.HIGHLIGHT_KEBAB_CLICK -> {
                viewModel.sendHighlightClickEvent("Nanny Report Video Kebab Menu Clicked", index + 1, saEvent)
                viewModel.showVideoHighLightMenu(Pair(index + 1, saEvent))
            }
            else -> {}
        }
    }

    private fun onClickDiaryEvent(it: DiariesItem) {
        // Marks the diary player as the destination for the same reason as the highlight player.
        viewModel.setEntryDestinationId(CalendarViewModel.CalendarPageState.TO_DD_PLAYER)

        val directions = CalendarFragmentDirections.toHomeDailyDiaryPlayerFragment(it)

        findNavControllerOrNull()?.navigate(directions)
    }

    private fun onChangeMonth(scrollDirection: CalendarViewModel.ScrollDirection) {
        // Month changes from the highlight list are only reported as a scroll event. The calendar
        // date does not change here.
        viewModel.sendScrollEvent("Video Highlight", scrollDirection.name)
    }

    private fun onClickNannyTryButton() {
        // With no multi-nanny state set, the dog nanny mode is assumed before mapping it to the
        // navigation argument.
        val currentMode = PetTypeHelper.multiNannyState.value ?: PetTypeHelper.MultiNannyState.DOG_NANNY
        val directions = CalendarFragmentDirections.toElvoroNannyFragment(
            viewModel.deepLinkManager.mapMultiNannyState(currentMode)
        )
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.elvoroNannyFragment, directions)
    }

    fun onClickAutoCalm() {
        // A negative temporary device id means there is no device to open auto-calm for, so the
        // tap is ignored.
        if (viewModel.tempCurrentDeviceId < 0) return
        val directions = CalendarFragmentDirections.toAutoCalmFragment(viewModel.tempCurrentDeviceId)
        findNavControllerOrNull()?.navigate(directions)
    }
}
