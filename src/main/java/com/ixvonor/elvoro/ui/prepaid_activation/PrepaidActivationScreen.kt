/*
 * Draws the prepaid activation screen as one centred column built only from its parameters. It
 * keeps no state, so the caller owns the step, the readiness and the pet type. Both buttons report
 * through onClose.
 */
package com.ixvonor.elvoro.ui.prepaid_activation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import components.AppButton
import components.DisabledButtonState
import components.EnabledButtonState
import components.AppText
import theme.AppTheme
import theme.ScreenBackground
import theme.TextPrimary
import theme.TextSecondary

/**
 * The prepaid plan's activation: the pet's picture, the step it stands at (a wait while it
 * activates), and Done once the plan runs; close leaves at any time.
 */
@Composable
fun PrepaidActivationScreen(
    isReady: Boolean,
    step: PrepaidPopupViewModel.ActivationStep,
    onboardingId: OnboardingManager.OnboardingUiType,
    onClose: () -> Unit,
) {
    // Fills the screen with the background colour and a 24 dp inset, with 16 dp between items.
    Column(
        Modifier.fillMaxSize().background(ScreenBackground.color).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The close button is aligned to the column's end and works at any step.
        IconButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) {
            Icon(painterResource(R.drawable.ic_close), "close", tint = TextPrimary.color)
        }
        // Only CAT_LIKE shows the cat picture; every other onboarding type shows the dog.
        val picture = if (onboardingId == OnboardingManager.OnboardingUiType.CAT_LIKE) {
            R.drawable.gif_setup_onboarding_yes_cat
        } else {
            R.drawable.gif_setup_onboarding_yes_dog
        }
        Image(painterResource(picture), null, Modifier.size(160.dp))
        AppText(stringResource(R.string.prepaid_activation_title), style = AppTheme.typography.headline)
        // ACTIVATING shows the wait text, and any other step shows the done text.
        if (step == PrepaidPopupViewModel.ActivationStep.ACTIVATING) {
            AppText(stringResource(R.string.prepaid_activation_wait), color = TextSecondary.color)
        } else {
            AppText(stringResource(R.string.prepaid_activation_done))
        }
        // Done calls the same onClose as the close button and is enabled only once isReady is
        // true.
        AppButton(
            stringResource(R.string.g_done),
            Modifier.fillMaxWidth(),
            state = { if (isReady) EnabledButtonState() else DisabledButtonState() },
            onClick = onClose,
        )
    }
}
