package valuepage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import com.ixvonor.elvoro.ui.value_page.ValuePageSource
import components.AppButton
import components.AppText
import components.AppTextButton
import eventlog.EventLogManager
import theme.AppTheme
import theme.ScreenBackground
import theme.TextSecondary

/** A value page over the page that opened it: back at the top, then its content. */
@Composable
private fun ValuePage(onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().background(ScreenBackground.color).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        AppTextButton(stringResource(R.string.g_back), onClick = onBack)
        content()
    }
}

/**
 * What a plan gives, and where the account stands: a running plan finishes the page; otherwise it
 * offers the free-trial days the account may still take and asks for the plan (register).
 */
@Composable
fun ValuePageScreen(
    source: ValuePageSource,
    eventParams: HashMap<String, Any?>,
    uiState: BaseLicenseState,
    plans: Int,
    navigateBack: () -> Unit,
    navigateToRegister: () -> Unit,
    onFinish: () -> Unit,
) {
    LaunchedEffect(source) { EventLogManager.logEvent("Value Page Showed", eventParams + ("Source" to source.value)) }
    val active = uiState.isActive()
    ValuePage(navigateBack) {
        AppText(stringResource(R.string.value_page_title), style = AppTheme.typography.headline)
        AppText(stringResource(R.string.value_page_text))
        if (active) {
            AppText(stringResource(R.string.value_page_active), color = TextSecondary.color)
        } else if (plans > 0) {
            AppText(stringResource(R.string.value_page_trial).replace("{{days}}", "$plans"), color = TextSecondary.color)
        }
        AppButton(stringResource(if (active) R.string.g_done else R.string.value_page_register), Modifier.fillMaxWidth()) {
            if (active) onFinish() else navigateToRegister()
        }
    }
}

/**
 * What the camera has seen so far (its days with the owner, its recordings of the last 30 days
 * and of each of the last four weeks), with the ways on: activate the plan, say it runs already,
 * or go back.
 */
@Composable
fun NannyValuePage(
    source: ValuePageSource,
    lifetimeActiveDays: Int,
    monthViewCount: Int,
    trendViewCount: List<Int>,
    onNannyVideoPromptEnabledClick: () -> Unit,
    onShowForFirstTimeClick: () -> Unit,
    onAlreadyEnabledClick: () -> Unit,
) {
    LaunchedEffect(source) { EventLogManager.logEvent("Value Page Showed", "Source", source.value) }
    ValuePage(onNannyVideoPromptEnabledClick) {
        AppText(stringResource(R.string.nanny_value_title), style = AppTheme.typography.headline)
        AppText(stringResource(R.string.nanny_value_active_days).replace("{{days}}", "$lifetimeActiveDays"))
        AppText(stringResource(R.string.nanny_value_month).replace("{{count}}", "$monthViewCount"))
        AppText(
            stringResource(R.string.nanny_value_trend).replace("{{counts}}", trendViewCount.joinToString(", ")),
            color = TextSecondary.color,
        )
        AppButton(stringResource(R.string.nanny_value_activate), Modifier.fillMaxWidth(), onClick = onShowForFirstTimeClick)
        AppTextButton(stringResource(R.string.nanny_value_already), onClick = onAlreadyEnabledClick)
    }
}
