/*
 * Shows a self-service popup whose content is picked at runtime by page name and drawn with
 * Compose, and leaves the navigation stack when no content matches. The page name goes from the
 * nav args into the view model's popupPage LiveData. The composable content observes popupPage,
 * resolves the name into the inherited selfServiceUnit and pageName fields, and renders the result
 * through renderSelfService. A GoToNextPage action writes a new name back to popupPage, which
 * recomposes and resolves the page again.
 */
package com.ixvonor.elvoro.ui.popups

import app.adapters.renderSelfService
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseSelfServiceFragment
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import com.ixvonor.elvoro.util.SsPageAction
import app.databinding.FragmentGeneralPopupBinding
import logging.Logger
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithBundle
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.navargs.SelfServicePopupArgs
import app.ui.navargs.SubscriptionPopupViewModel
import statusbar.styleFor

class SelfServicePopupFragment: BaseSelfServiceFragment<FragmentGeneralPopupBinding>() {

    override val logTag = "GeneralPopupFragment"
    override val viewModel: SubscriptionPopupViewModel by viewModel()

    override val layoutId: Int
        get() = R.layout.fragment_gerneral_popup

    /**
     * Reads the manager from the view model only on first access, not when the fragment is
     * constructed.
     */
    private val utilLazy = lazy { viewModel.deepLinkManager }
    override val deepLinkManager: DeepLinkManager
        get() = utilLazy.value

    private val accountManagerLazy = lazy { viewModel.accountManager }
    override val accountManager: ElvoroAccountManager
        get() = accountManagerLazy.value

    private val deviceManagerLazy = lazy { viewModel.deviceManager }
    override val deviceManager: DeviceManager
        get() = deviceManagerLazy.value

    val navArgs2 by navArgs<SelfServicePopupArgs>()

    override fun initViewModel() {
        Logger.debug("$logTag initUI()")

        viewModel.setPopupPage(navArgs2.pageName)

        setStatusBarStyle(
            if (viewModel.accountManager.currentState.isActive()) {
                StatusBarStyle.BLACK_STYLE
            } else {
                StatusBarStyle.BLACK_STYLE
            }
        )
    }

    override fun initListeners() {
        Logger.debug("$logTag initViewModelObservers()")

        binding.composableLayout.setContent {
            // The initial value is an empty string, so until popupPage holds a non-empty name the
            // first branch pops the popup.
            val observedPopupPage = viewModel.popupPage.observeAsState("").value

            // Test page names are checked before the remote config map, so a name matching a test
            // config never reaches the map lookup. The identify calls write fields during
            // composition as a side effect.
            when {
                observedPopupPage.isEmpty() -> findNavControllerOrNull()?.popBackStack()

                // identifyTestPage leaves pageName unchanged, and a null unit for a matched test
                // name still pops the popup.
                identifyTestPage(observedPopupPage) -> selfServiceUnit?.let {
                    InitSelfServiceComposeView(it)
                } ?: run {
                    findNavControllerOrNull()?.popBackStack()
                }

                identifySelfServiceProdPage(observedPopupPage) -> selfServiceUnit?.let {
                    InitSelfServiceComposeView(it)
                } ?: run {
                    findNavControllerOrNull()?.popBackStack()
                }

                else -> findNavControllerOrNull()?.popBackStack()
            }
        }
    }

    @Composable
    fun InitSelfServiceComposeView(selfServiceConfig: SelfServiceUnitView) {
        // Each SsPageAction is routed to a fragment call: CloseSSPage calls navigateBack(false)
        // and ToHomePage calls navigateBack(true).
        renderSelfService(
            SelfServiceUiHelper(false, pageName, selfServiceConfig) { action ->
                when (action) {
                    is SsPageAction.LoadingAnimation -> showLoading(action.haveToShow)
                    is SsPageAction.GoToInAppWebPage -> goWebPage(action.url)
                    is SsPageAction.GoToNextPage -> navigateToPage(action.pageName)
                    SsPageAction.CloseSSPage -> navigateBack(false)
                    SsPageAction.ToHomePage -> navigateBack(true)
                }
            },
            selfServiceConfig
        )

        // Keyed on Unit, so it runs once when this view enters composition and not on later
        // recompositions with a new config at the same call site.
        LaunchedEffect(Unit) {
            onBackButtonPressed()
            viewModel.loadingStatus.value = BaseViewModel.LoadingProgressStatus.DISMISS
        }
    }

    /**
     * Sets the status bar style from the account's active state before the fragment pauses.
     */
    override fun onPause() {
        setStatusBarStyle(styleFor(viewModel.accountManager.currentState.isActive()))
        super.onPause()
    }

    /**
     * Moves between pages inside the same popup by changing popupPage, not through the nav
     * controller. The observer in initListeners then resolves the new name.
     */
    override fun navigateToPage(pageName: String) {
        Logger.debug("$logTag goNextPage(), pageName: $pageName")

        viewModel.setPopupPage(pageName)
    }

    override fun initViews() {
        // do nothing
    }

    override fun onBackButtonPressed() {
        Logger.debug("$logTag initLayout(), selfServiceConfig: $selfServiceUnit")
    }

    fun goWebPage(url: String) {
        Logger.debug("$logTag goWebPage(), url: $url")

        val bundle = Bundle().apply {
            putString("url", url)
        }

        // The target reads the address from the "url" bundle key.
        findNavControllerOrNull()?.navigateOrPopWithBundle(R.id.webPageFragment, R.id.action_global_to_web, bundle)
    }

    /**
     * On a map hit it stores both the unit and the name and returns true. On a miss it returns
     * false and leaves both fields as they were.
     */
    fun identifySelfServiceProdPage(selfServicePageName: String): Boolean {
        Logger.debug("$logTag identifySelfServiceProdPage(), pageName: $selfServicePageName")

        val selfServicePageConfig: SelfServiceUnitView? =
            ElvoroRemoteConfigManager.unitViews[selfServicePageName]

        return selfServicePageConfig?.let {
            selfServiceUnit = selfServicePageConfig
            pageName = selfServicePageName
            true
        } ?: run {
            false
        }
    }

    /**
     * The internal backstage name maps to unitView and the test components name maps to
     * backupUnitView. Any other name returns false without touching selfServiceUnit.
     */
    fun identifyTestPage(selfServicePageName: String): Boolean {
        return when {
            selfServicePageName == SelfServiceTestConfig.InternalBackStageConfig.pageName -> {
                selfServiceUnit = ElvoroRemoteConfigManager.unitView

                true
            }
            selfServicePageName == SelfServiceTestConfig.TestComponentsConfig.pageName -> {
                selfServiceUnit = ElvoroRemoteConfigManager.backupUnitView

                true
            }
            else -> false
        }
    }

    override fun dismissLoadingView() {
        Logger.warn("$logTag loadingTimeout")
    }

}
