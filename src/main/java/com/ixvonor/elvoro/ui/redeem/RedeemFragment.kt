/*
 * Hosts a Compose screen where the user types an alphanumeric redeem code, submits it to the view
 * model and reacts to the resulting state with dialogs or navigation. initUI installs
 * ScreenContent in the binding's compose view. ScreenContent collects codeInput and verifyResult
 * from the view model, seeds the code from the navigation argument and renders RedeemScreen
 * together with the dialog dispatcher. Edits pass the text field's filter, go to
 * viewModel.updateCode and come back through codeInput as the field's value. The button calls
 * viewModel.redeem, and each verifyResult value is turned into a dialog whose buttons clear the
 * result again through resetVerifyResult.
 */
package com.ixvonor.elvoro.ui.redeem

import android.content.DialogInterface
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import args.RedeemFragmentArgs
import app.databinding.ComposeFragmentBinding
import com.ixvonor.elvoro.NavGraphDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseFragment2
import com.ixvonor.elvoro.ui.redeem.RedeemViewModel.RedeemState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text as AppText
import app.adapters.ThemeColors
import eventlog.EventLogManager
import ui.base.compose_component.PrimaryButton
import ui.base.compose_component.ToolBarWithTitle
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.get
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent

/**
 * Fragment whose layout is the compose_fragment binding; all visible UI is Compose content placed
 * into that binding's composeView, and the code state lives in the Koin-provided RedeemViewModel
 * rather than in the composables.
 */
class RedeemFragment : BaseFragment2<ComposeFragmentBinding>() {

    override val logTag = "RedeemFragment"

    override val layoutId = R.layout.compose_fragment

    override val viewModel: RedeemViewModel by viewModel()

    /**
     * Navigation arguments for this destination; their code value is handed to viewModel.initCode
     * on first composition to prefill the input.
     */
    private val navArgs by navArgs<RedeemFragmentArgs>()

    /**
     * Preview entry that renders RedeemScreen with its default empty TextFieldValue, so the redeem
     * button shows disabled.
     */
    @Preview(showBackground = true)
    @Composable
    fun PreRedeemScreen() {
        RedeemScreen()
    }

