/*
 * Hosts a Compose screen that toggles picture-in-picture mode, drawn inside a container with its
 * own top bar. initUI hides the host toolbar and then sets the content. PipSettingScreen reads
 * premium and license state from the view model; without premium it shows a banner and blurs and
 * shades the switch row. A switch change reaches setPipEnabled only when the device supports PiP;
 * otherwise a dialog offers to open the system PiP settings. A banner click is sent, by
 * BannerState subtype, to the view model's navigator or to the navigation graph.
 */
package com.ixvonor.elvoro.ui.settings.setting_pip

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import banner.BannerState
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.WebQueryUtmHelper
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import com.ixvonor.elvoro.ui.base.BaseFragment2
import com.ixvonor.elvoro.util.PetTypeHelper
import component.Banner
import app.databinding.ComposeFragmentBinding as PipSettingBinding
import logging.Logger
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppColors.Background as BackgroundColor
import theme.AppColors as ColorProvider
import theme.AppColors.Overlay as OverlayColor
import theme.AppColors.Surface as SurfaceColor
import pipsetting.PipSettingComposables
import pipsetting.PipSettingViewModel
import pipswitch.PipSwitch
import scaffold.AppScaffold as ScreenContainer
import theme.AppColors as FurboColors
import theme.AppTheme as FurboTheme
import uitext.UiText
import components.AppText as FurboText

/**
 * The binding type is the shared compose-view binding under an alias, and all UI is set on its
 * composeView rather than on views from the layout.
 */
class PipSettingFragment : BaseFragment2<PipSettingBinding>() {

    override val logTag = "PipSettingFragment"
    override val layoutId = R.layout.pip_setting
    /**
     * Resolved lazily by Koin on first access; every composable and click handler below reads
     * state and sends events through this one instance.
     */
    override val viewModel: PipSettingViewModel by viewModel()

    /**
     * A loading timeout only writes a debug log line; the screen itself is not changed.
     */
    override fun onLoadingTimeout() {
        Logger.debug("$logTag loadingTimeout")
    }

    fun onPostInit() {
    }

    fun onDestroyCustom() {
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible again, so onScreenShown fires on
        // every return to this screen, not only on first creation.
        viewModel.onScreenShown()
    }

    private fun emitInitialState() {
        // The host toolbar is hidden before the content is set, since this screen draws its own
        // top bar.
        setToolBarState(ToolBarState.Visibility(false))
    }

    override fun initUI() {
        emitInitialState()
        requireBinding().composeView.setContent {
            // The page background is resolved from the application context instead of the
            // composition, and the 16dp horizontal padding is handed to the container together
            // with the top bar and screen body.
            ScreenContainer(
                Modifier
                    .background(ColorProvider.fromContext(ElvoroApp.appContext, BackgroundColor.Page))
                    .padding(horizontal = 16.dp),
                PipSettingComposables.topBar(),
                { PipSettingScreen() }
            )
        }
    }

    // ===================== Composable Components =====================

