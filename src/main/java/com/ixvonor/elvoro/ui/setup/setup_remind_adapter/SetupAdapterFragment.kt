/*
 * Shows a setup onboarding screen with an adapter image, a title, a styled description, a Next
 * button and a FAQ link. The toolbar and the whole Compose tree are built in initListeners, and
 * the tree is hosted in the binding's composeUi view. The toolbar help icon and the FAQ link each
 * log an analytics event and then navigate through navigateOrPopWithDirections with the FAQ
 * destination id. Next passes the setup type and camera number from this screen's navigation
 * arguments on to the get-start screen.
 */
package com.ixvonor.elvoro.ui.setup.setup_remind_adapter

import android.view.View
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import com.ixvonor.elvoro.ui.setup.setup_get_start.SetupGetStartFragmentDirections
import com.ixvonor.elvoro.ui.setup.setup_set_device_type.SetupSetDeviceTypeFragmentDirections
import com.ixvonor.elvoro.util.ComposeUtil
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.FragmentSetupAdapterBinding
import eventlog.EventLogManager
import logging.Logger
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setup.SetupGetStartFragmentArgs
import app.setup.SetupGetStartViewModel
import app.media.Utility

class SetupAdapterFragment : BaseMVVMFragment<FragmentSetupAdapterBinding>() {
    private val TAG: String = "SetupAdapterFragment"
    override val logTag get() = TAG

    /**
     * Obtained through Koin's viewModel delegate, so the instance is created on first access and
     * scoped to this fragment; here it is only read for the step value in the debug log.
     */
    override val viewModel: SetupGetStartViewModel by viewModel()
    /**
     * The navArgs delegate reads the fragment's arguments bundle lazily, so the arguments must be
     * set before the first access.
     */
    private val navArgs: SetupGetStartFragmentArgs by navArgs()
    /**
     * Resolved on first use, which happens only when onNextClicked builds its action; after that
     * the same value is reused for the fragment's lifetime.
     */
    private val setupType: SetupType by lazy { navArgs.setupTypeValue }


    override val layoutId: Int
        get() = R.layout.fragment_setup_adapter

    override fun initViews() {
    }