    @Composable
    fun RedeemCodeTextField(
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The controller can be null when no software keyboard is available, hence the safe call
        // in onDone.
        val keyboardController = LocalSoftwareKeyboardController.current
        // Only letters and digits are accepted as input.
        val alphaNumericRegex = remember { Regex("^[a-zA-Z0-9]*$") }
        // The field is controlled: value comes from the caller and a rejected edit is simply not
        // forwarded. The caller's value is never replaced, so the text stays as it was. For
        // example, typing "AB12" is passed on, while "AB-1" is dropped. Clearing the field is
        // still allowed because the pattern also matches the empty string.
        TextField(
            value = value,
            onValueChange = { newValue ->
                if (alphaNumericRegex.matches(newValue.text)) {
                    onValueChange(newValue)
                }
            },
            modifier = modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
            }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = ThemeColors.creamWhite,
                unfocusedContainerColor = ThemeColors.creamWhite,
                disabledContainerColor = ThemeColors.creamWhite,

                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,

                focusedTextColor = ThemeColors.greyBlueDark,
                unfocusedTextColor = ThemeColors.greyBlueDark
            ),
            shape = RoundedCornerShape(12.dp),
            placeholder = {
                AppText(
                    text = stringResource(id = R.string.redeem_code),
                    color = ThemeColors.greyBlueDark,
                    style = MaterialTheme.typography.body1
                )
            },
            singleLine = true
        )
    }

    /**
     * Renders the screen for a given code value without holding the code itself; text changes and
     * the redeem click are sent straight to the view model.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun RedeemScreen(modifier: Modifier = Modifier, value: TextFieldValue = TextFieldValue()) {
        val imeVisible = WindowInsets.isImeVisible
        val scrollState = rememberScrollState()
        // Keyed on Unit, this effect runs only on the first composition. It scrolls to the bottom
        // only if the keyboard is already showing at that moment. Later keyboard changes do not
        // start it again.
        LaunchedEffect(Unit) {
            if (imeVisible) {
                scrollState.animateScrollTo(scrollState.maxValue)
            }
        }
        LaunchedEffect(key1 = Unit) {
        }
        Scaffold(modifier = modifier,
            topBar = { RedeemToolBar() },
            content = { _ ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .imeNestedScroll(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Stacks the gift card image on top of the full-width background image; both
                    // children start at the box's top edge.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.img_bg),
                            contentDescription = "",
                            modifier = Modifier.fillMaxWidth(),
                            alignment = Alignment.TopCenter,
                            contentScale = ContentScale.FillWidth
                        )
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Pushes the gift card 134dp down from the top of the background so it
                            // sits over the image rather than at its edge.
                            Spacer(modifier = Modifier.height(134.dp))
                            Image(
                                painter = painterResource(id = R.drawable.gift_card),
                                contentDescription = "gift card"
                            )
                        }
                    }

                    Column(
                        modifier = Modifier
                            .padding(top = 22.dp)
                            .padding(horizontal = 24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AppText(
                            text = stringResource(id = R.string.redeem_field_header),
                            color = ThemeColors.greyBlueDark,
                            style = MaterialTheme.typography.h6
                        )

                        AppText(
                            text = stringResource(id = R.string.redeem_field_body),
                            modifier = Modifier.padding(top = 12.dp),
                            color = ThemeColors.greyBlueDark,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1
                        )

                        // Accepted edits reach viewModel.updateCode. The new text returns through
                        // codeInput collected in ScreenContent, which recomposes this screen with
                        // the updated value.
                        RedeemCodeTextField(
                            value = value,
                            onValueChange = { viewModel.updateCode(it) },
                            modifier = Modifier.padding(top = 20.dp)
                        )
                    }
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                    // Enabled only when makeRedeemButtonState accepts the current text, so a short
                    // code can never be submitted from this button.
                    PrimaryButton(
                        content = stringResource(id = R.string.redeem_btn),
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .padding(horizontal = 24.dp)
                            .fillMaxWidth()
                            .imePadding(),
                        enabled = makeRedeemButtonState(value),
                    ) {
                        // Logs the click first, then submits the raw text of the current field
                        // value.
                        EventLogManager.logEvent("Redeem Gift Card Page Clicked", "Event Action", "Redeem")
                        viewModel.redeem(value.text)
                    }
                    // Keeps less bottom room while the keyboard is open (24dp) than while it is
                    // hidden (60dp), and switches on each recomposition that reads imeVisible.
                    Spacer(
                        modifier = Modifier.height(
                            if (imeVisible) {
                                24.dp
                            } else {
                                60.dp
                            }
                        )
                    )
                }
            }
        )
    }

    @Composable
    fun RedeemToolBar(modifier: Modifier = Modifier) {
        // Shows the shared titled toolbar with the redeem title string.
        ToolBarWithTitle(title = stringResource(id = R.string.redeem_title))
    }

    override fun initUI() {
        // requireBinding is expected to return the inflated binding at this point; the compose
        // view then renders ScreenContent for the fragment's view lifetime.
        requireBinding().composeView.setContent { ScreenContent() }
    }

    @Composable
    fun ScreenContent() {
        // Both flows are observed as Compose state, so any new code or verify result recomposes
        // this function and everything below it.
        val verifyState = viewModel.codeInput.collectAsState()
        val verifyResult = viewModel.verifyResult.collectAsState()
        LaunchedEffect(Unit) {
            // Hides the bottom navigation by writing a SetBottomNavigation(false) event into the
            // shared DeepLinkManager flow, once, on first composition.
            get<DeepLinkManager>().navigationEvents.value = DeepLinkEvent.SetBottomNavigation(false)
        }
        LaunchedEffect(Unit) {
            // Runs once on first composition with the code already held by the view model and the
            // code from the navigation arguments; the view model decides what the field starts
            // with.
            viewModel.initCode(verifyState.value, navArgs.code)
        }
        RedeemScreen(Modifier.fillMaxSize(), verifyState.value)
        // Called on every recomposition with the latest result, so a dialog is requested from
        // composition whenever the state is one of the non-idle cases.
        ShowRedeemCodeVerifyResult(verifyResult.value)

    }

    @Composable
    private fun ShowRedeemCodeVerifyResult(result: RedeemState) {
        // Shared by every dialog button: clears the verify result so the same state is not shown
        // again, and dismisses the current dialog.
        fun resetStateAndRefresh() {
            viewModel.resetVerifyResult()
            dismissBasicAlertDialog()
        }
        when (result) {
            is RedeemState.Verified -> {
                // The result is cleared before confirmRedeem, so a recomposition triggered by
                // later state changes does not handle the same Verified result a second time.
                viewModel.resetVerifyResult()
                viewModel.confirmRedeem(result.code, result.info)
            }

            RedeemState.InvalidCode -> {
                showBasicAlertDialog(
                    title = getString(R.string.invalid_gift_code_title),
                    message = getString(R.string.invalid_gift_code_body),
                    positiveStr = getString(R.string.redeem_gift_invalid_error_dialog_btn),
                    positiveFunc = remember(this) {
                        DialogInterface.OnClickListener { _, _ ->
                            resetStateAndRefresh()
                        }
                    },
                    positiveTextColor = R.color.color_base_22,
                    negativeStr = getString(R.string.redeem_gift_code_dialog_btn),
                    negativeFunc = remember(this) {
                        DialogInterface.OnClickListener { _, _ ->
                            resetStateAndRefresh()
                            // The negative choice leaves the redeem flow. It clears the state,
                            // dismisses the dialog and then goes to the home destination; the
                            // positive choice only clears and stays on the screen.
                            navigateHome()
                        }
                    },
                    negativeTextColor = R.color.color_base_22
                )
            }

            RedeemState.UnknownError -> {
                showBasicAlertDialog(
                    title = getString(R.string.unknown_error_title),
                    message = getString(R.string.unknown_error_body),
                    positiveStr = getString(R.string.redeem_gift_invalid_error_dialog_btn),
                    positiveFunc = remember(this) {
                        DialogInterface.OnClickListener { _, _ ->
                            resetStateAndRefresh()
                        }
                    },
                    positiveTextColor = R.color.color_base_22
                )
            }

            // Uses the same two-button shape as InvalidCode: one button stays on the screen, the
            // other also navigates home.
            RedeemState.NeedConfirm -> {
                showBasicAlertDialog(
                    title = getString(R.string.redeem_confirm_title),
                    message = getString(R.string.redeem_confirm_desc),
                    positiveStr = getString(R.string.redeem_gift_invalid_error_dialog_btn),
                    positiveFunc = remember(this) {
                        DialogInterface.OnClickListener { _, _ ->
                            resetStateAndRefresh()
                        }
                    },
                    positiveTextColor = R.color.color_base_22,
                    negativeStr = getString(R.string.redeem_gift_code_dialog_btn),
                    negativeFunc = remember(this) {
                        DialogInterface.OnClickListener { _, _ ->
                            resetStateAndRefresh()
                            navigateHome()
                        }
                    },
                    negativeTextColor = R.color.color_base_22
                )
            }

            RedeemState.Success -> {
                showBasicAlertDialog(
                    title = getString(R.string.redeem_success_title),
                    message = getString(R.string.redeem_success_desc),
                    positiveStr = getString(R.string.redeem_gift_invalid_error_dialog_btn),
                    positiveFunc = remember(this) {
                        DialogInterface.OnClickListener { _, _ ->
                            resetStateAndRefresh()
                            // After a successful redeem, the positive button pops this screen off
                            // the back stack; a missing nav controller leaves the user here with
                            // the state cleared.
                            findNavControllerOrNull()?.popBackStack()
                        }
                    },
                    positiveTextColor = R.color.color_base_22
                )
            }

            // The two notice states show a single button that only clears the state and keeps the
            // user on the screen.
            RedeemState.GiftCodeNotice -> {
                showBasicAlertDialog(
                    title = getString(R.string.redeem_gift_code_dialog_title),
                    message = getString(R.string.redeem_gift_code_dialog_body),
                    positiveStr = getString(R.string.redeem_gift_invalid_error_dialog_btn),
                    positiveFunc = remember(this) {
                        DialogInterface.OnClickListener { _, _ ->
                            resetStateAndRefresh()
                        }
                    },
                    positiveTextColor = R.color.color_base_22
                )
            }

            RedeemState.CoBrandNotice -> {
                showBasicAlertDialog(
                    title = getString(R.string.notice),
                    message = getString(R.string.redeem_co_brand_dialog_body),
                    positiveStr = getString(R.string.redeem_gift_invalid_error_dialog_btn),
                    positiveFunc = remember(this) {
                        DialogInterface.OnClickListener { _, _ ->
                            resetStateAndRefresh()
                        }
                    },
                    positiveTextColor = R.color.color_base_22
                )
            }

            // No dialog and no action, which is the resting state that resetVerifyResult is used
            // to return to.
            RedeemState.Idle -> {
            }
        }
    }

    private fun navigateHome() {
        // Builds the global home action with the "homepage" argument and passes
        // R.id.redeemFragment as the origin to the navigation helper; nothing happens if no nav
        // controller is found.
        val action = NavGraphDirections.actionGlobalHome("homepage")
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.redeemFragment, action)
    }

    // The redeem button is enabled once the code has at least 12 characters.
    private fun makeRedeemButtonState(value: TextFieldValue): Boolean {
        // For example, "ABCD1234EFGH" (12 characters) enables the button, and "ABCD1234EFG" (11)
        // keeps it disabled. Only letters and digits reach this check because of the field's
        // filter.
        return value.text.length >= 12
    }

}
