/*
 * Lets the user choose a pet type during setup, with a Compose UI hosted inside a data-bound
 * fragment. initViewModel passes the navigation argument's device index to the view model. It then
 * sets the toolbar and renders the screen from the view model's selected pet type. initListeners
 * watches the view model's update state. Success dismisses loading and then opens the live page
 * for the same device index, and error only dismisses loading. The toolbar's help icon logs an
 * event before opening the FAQ page.
 */
package com.ixvonor.elvoro.ui.setup.setup_set_device_type

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.setup.setup_set_device_type.SetupSetDeviceTypeViewModel.PetType
import com.ixvonor.elvoro.ui.setup.setup_set_device_type.SetupSetDeviceTypeViewModel.SetPetTypeState
import app.databinding.SetupSetDeviceTypeFragmentBinding
import eventlog.EventLogManager
import logging.Logger
import app.media.Utility
import app.ui.setup.SetupSetDeviceTypeFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.compose_component.ToolBarWithIcons
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections

/**
 * Setup step that lets the owner select the pet type.
 */
class SetupSetDeviceTypeFragment :
    BaseMVVMFragment<SetupSetDeviceTypeFragmentBinding>() {

    override val logTag: String = SetupSetDeviceTypeFragment::class.java.simpleName
    override val viewModel: SetupSetDeviceTypeViewModel by viewModel()
    override val layoutId: Int = R.layout.fragment_setup_set_device_type

    override var bindingOrNull: SetupSetDeviceTypeFragmentBinding? = null

    /**
     * Supplies the device index that is handed to the view model and to the live page direction.
     */
    private val args: SetupSetDeviceTypeFragmentArgs by navArgs()

    // While set, back presses are consumed by this page
    private var handleBackPress = true

    /**
     * The flag starts true and nothing here clears it. So a back press is only logged and
     * swallowed, and reaches the base handling only when the flag is false.
     */
    override fun handleBackPress() {
        Logger.warn("$logTag onBackPress()")
        if (!handleBackPress) {
            super.handleBackPress()
        }
    }

    override fun initViews() {
    }

    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    override fun initViewModel() {
        Logger.debug("$logTag initUI() ${viewModel.stateSummary()}")

        // Runs before setContent, so the index is already set when the composition first collects
        // the selected pet type.
        viewModel.setDeviceIndex(args.deviceIndex)

        binding.composeUi.setContent {
            // Recomposes whenever the view model's selected pet type changes, and the resulting
            // State is handed to the screen content.
            val petType = viewModel.selectedPetType().collectAsState()

            // A Unit key makes the toolbar get set once when the content enters composition, not
            // again on each recomposition.
            LaunchedEffect(Unit) {
                setToolBarState(
                    ToolBarState.ShowTitle(
                        composeComponent = {
                            ToolBarWithIcons(
                                title = getString(R.string.setup_set_pet_type_nav_title),
                                endIcon = R.drawable.ic_help_outline_black_24dp,
                                onEndClick = { onFaqClick() }
                            )
                        }
                    )
                )
            }

            MaterialTheme {
                PetTypeScreenContent(this@SetupSetDeviceTypeFragment, petType)
            }
        }
    }

    override fun initListeners() {
        viewModel.petTypeUpdateState().observe(viewLifecycleOwner) {
            // A null emission returns early, so neither loading nor navigation is touched.
            when (it ?: return@observe) {
                SetPetTypeState.SUCCESS -> {
                    // Navigation is passed as the callback to dismissLoadingWithCheck rather than
                    // called directly, so it runs only through that helper.
                    dismissLoadingWithCheck {
                        navigateToLivePage()
                    }
                }
                // On error the loading view is removed and the user stays on this page to choose
                // again.
                SetPetTypeState.ERROR -> {
                    dismissLoading()
                }
            }
        }
    }

    @Composable
    fun PetSelectButton(
        modifier: Modifier,
        petState: PetType,
        selectedState: PetType,
        petTypeIcon: Int,
        text: String,
        onClick: () -> Unit
    ) {

        // Highlighting compares this button's pet type with the selected one. Only the button
        // whose petState equals selectedState gets the yellow background, and every other button
        // stays white.
        Button(
            onClick = onClick,
            modifier = modifier,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    id =
                    if (petState == selectedState) {
                        R.color.elvoro_fun_yellow_60
                    } else {
                        R.color.white
                    }
                )
            )
        ) {

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon takes half the button's available width and scales to fill it. The
                // label text doubles as its content description.
                Image(
                    painter = painterResource(petTypeIcon),
                    contentDescription = text,
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .wrapContentSize(),
                    contentScale = ContentScale.FillWidth
                )

                Text(
                    text = text,
                    color = colorResource(R.color.agile_black),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Navigates to the Live page once the pet type has been set.
     */
    private fun navigateToLivePage() {
        Logger.info("$logTag toLivePage(), device index: ${args.deviceIndex}")
        // The live page gets a true flag, the same device index and the SETUP_COMPLETE entry
        // value.
        val direction = SetupSetDeviceTypeFragmentDirections
            .toLiveView(true, args.deviceIndex, LiveViewEntry.SETUP_COMPLETE)
        (findNavControllerOrNull() ?: return).navigateOrPopWithDirections(
            destinationId = R.id.liveFragment,
            direction = direction
        )
    }

    private fun navigateToFaqPage() {
        Logger.info("$logTag toFaqPage()")
        // The FAQ page gets a fixed page key and the ELVORO_MINI_2 product id, whichever device
        // index was passed in.
        val direction = SetupSetDeviceTypeFragmentDirections.toFaqPage(
            "setup_pet_type",
            Device.ElvoroType.ELVORO_MINI_2.productId
        )

        (findNavControllerOrNull() ?: return).navigateOrPopWithDirections(
            destinationId = R.id.faqFragment,
            direction = direction
        )
    }

    /**
     * The event's page name comes from the same string resource as the toolbar title, resolved
     * through the fragment's context, and the event is logged before navigating.
     */
    private fun onFaqClick() {
        // EventLog: Setup FAQ Clicked
        EventLogManager.logEventWithOneProperty(
            "Setup FAQ Clicked",
            "Page Name", Utility.getResourceString(
                context, R.string.setup_set_pet_type_nav_title
            )
        )

        navigateToFaqPage()
    }
}
