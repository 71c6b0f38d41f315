/*
 * Runs a one-way, step-by-step tutorial dialog whose position lives in the private step field,
 * which only showStep writes. onHidden resets the flow to STEP_1_HOME. Each onStepDone call then
 * advances one step, copies the new step into deepLinkManager.tooManyAlertStep and, for the middle
 * steps, opens an app deep link so the screen behind the dialog matches. buildMessage and
 * deviceIndex read the current step to choose styled text and a hint image. onShown records the
 * tutorial as done and hands DISMISS to the deep-link manager.
 */
package app.dialog.tooManyAlert

import android.content.Context
import android.net.Uri

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep.DISMISS
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep.STEP_0_INIT
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep.STEP_1_HOME
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep.STEP_2_MENU
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep.STEP_3_DEVICE_SET
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep.STEP_4_SA_SET
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStringType
import com.ixvonor.elvoro.util.DeepLinkManager

import eventlog.EventLogManager

import logging.Logger

import app.prefs.PreferenceHelper

import app.util.applyBold
import app.util.applyColor
import app.util.getColorCompat

class GenericTooManyAlertIntro(
    val deepLinkManager: DeepLinkManager,
    val preference: PreferenceHelper
) : TooManyAlertActions() {

    /**
     * Returned by actionLabel and used as the prefix of the debug log in onStepDone.
     */
    private val tag = "TooManyAlertIntroGeneric"

    /**
     * Starts at STEP_0_INIT, for which buildMessage yields only empty text until the flow is
     * started.
     */
    private var step = STEP_0_INIT

    /**
     * Returns the current step stored in the field, not the one after it.
     */
    override fun nextStep2(): TooManyAlertStep = step

    override fun actionLabel(): String = tag

    /**
     * Chooses text by current step, then by string type; any pair not handled below returns "".
     * For example, STEP_1_HOME with TITLE gives the bold title, STEP_4_SA_SET with BUTTON gives
     * the got-it label, and STEP_0_INIT or DISMISS always give "".
     */
    override fun buildMessage(context: Context, stringType: TooManyAlertStringType): CharSequence {
        return when (nextStep2()) {
            TooManyAlertStep.STEP_1_HOME -> {
                when (stringType) {
                    TooManyAlertStringType.TITLE -> {
                        val title = context.getString(R.string.too_many_onboarding_home_too_many_title)
                        // The whole title string is passed as the part to make bold.
                        title.applyBold(title)
                    }
                    TooManyAlertStringType.CONTENT -> {
                        val content = context.getString(R.string.too_many_onboarding_home_too_many_content)
                        val highlight = context.getString(R.string.too_many_onboarding_home_too_many_content_red)
                        // Only the separately loaded highlight text is coloured, using the colour
                        // int resolved from R.color.shopping_red.
                        content.applyColor(
                            highlight,
                            getColorCompat(
                                context,
                                R.color.shopping_red
                            )
                        )
                    }
                    else -> ""
                }
            }
            TooManyAlertStep.STEP_2_MENU -> {
                when (stringType) {
                    TooManyAlertStringType.CONTENT -> {
                        val content = context.getString(R.string.too_many_onboarding_menu_choose_camera_content)
                        val highlight = context.getString(R.string.too_many_onboarding_menu_choose_camera_content_red)
                        content.applyColor(
                            highlight,
                            getColorCompat(
                                context,
                                R.color.shopping_red
                            )
                        )
                    }
                    else -> ""
                }
            }
            TooManyAlertStep.STEP_3_DEVICE_SET -> {
                when (stringType) {
                    TooManyAlertStringType.CONTENT -> {
                        val content = context.getString(R.string.too_many_onboarding_set_smart_alert_content)
                        val highlight = context.getString(R.string.too_many_onboarding_set_smart_alert_content_red)
                        content.applyColor(
                            highlight,
                            getColorCompat(
                                context,
                                R.color.shopping_red
                            )
                        )
                    }
                    else -> ""
                }
            }
            TooManyAlertStep.STEP_4_SA_SET -> {
                when (stringType) {
                    TooManyAlertStringType.CONTENT -> {
                        val content = context.getString(R.string.too_many_onboarding_sa_switch_content)
                        val highlight = context.getString(R.string.too_many_onboarding_sa_switch_content_red)
                        content.applyColor(
                            highlight,
                            getColorCompat(
                                context,
                                R.color.shopping_red
                            )
                        )
                    }
                    TooManyAlertStringType.BUTTON -> context.getString(R.string.g_got_it)
                    else -> ""
                }
            }
            else -> ""
        }
    }

    override fun onShown() {
        // The flag value 10004 is passed through as it stands.
        preference.setSaOnboardingPart2Showed(10004)
        EventLogManager.logEvent("SA Tutorial Completed")
        deepLinkManager.setBrazeSessionActive(false)
        // Marks the flow as DISMISS in the shared deep-link state without changing this object's
        // own step field.
        deepLinkManager.tooManyAlertStep = DISMISS
        // postValue is used, so this can be called off the main thread, and observers see the
        // change later.
        deepLinkManager.loading.postValue(true)
    }

    override fun onHidden() {
        // Passing STEP_0_INIT forces the first branch, so the step becomes STEP_1_HOME whatever it
        // was before, and no deep link is opened.
        onStepDone(STEP_0_INIT)
        EventLogManager.logEvent("SA Tutorial Started")
        EventLogManager.markEventTimestamp("SA Tutorial Clicked")
        EventLogManager.markEventTimestamp("SA Tutorial Completed")
    }

    override fun onStepDone(step: TooManyAlertStep?, deviceIndex: Int?): TooManyAlertStep {
        Logger.debug("${actionLabel()} onStepDone() $step ${nextStep2()}")

        // A null step means "advance from wherever the flow is now".
        when (step ?: nextStep2()) {
            STEP_0_INIT -> {
                showStep(STEP_1_HOME)
            }
            STEP_1_HOME -> {
                trackTutorialClick("Menu", true)
                showStep(STEP_2_MENU)
                deepLinkManager.tooManyAlertStep = nextStep2()
                deepLinkManager.checkIntentUri2(Uri.parse("elvoro://?page=menu"))
            }
            STEP_2_MENU -> {
                trackTutorialClick("First Device", true)
                showStep(STEP_3_DEVICE_SET)
                deepLinkManager.tooManyAlertStep = nextStep2()
                deepLinkManager.checkIntentUri2(Uri.parse("elvoro://?page=elvoroSetting&index=$deviceIndex"))
            }
            STEP_3_DEVICE_SET -> {
                trackTutorialClick("Smart Alerts", false)
                showStep(STEP_4_SA_SET)
                deepLinkManager.tooManyAlertStep = nextStep2()
                deepLinkManager.checkIntentUri2(Uri.parse("elvoro://?page=soldeNorSetting&index=$deviceIndex"))
            }
            // Closing the tutorial opens no deep link; only the shared step is updated.
            STEP_4_SA_SET -> {
                showStep(DISMISS)
                deepLinkManager.tooManyAlertStep = nextStep2()
            }
            // Further calls after DISMISS leave the step unchanged and keep returning DISMISS.
            DISMISS -> {
                /* Do nothing */
            }
        }

        // Returns the step after the move, which callers publish to the dialog.
        return nextStep2()
    }

    /**
     * Despite its name, this returns a drawable resource id: the hint image for the home and final
     * steps, and null for the others.
     */
    override fun deviceIndex(): Int? {
        return when (nextStep2()) {
            TooManyAlertStep.STEP_1_HOME -> R.drawable.img_onboarding_hint_sunny
            TooManyAlertStep.STEP_2_MENU -> null
            TooManyAlertStep.STEP_3_DEVICE_SET -> null
            TooManyAlertStep.STEP_4_SA_SET -> R.drawable.img_onboarding_hint_sunny
            TooManyAlertStep.DISMISS -> null
            else -> null
        }
    }

    /**
     * Only updates the local field; callers must copy it into deepLinkManager themselves when the
     * shared state has to follow.
     */
    override fun showStep(step: TooManyAlertStep) {
        this.step = step
    }
}
