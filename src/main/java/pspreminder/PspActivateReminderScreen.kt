/*
 * Lays out the activation reminder as a centred column: a title, a text, a full-width continue
 * button and an optional later link. Every action is a callback from the caller. isContinueEnabled
 * selects the button's state: true shows an enabled button, and false shows a loading one while
 * activation runs.
 */
package pspreminder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import components.AppButton
import components.AppText
import components.AppTextButton
import components.EnabledButtonState
import components.LoadingButtonState
import theme.AppTheme
import theme.ScreenBackground

/** The plan-activation reminder: continue to activate (a spinner while it runs) and, where given, "not now". */
@Composable
fun PspActivateReminderScreen(onContinueClick: () -> Unit, onLaterClick: (() -> Unit)?, isContinueEnabled: Boolean) {
    // spacedBy with CenterVertically places 16dp gaps between the items and centres the whole
    // group vertically.
    Column(
        Modifier.fillMaxSize().background(ScreenBackground.color).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        AppText(stringResource(R.string.psp_reminder_title), style = AppTheme.typography.headline)
        AppText(stringResource(R.string.psp_reminder_text))
        // state is a lambda, so the button reads the current isContinueEnabled each time it asks
        // for its state.
        AppButton(
            stringResource(R.string.psp_reminder_continue),
            Modifier.fillMaxWidth(),
            state = { if (isContinueEnabled) EnabledButtonState() else LoadingButtonState() },
            onClick = onContinueClick,
        )
        // A null onLaterClick leaves the link out entirely instead of showing a disabled one.
        if (onLaterClick != null) AppTextButton(stringResource(R.string.psp_reminder_later), onClick = onLaterClick)
    }
}
