package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.BackHandler
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import chat.NannyChatDivider
import chat.NannyChatHeader
import chat.NannyChatInput
import chat.NannyChatInputActions
import chat.NannyChatLayout
import chat.NannyChatMessageList
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.NewHomeFragmentBinding
import kotlinx.coroutines.launch
import lazylist.isNotFullyVisible
import lazylist.scrollToBottom
import navigation.UiUtils
import app.util.navigateOrPopWithDirections

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {

    fun navigateToGeneralPopup(popUpName: String) {
        val action = NewHomeFragmentDirections.actionToGeneralPopup(popUpName)
        // When no NavController is found the popup request is dropped without error.
        UiUtils.findNavControllerOrNull(this)?.let { navController ->
            navController.navigateOrPopWithDirections(
                R.id.newHomeFragment, R.id.generalPopupFragment, action)
        }
    }

    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    val onboardingManager: OnboardingManager by lazy { OnboardingManager(requireContext()) }

    /**
     * On API 33 and above the photo picker also receives EXTRA_PICK_IMAGES_MAX. On older versions
     * only the base contract's intent is used, so the limit is not passed as that extra.
     */
    class MaxItemsPickContract(var maxItems: Int) : ActivityResultContracts.PickMultipleVisualMedia(maxItems) {

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
            val intent = super.createIntent(context, input)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems)
            }
            return intent
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires. Every pick replaces the selected URIs and then rebuilds
     * the URI map.
     */
    val mediaPickerLauncher2 = registerForActivityResult(MaxItemsPickContract(1)) { result: List<Uri?> ->
        getViewModel().setSelectedMediaUris(result)
        getRewardPathDebugViewModel2().setUrisToMap()
    }

    @Composable
    fun NannyChatScreen() {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        val coroutineScope = rememberCoroutineScope()

        val listScrollPosition = getNannyChatViewModel().listScrollPosition
        // Restores the chat list from the position held by the view model, given as first visible
        // item index and scroll offset, so it survives the fragment being recreated.
        val nannyChatLazyListState = rememberLazyListState(listScrollPosition.first, listScrollPosition.second)
        val nannyChatMsg by getNannyChatViewModel().chatMessages.collectAsState()
        val roughcutList by getViewModel().roughcutRepository.roughcutList.collectAsState()
        var nannyDebugDialogShow by remember { mutableStateOf(false) }

        // Needs both the header's debug click and the "debug" build flavor. In any other flavor
        // the dialog never shows.
        AnimatedVisibility(visible = nannyDebugDialogShow && ElvoroApp.buildType == "debug") {
            showDialog(dismiss = { nannyDebugDialogShow = false })
        }

        NannyChatLayout(
            getNannyChatViewModel().layoutMode.isExpanded(),
            {
                // EXPAND removes the top space, and COLLAPSE uses the view model's collapsed
                // padding.
                val dynamicTopPadding = when (getNannyChatViewModel().layoutMode) {
                    NannyChatViewModel.NannyChatLayoutMode.EXPAND -> {
                        (0.dp)
                    }

                    NannyChatViewModel.NannyChatLayoutMode.COLLAPSE -> {
                        (getNannyChatViewModel().collapsedTopPadding.dp)
                    }

                    // Starts the chat low on screen at 80% of the screen height. For example, an
                    // 800dp screen gives 640dp of top space.
                    NannyChatViewModel.NannyChatLayoutMode.INIT -> {
                        ((configuration.screenHeightDp * 0.8).toFloat().dp)
                    }
                }
                // Padding changes animate over 250ms instead of jumping between modes.
                val animatedDynamicTopPadding by animateDpAsState(
                    targetValue = dynamicTopPadding,
                    animationSpec = tween(250),
                    label = ""
                )
                Spacer(modifier = Modifier.height(animatedDynamicTopPadding))
            },
            {
                NannyChatHeader(
                    onDebugClick = { nannyDebugDialogShow = true },
                    onCollapseClick = {
                        focusManager.clearFocus()
                        getNannyChatViewModel().collapseChat()
                    }
                )
            },
            { NannyChatDivider() },
            {
                NannyChatMessageList(nannyChatLazyListState, nannyChatMsg, coroutineScope, density)
            },
            {
                // Read against the collected roughcut list, so each new emission recomputes
                // whether input is allowed.
                val isInputDisabled = getNannyChatViewModel().shouldDisableInput(roughcutList)
                val inputState = getNannyChatViewModel().inputState
                val inputText = getNannyChatViewModel().inputText
                NannyChatInput(
                    !isInputDisabled,
                    inputText,
                    focusRequester,
                    { getNannyChatViewModel().onInputTextChange(it) },
                    { isFocused ->
                        if (isFocused) {
                            getNannyChatViewModel().onInputFocused()
                            getNannyChatViewModel().resetInputState()
                            // Bring the newest message into view once the input gains focus
                            if (nannyChatLazyListState.isNotFullyVisible(nannyChatMsg.lastIndex + 1)) {
                                coroutineScope.launch {
                                    nannyChatLazyListState.scrollToBottom(density)
                                }
                            }
                        }
                    },
                    {
                        NannyChatInputActions(inputState, keyboardController)
                    }
                )
                // Expanded with focus gets 0dp, expanded without focus gets 48dp, and collapsed or
                // INIT gets 16dp.
                val animatedBottomPadding by animateDpAsState(
                    targetValue = if (getNannyChatViewModel().layoutMode.isExpanded() && getNannyChatViewModel().isInputFocused) {
                        0.dp
                    } else if (getNannyChatViewModel().layoutMode.isExpanded() && !getNannyChatViewModel().isInputFocused) {
                        48.dp
                    } else {
                        16.dp
                    },
                    animationSpec = tween(400),
                    label = ""
                )
                Spacer(modifier = Modifier.height(animatedBottomPadding))
            }
        )

        // Only enabled while expanded. In the other modes the back press goes to the default
        // handling.
        BackHandler(getNannyChatViewModel().layoutMode == NannyChatViewModel.NannyChatLayoutMode.EXPAND) {
            focusManager.clearFocus()
            getNannyChatViewModel().collapseChat()
        }

        // Keyed on layoutMode, so it runs again on every mode change. INIT leaves the bottom bar
        // and status bar as they are.
        LaunchedEffect(getNannyChatViewModel().layoutMode) {
            when (getNannyChatViewModel().layoutMode) {
                NannyChatViewModel.NannyChatLayoutMode.COLLAPSE -> {
                    setBottomBarVisible(true)
                    setStatusBarStyle(StatusBarStyle.NEW_HOME_STYLE)
                }

                NannyChatViewModel.NannyChatLayoutMode.EXPAND -> {
                    setBottomBarVisible(false)
                    setStatusBarStyle(StatusBarStyle.HOME_SHEET_EXPAND_STYLE)
                }

                NannyChatViewModel.NannyChatLayoutMode.INIT -> Unit
            }
        }
    }

    companion object
}
