/*
 * Renders the trial-expiring popup from a TrialExpiredUI state, whose name picks both the
 * countdown and the offer button's label. For a state named with "_D1_", a LaunchedEffect keyed on
 * the state starts a MaaS or FaaS countdown. That countdown gets three remembered MutableStates
 * for hours, minutes and seconds, which the popup joins into HH:MM:SS. The primary button sends
 * onPrimary an OfferRequest built from the state. Its label comes from a when with one label class
 * for each state.
 */
package home.popups

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OfferRequest
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.home.HomeViewModel.TrialExpiredUI
import org.koin.java.KoinJavaComponent

/**
 * The trial-expiring popup: trial progress, the time left as a countdown on the last day, and the
 * state's offer button. The close button is the secondary action, a tap elsewhere is recorded.
 */
class Home731PopUps {

    @Composable
    fun showTrialExpiredPopup(
        trialExpiredUI: TrialExpiredUI,
        onPrimary: (OfferRequest) -> Unit,
        onSecondary: () -> Unit,
        onTapped: () -> Unit,
        trialPercent: Float,
        daysLeft: Int,
        isActiveAfterExpired: Boolean,
    ) {
        val context = LocalContext.current
        // The three strings start at "00", so the countdown text reads 00:00:00 until a countdown
        // first writes to them.
        val hour = remember { mutableStateOf("00") }
        val minute = remember { mutableStateOf("00") }
        val second = remember { mutableStateOf("00") }
        // FAAS_D1_L2 contains "_D1_" and counts as the last day; FAAS_D7_L1 does not, so no
        // countdown runs for it.
        val isLastDay = trialExpiredUI.name.contains("_D1_")
        if (isLastDay) {
            // daysLeft holds the licence's seconds left.
            LaunchedEffect(trialExpiredUI) {
                // MAAS_D1_L1 starts MaasCountdownTask and FAAS_D1_L3 starts TrialFaasCountdown.
                // The effect's coroutine is cancelled and started again when trialExpiredUI
                // changes, and cancelled when the popup leaves composition.
                if (trialExpiredUI.name.startsWith("MAAS")) {
                    with(MaasCountdownTask(daysLeft, hour, minute, second)) { start() }
                } else {
                    with(TrialFaasCountdown(daysLeft, hour, minute, second)) { start() }
                }
            }
        }
        // Clickable comes before padding, so a tap anywhere on the popup, its padding included,
        // calls onTapped.
        Column(
            modifier = Modifier.fillMaxSize().background(colorResource(R.color.yellow_floral))
                .clickable { onTapped() }.padding(24.dp).testTag("TrialExpiredPopup"),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon's own clickable takes taps on it, so closing calls onSecondary and not the
            // column's onTapped.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close",
                modifier = Modifier.align(Alignment.End).size(24.dp).clickable { onSecondary() }
            )
            // Clamped so that a trialPercent of 1.3 shows a full bar and -0.2 an empty one.
            LinearProgressIndicator(
                progress = trialPercent.coerceIn(0f, 1f),
                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                color = colorResource(R.color.agile_black)
            )
            // The countdown still runs when isActiveAfterExpired is true; only its text is left
            // out.
            if (isLastDay && !isActiveAfterExpired) {
                Text("${hour.value}:${minute.value}:${second.value}", fontSize = 32.sp, color = colorResource(R.color.agile_black))
            }
            Button(
                onClick = { onPrimary(OfferRequest(trialExpiredUI)) },
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.agile_black))
            ) {
                // label is a RowScope extension, so it can only be called inside the Button's row
                // content.
                label(context, trialExpiredUI)
            }
        }
    }

    /**
     * Looked up from Koin on each call; a null introAmount gives 0f as the price.
     */
    private fun introPrice(): Float =
        KoinJavaComponent.get<ElvoroAccountManager>(ElvoroAccountManager::class.java).introAmount?.toFloat() ?: 0f

    // One label a state: the FaaS labels, the MaaS labels, and the D1 labels' second forms for
    // MaaS.
    @Composable
    private fun RowScope.label(context: android.content.Context, ui: TrialExpiredUI) {
        when (ui) {
            TrialExpiredUI.FAAS_D7_L1 -> with(ButtonLabelD7P1(context)) { content() }
            TrialExpiredUI.FAAS_D7_L2 -> with(ButtonLabelD7P1Alt(context)) { content() }
            TrialExpiredUI.FAAS_D7_L3 -> with(ButtonLabelD7P1Alt2(context)) { content() }
            TrialExpiredUI.FAAS_D3_L1 -> with(ButtonLabelD3P1(context)) { content() }
            // FAAS_D3_L2 and FAAS_D3_L3 are the only states whose labels get the intro price.
            TrialExpiredUI.FAAS_D3_L2 -> with(PriceButtonLabelD3P2(context, introPrice())) { content() }
            TrialExpiredUI.FAAS_D3_L3 -> with(PriceButtonLabelD3P2Alt(context, introPrice())) { content() }
            TrialExpiredUI.FAAS_D1_L1 -> with(ButtonLabelD1P1(context)) { content() }
            TrialExpiredUI.FAAS_D1_L2 -> with(ButtonLabelD1P2(context)) { content() }
            TrialExpiredUI.FAAS_D1_L3 -> with(ButtonLabelD1Sad(context)) { content() }
            TrialExpiredUI.MAAS_D7_L1 -> with(MaasButtonLabelD7P1(context)) { content() }
            TrialExpiredUI.MAAS_D7_L2 -> with(MaasButtonLabelD7P1Alt(context)) { content() }
            TrialExpiredUI.MAAS_D7_L3 -> with(MaasButtonLabelD7P3(context)) { content() }
            TrialExpiredUI.MAAS_D3_L1 -> with(MaasButtonLabelD7P1Alt2(context)) { content() }
            TrialExpiredUI.MAAS_D3_L2 -> with(MaasButtonLabelD7P1Alt3(context)) { content() }
            TrialExpiredUI.MAAS_D3_L3 -> with(MaasButtonLabelD7P3Alt(context)) { content() }
            TrialExpiredUI.MAAS_D1_L1 -> with(ButtonLabelD1P1Alt(context)) { content() }
            TrialExpiredUI.MAAS_D1_L2 -> with(ButtonLabelD1P2Alt(context)) { content() }
            TrialExpiredUI.MAAS_D1_L3 -> with(ButtonLabelD1SadAlt(context)) { content() }
        }
    }
}

/**
 * Each setter assigns the given string to the state it is handed. For example, setMaasHour(hour,
 * "05") shows 05 in the hour place when hour is one of the popup's remembered states.
 */
internal fun setMaasHour(state: MutableState<String>, value: String) { state.value = value }
internal fun setMaasMinute(state: MutableState<String>, value: String) { state.value = value }
internal fun setMaasSecond(state: MutableState<String>, value: String) { state.value = value }
internal fun setTrialFaasHour(state: MutableState<String>, value: String) { state.value = value }
internal fun setTrialFaasMinute(state: MutableState<String>, value: String) { state.value = value }
internal fun setTrialFaasSecond(state: MutableState<String>, value: String) { state.value = value }