    @Composable
    fun PipModeSwLabelItem(
        isEntityShadowed: Boolean,
        labelExtraCompose: (@Composable () -> Unit)? = null,
        switch: @Composable () -> Unit
    ) {
        // The context is captured so strings can be read with getString inside the layout below.
        val context = LocalContext.current

        // When shadowed, the blur covers the whole column: the top spacer, the switch row and the
        // description.
        Column(
            modifier = if (isEntityShadowed) Modifier.blur(2.dp) else Modifier
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            // Resolved during composition and captured by the draw lambda below, so drawing does
            // not look the colour up again.
            val shadowColor = ColorProvider.resolve(OverlayColor.Shadow)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawWithContent {
                        // The content is drawn first and the shadow rectangle on top of it, so the
                        // overlay dims both the label and the switch.
                        drawContent()
                        if (isEntityShadowed) {
                            drawRect(shadowColor)
                        }
                    }
                    .clip(RoundedCornerShape(12.dp))
                    .background(ColorProvider.resolve(SurfaceColor.Card)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label area takes 85% of the row and the switch gets the rest; on a 360dp row
                // that is 306dp for the label and 54dp left for the switch.
                Row(
                    modifier = Modifier.fillMaxWidth(0.85f).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FurboText(
                        text = context.getString(R.string.pip_setting_switch_title),
                        modifier = Modifier.padding(vertical = 12.dp),
                        style = FurboTheme.typography().body()
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // Appended after the title and the 10dp gap; PipSettingScreen passes null, so
                    // nothing is added there.
                    labelExtraCompose?.invoke()
                }
                switch()
            }
            FurboText(
                text = context.getString(R.string.pip_setting_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = 16.dp)
                    .drawWithContent {
                        drawContent()
                        if (isEntityShadowed) {
                            // Unlike the row, which uses the shadow colour, the description is
                            // faded toward the page colour at half alpha, and that colour is
                            // resolved from the app context on every draw.
                            drawRect(
                                ColorProvider.fromContext(
                                    ElvoroApp.appContext,
                                    BackgroundColor.Page.withAlpha(0.5f)
                                )
                            )
                        }
                    },
                color = FurboColors.subtleText(),
                style = FurboTheme.typography().caption()
            )
        }
    }

    /**
     * The opt-in is required by testTagsAsResourceId, which exposes the test tag as a resource id
     * to UI automation tools.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun PipSettingScreen() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "PipSettingScreen"
                },
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Premium status is read straight from getPipInfo, whereas the license state below is
            // collected from a flow.
            val isPipHasPremium = viewModel.getPipInfo().hasPremium()
            val isEntityShadowed = !isPipHasPremium
            val licenseState = viewModel.licenseStateFlow().collectAsState()

            if (!isPipHasPremium) {
                // Keyed on the license value, so a new value replaces the derived state;
                // derivedStateOf also reads the State inside createGrayOutBannerState, so the
                // banner follows license changes.
                val bannerState by remember(licenseState.value) {
                    derivedStateOf {
                        createGrayOutBannerState(licenseState)
                    }
                }
                // Show gray-out banner for non-premium users
                ShowPipSettingGrayOutBanner(
                    modifier = Modifier.fillMaxWidth(),
                    state = bannerState
                )
            }

            // PIP Mode Section
            PipModeSwLabelItem(
                isEntityShadowed = isEntityShadowed,
                labelExtraCompose = null,
                switch = {
                    PipSwitch(isEntityShadowed, viewModel.isPipEnabled()) { checked ->
                        if (!viewModel.getPipInfo().isPipSupported()) {
                            // On unsupported devices setPipEnabled is not called, so the switch
                            // keeps the value isPipEnabled returns and the dialog is shown
                            // instead.
                            showPipNotSupportedDialog()
                        } else {
                            viewModel.setPipEnabled(checked)
                        }
                    }
                }
            )
        }
    }

    /**
     * The right button opens the system PiP settings and the left one runs a no-op handler; both
     * use the same button colour.
     */
    fun showPipNotSupportedDialog() {
        val title = getString(R.string.pip_not_supported_title)
        val pipSettings = getString(R.string.pip_dialog_open_settings)
        val onPipSettingsClick = DialogInterface.OnClickListener { dialogInterface, which ->
            openPictureInPictureSettings(dialogInterface, which)
        }
        val cancel = getString(R.string.pip_dialog_cancel)
        val onCancelClick = DialogInterface.OnClickListener { dialogInterface, which ->
            ignoreDialogClick(dialogInterface, which)
        }

        showAlertDialog(
            title = title,
            buttonRText = pipSettings,
            onRClick = onPipSettingsClick,
            buttonRColor = R.color.pip_dialog_button,
            buttonLText = cancel,
            onLClick = onCancelClick,
            buttonLColor = R.color.pip_dialog_button
        )
    }

    private fun openPictureInPictureSettings(dialogInterface: DialogInterface, which: Int) {
        // Targets the system picture-in-picture settings screen for this app, with a package URI
        // built from the host activity's package name.
        val intent = Intent(
            "android.settings.PICTURE_IN_PICTURE_SETTINGS",
            Uri.parse("package:${activity?.packageName}")
        )
        startActivity(intent)
    }

    private fun ignoreDialogClick(dialogInterface: DialogInterface, which: Int) {}

    @Composable
    fun ShowPipSettingGrayOutBanner(
        modifier: Modifier = Modifier,
        state: BannerState
    ) {
        // Runs once when the banner enters the composition
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it is reported once each time the banner enters the composition;
            // if the banner leaves and comes back, it is reported again.
            viewModel.onBannerShown()
        }

        // The title is wrapped from a string that is already resolved, while the description
        // resource is chosen by the given state.
        Banner(
            modifier = modifier,
            title = UiText(stringResource(R.string.pip_banner_title)),
            iconRes = R.drawable.ic_pip_banner,
            description = stringResource(state.descriptionRes()),
            onClick = {
                handleBannerAction(state)
            }
        )
    }