    override fun initListeners() {
        // Reading viewModel here is the first access, so this log line is what creates the view
        // model.
        Logger.debug("$TAG initUI() ${viewModel.step.value}")
        // The help icon logs a one-property event whose page name is the localized toolbar title.
        // It then opens the product page through the same FAQ-keyed helper that onFaqClicked uses.
        setToolBarState(ToolBarState.ShowTitle(composeComponent = {
            ToolBarWithIcons(
                title = getString(R.string.setup_get_start_nav_title),
                endIcon = R.drawable.ic_help_outline_black_24dp,
                onEndClick = {
                    EventLogManager.logEventWithOneProperty(
                        "Setup FAQ Clicked",
                        "Page Name",
                        Utility.getResourceString(context, R.string.setup_get_start_nav_title)
                    )
                    findNavControllerOrNull()?.navigateOrPopWithDirections(
                        R.id.faqFragment,
                        SetupGetStartFragmentDirections.toProductPage("homepage")
                    )
                }
            )
        }))
        // Each call replaces whatever content the compose view held before, so running
        // initListeners again rebuilds the whole tree instead of adding to it.
        binding.composeUi.setContent  {
            MaterialTheme {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // Children stack from the top; the last child is the only weighted one, so it
                    // takes all the height left below the image, title and description.
                    Column(
                        Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // With width at 90% and aspect ratio 1, the image is square: on a
                        // 400dp-wide screen it is 360dp by 360dp.
                        Image(
                            painter = painterResource(R.drawable.setup_elvoro_plugin),
                            contentDescription = " adapter",
                            Modifier
                                .fillMaxWidth(0.9f)
                                .aspectRatio(1f)
                        )
                        // The text is resolved with the fragment's getString instead of
                        // stringResource, so it is read when the lambda runs, not tracked as a
                        // composable resource.
                        Text(
                            text = getString(R.string.setup_get_start_plugin_title_mini),
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                                .padding(top = 30.dp),
                            color = colorResource(R.color.agile_black),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W600,
                            letterSpacing = (-0.4).sp,
                            textAlign = TextAlign.Center
                        )
                        // The description is read with getText, which keeps any styling spans in
                        // the string resource, and is shown in a classic TextView. A Compose Text
                        // fed by getString would get a plain string without those spans. The
                        // factory creates the view once, while update reapplies text, size, colour
                        // and alignment on each recomposition.
                        AndroidView(
                            factory = {
                                TextView(it)
                            },
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                                .padding(vertical = 10.dp),
                            update = {
                                it.text = getText(R.string.setup_get_start_plugin_title_mini_description)
                                it.textSize = 14f
                                it.setTextColor(ContextCompat.getColor(it.context, R.color.agile_black))
                                it.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }
                        )

                        // The weight value only matters relative to other weighted siblings; since
                        // there are none, 2f and 1f give the same layout, and the button and link
                        // are centred in the leftover space.
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .weight(2f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            // The Next button delegates to onNextClicked, so navigation logic
                            // lives outside the composable.
                            Button(
                                onClick = { onNextClicked() },
                                modifier = Modifier
                                    .fillMaxWidth(0.9f)
                                    .padding(vertical = 10.dp)
                                    .height(50.dp),
                                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.elvoro_fun_yellow)),
                                shape = RoundedCornerShape(25.dp)
                            ) {
                                Text(text = stringResource(R.string.next))
                            }

                            // The same string is passed both as the full text and as the linked
                            // part, so the link style of blue underline covers the whole sentence.
                            // The trailing lambda routes the tap to onFaqClicked.
                            ComposeUtil.linkText(
                                Modifier
                                    .fillMaxWidth(0.9f)
                                    .padding(top = 16.dp),
                                getString(R.string.setup_get_start_plugin_cta_adapter),
                                TextStyle(
                                    color = colorResource(id = R.color.agile_black_30),
                                    fontSize = 14.sp,
                                    letterSpacing = (-0.4).sp,
                                    textAlign = TextAlign.Center,
                                ),
                                getString(R.string.setup_get_start_plugin_cta_adapter),
                                SpanStyle(color = colorResource(id = R.color.blue_elvoro), textDecoration = TextDecoration.Underline)
                            ) { onFaqClicked() }
                        }
                    }
                }
            }
        }
    }

    override fun initViewModel() {
    }

    override fun dismissLoadingView() {
    }

    /**
     * Used only by the link under the Next button; the toolbar help icon has its own inline
     * handler.
     */
    private fun onFaqClicked() {
        // Unlike the toolbar handler, this event carries two property pairs with fixed English
        // values, not the localized title.
        EventLogManager.logEventWithTwoProperties(
            "Setup FAQ Clicked",
            "Page Name",
            "Getting Started",
            "FAQ Page",
            "Setup Adapter Onboarding"
        )
        // The FAQ link opens the product page with its own source string and the ELVORO_MINI_2
        // product id. The toolbar help icon passes only "homepage".
        val direction = SetupSetDeviceTypeFragmentDirections.toProductPage(
            "setup_adapter_onboarding",
            Device.ElvoroType.ELVORO_MINI_2.productId
        )
        // When no navigation controller can be found the call is skipped and the tap does nothing.
        findNavControllerOrNull()?.apply {
            navigateOrPopWithDirections(
                R.id.faqFragment,
                direction
            )
        }
    }

    /**
     * Not private, unlike onFaqClicked, so it can be called from outside the fragment as well as
     * from the button.
     */
    fun onNextClicked() {
        // The first argument is passed as null; setupType triggers its lazy read here, and
        // cameraNumber is forwarded straight from this screen's arguments.
        val action = SetupRemindAdapterDirections.toSetupGetStart(null, setupType, navArgs.cameraNumber)
        // This fragment's id is passed as startId and the get-start screen's id as destinationId
        // alongside the built action, and a missing controller skips the move entirely.
        findNavControllerOrNull()?.apply {
            navigateIfFromStartWithDirections(
                startId = R.id.setupAdapterFragment,
                destinationId = R.id.setupGetStartFragment,
                direction = action
            )
        }
    }
}