    /**
     * Stacks four of the banner states for preview; the Dialog state is not shown.
     */
    @Composable
    @Preview(showBackground = true)
    fun PreShowPipSettingGrayOutBanner() {
        Column {
            ShowPipSettingGrayOutBanner(
                modifier = Modifier.fillMaxWidth(),
                state = BannerState.Upgrade()
            )
            ShowPipSettingGrayOutBanner(
                modifier = Modifier.fillMaxWidth(),
                state = BannerState.Subscribe()
            )
            ShowPipSettingGrayOutBanner(
                modifier = Modifier.fillMaxWidth(),
                state = BannerState.Promotion()
            )
            ShowPipSettingGrayOutBanner(
                modifier = Modifier.fillMaxWidth(),
                state = BannerState.Help()
            )
        }
    }

    /**
     * Handle banner click based on the current banner state.
     *
     * @param state The current banner state
     */
    private fun handleBannerAction(state: BannerState) {

        // Reported before dispatch, so every click counts even when the branch below ends without
        // navigating.
        viewModel.onBannerActionHandled()

        // Each subtype has one target; for example Subscribe with multi-nanny enabled navigates in
        // the app, while with it disabled it opens the subscribe link.
        when (state) {
            is BannerState.Upgrade -> {
                viewModel.getNavigator().openLink(state.upgradeLink())
            }
            is BannerState.Subscribe -> {
                if (ElvoroApp.isMultiNannyEnabled()) {
                    navigateToMultiNannySetting()
                } else {
                    viewModel.getNavigator().openLink(state.subscribeLink())
                }
            }
            is BannerState.Promotion -> {
                viewModel.getNavigator().openPromotion(state.promotionLink())
            }
            is BannerState.Dialog -> {
                viewModel.getNavigator().showBannerDialog(state)
            }
            is BannerState.Help -> {
                viewModel.getNavigator().openLink(state.helpLink())
            }
        }
    }

    /**
     * Navigate to the Multi Nanny Setting screen for the current pet type.
     */
    private fun navigateToMultiNannySetting() {
        // Falls back to DOG_NANNY when no multi-nanny state has been set yet.
        val defaultPetType = PetTypeHelper.multiNannyState.value
            ?: PetTypeHelper.MultiNannyState.DOG_NANNY

        // The route comes from the navigator for the chosen pet type and is passed with the
        // literal "pip_setting".
        val action = PipSettingFragmentDirections.actionToMultiNannySetting(
            viewModel.getNavigator().multiNannyRoute(defaultPetType),
            "pip_setting"
        )

        // If no nav controller is found, the safe call skips navigation; otherwise this fragment's
        // destination id goes to the helper together with the action.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.pipSettingFragment, action)
    }

    // ===================== Helper Methods =====================

    /**
     * Reads the current license state.
     */
    private fun unwrapLicenseState(state: State<BaseLicenseState>): BaseLicenseState {
        // Reading value here while inside derivedStateOf registers the read, so the banner state
        // is computed again when the license changes.
        return state.value
    }

    /**
     * Extension method to create gray-out banner state from license state.
     */
    private fun PipSettingFragment.createGrayOutBannerState(state: State<BaseLicenseState>): BannerState {
        // The banner state is derived from the current license, with GREY_OUT_BANNER passed as the
        // UTM medium for the links it carries.
        return viewModel.getBannerState(
            unwrapLicenseState(state),
            WebQueryUtmHelper.UtmMedium.GREY_OUT_BANNER
        )
    }
}
