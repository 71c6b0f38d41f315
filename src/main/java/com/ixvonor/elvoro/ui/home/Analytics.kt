/*
 * Supplies static callback helpers for the home screen's bubbles. Each bubble kind gets label,
 * model and action functions that either ignore their input or hand a fixed plan name to a
 * caller's callback; model helpers also pass a URL fetched at call time. The @Composable rebuild
 * functions take an Analytics instance and forward their own arguments, in the same order, to the
 * matching bubble on it. URLs come from ElvoroConfigManager for "Elvoro 360" and "Elvoro Mini",
 * and from MainActivityViewModel for "Intro" and "Regular". Besides the stability constant,
 * nothing is stored, so helpers can be called in any order.
 */
package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.MainActivityViewModel

/**
 * Analytics declares no fields or instance members of its own here; the bubble composables the
 * rebuild helpers call are resolved on its instances, and it can be used wherever a HomeOverlays
 * is expected.
 */
class Analytics : HomeOverlays {

  // The "NoOp" handlers ignore their input; the "Label", "Model" and "Action" handlers report a
  // plan name to the given callback; the "rebuild" functions re-run a bubble with its arguments.
  companion object {

    /**
     * A const val is inlined into Kotlin callers at compile time, so changing it takes effect only
     * once those callers are recompiled.
     */
    const val stability = 0

    /**
     * Fits the (String) -> Unit shape of an onAction parameter, so it can be passed as a function
     * reference when a bubble must be shown without reacting to its plan name.
     */
    @JvmStatic fun expiringBubbleNoOpAction(it: String) {
    }

    @JvmStatic @Composable fun rebuildFourDayBubble(analytics: Analytics, context: Context, onLabel: (String) -> Unit,
        onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.fourDayBubble(context, onLabel, onModel, onAction)
    }

    @JvmStatic fun showBubbleNoOpLabel(it: String) {
    }

    /**
     * The callback runs exactly once and synchronously, before this function returns, so any state
     * it sets is visible to the caller right afterwards.
     */
    @JvmStatic fun expiringBubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Elvoro 360")
    }

    /**
     * Fits the (String, String) -> Unit shape that the Model helpers call with a plan name first
     * and a URL second; both arguments are dropped.
     */
    @JvmStatic fun showBubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun expiringBubbleModel(onModel: (String, String) -> Unit) {
      // The URL is read from ElvoroConfigManager on every call rather than captured once, so each
      // report carries whatever the config holds at that moment. The name matches the one passed
      // by expiringBubbleLabel and expiringBubbleAction.
      onModel.invoke("Elvoro 360", ElvoroConfigManager.getNannyBundleUrl())
    }

    @JvmStatic fun redPriceBubbleNoOpLabel(it: String) {
    }

    @JvmStatic fun showBubbleNoOpAction(it: String) {
    }

    /**
     * Passes the same name as expiringBubbleLabel, so label and action reports for this bubble can
     * be matched by name.
     */
    @JvmStatic fun expiringBubbleAction(onAction: (String) -> Unit) {
      onAction.invoke("Elvoro 360")
    }

    @JvmStatic fun redPriceBubbleNoOpModel(e: String, u: String) {
    }

    /**
     * value is nullable and is handed on as is; how a null value or isEndOfTime is shown is up to
     * ShowBubble.
     */
    @JvmStatic @Composable fun rebuildShowBubble(analytics: Analytics, dayForBubble:
        HomeViewModel.TimeLeftDayForBubble, value: Float?, isEndOfTime: Boolean, onLabel: (String) -> Unit,
        onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.ShowBubble(dayForBubble, value, isEndOfTime, onLabel, onModel,
          onAction)
    }

    /**
     * The Context is forwarded untouched and not kept, so no reference to it outlives the call.
     */
    @JvmStatic @Composable fun rebuildExpiringBubble(analytics: Analytics, context: Context, onLabel: (String) -> Unit,
        onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.ExpiringBubble(context, onLabel, onModel, onAction)
    }

    @JvmStatic fun redPriceBubbleNoOpAction(it: String) {
    }

    /**
     * "Intro" is also the name reported by the renderPriceBubble, introBubble, build29DayBubble
     * and trialBubble29d label helpers.
     */
    @JvmStatic fun redPriceBubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Intro")
    }

    @JvmStatic fun dayBubbleNoOpLabel(it: String) {
    }

    @JvmStatic fun lastSevenDaysBubbleNoOpLabel(it: String) {
    }

    /**
     * getIntroUrl is read on each call. renderPriceBubbleModel, introBubbleModel and
     * build29DayBubbleModel produce the same pair, so all four stay consistent only while they
     * share this source.
     */
    @JvmStatic fun redPriceBubbleModel(onModel: (String, String) -> Unit) {
      onModel.invoke("Intro", MainActivityViewModel.getIntroUrl())
    }

    @JvmStatic fun dayBubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun lastSevenDaysBubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun redPriceBubbleAction(onAction: (String) -> Unit) {
      onAction.invoke("Intro")
    }

    @JvmStatic fun dayBubbleNoOpAction(it: String) {
    }

    @JvmStatic fun lastSevenDaysBubbleNoOpAction(it: String) {
    }

    /**
     * Argument order is context, value, then the three callbacks; callers that switch between
     * rebuild helpers must note that orders differ.
     */
    @JvmStatic @Composable fun rebuildRedPriceBubble(analytics: Analytics, context: Context, value: Float?,
        onLabel: (String) -> Unit, onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.RedPriceBubble(context, value, onLabel, onModel, onAction)
    }

    /**
     * Has the same parameters as rebuildShowBubble and rebuildRenderBubble but targets DayBubble,
     * so picking the wrong helper type-checks yet draws another bubble.
     */
    @JvmStatic @Composable fun rebuildDayBubble(analytics: Analytics, dayForBubble:
        HomeViewModel.TimeLeftDayForBubble, value: Float?, isEndOfTime: Boolean, onLabel: (String) -> Unit,
        onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.DayBubble(dayForBubble, value, isEndOfTime, onLabel,
          onModel, onAction)
    }

    /**
     * "Regular" appears only in the three lastSevenDaysBubble helpers; every other named plan here
     * is "Intro", "Elvoro 360" or "Elvoro Mini".
     */
    @JvmStatic fun lastSevenDaysBubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Regular")
    }

    /**
     * The regular URL is fetched through MainActivityViewModel on each call, the same way as the
     * intro URL.
     */
    @JvmStatic fun lastSevenDaysBubbleModel(onModel: (String, String) -> Unit) {
      onModel.invoke("Regular", MainActivityViewModel.getRegularUrl())
    }

    @JvmStatic fun joyBubbleNoOpLabel(it: String) {
    }

    @JvmStatic fun renderBubbleNoOpLabel(it: String) {
    }

    @JvmStatic fun lastSevenDaysBubbleAction(onAction: (String) -> Unit) {
      onAction.invoke("Regular")
    }

    @JvmStatic fun joyBubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun renderBubbleNoOpModel(e: String, u: String) {
    }

    /**
     * Unlike most rebuild helpers, this one takes both a Context and a dayForBubble but no value,
     * and forwards them in that order.
     */
    @JvmStatic @Composable fun rebuildLastSevenDaysBubble(analytics: Analytics, context: Context, dayForBubble:
        HomeViewModel.TimeLeftDayForBubble, onLabel: (String) -> Unit, onModel: (String, String) ->
        Unit, onAction: (String) -> Unit) {
      analytics.lastSevenDaysBubble(context, dayForBubble, onLabel, onModel,
          onAction)
    }

    @JvmStatic fun joyBubbleNoOpAction(it: String) {
    }

    @JvmStatic fun renderBubbleNoOpAction(it: String) {
    }

    @JvmStatic fun joyBubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Elvoro Mini")
    }

    /**
     * Calls renderBubble, whose name starts in lower case unlike ShowBubble and DayBubble; the
     * parameters and their forwarding are the same.
     */
    @JvmStatic @Composable fun rebuildRenderBubble(analytics: Analytics, dayForBubble:
        HomeViewModel.TimeLeftDayForBubble, value: Float?, isEndOfTime: Boolean, onLabel: (String) -> Unit,
        onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.renderBubble(dayForBubble, value, isEndOfTime, onLabel,
          onModel, onAction)
    }

    @JvmStatic fun renderPriceBubbleNoOpLabel(it: String) {
    }

    @JvmStatic fun joyBubbleModel(onModel: (String, String) -> Unit) {
      // joyBubbleModel, joyBubble25dModel and d6BubbleModel all report "Elvoro Mini" with the plan
      // URL. Changing the name or the URL source here alone would make these three bubbles report
      // differently.
      onModel.invoke("Elvoro Mini", ElvoroConfigManager.getPlanUrl())
    }

    @JvmStatic fun renderPriceBubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun joyBubbleAction(onAction: (String) -> Unit) {
      onAction.invoke("Elvoro Mini")
    }

    /**
     * Takes no callbacks or data; the preview composables are called with no arguments, so this
     * helper supplies nothing to their content.
     */
    @JvmStatic @Composable fun rebuildPreviewDayBubbles(analytics: Analytics) {
      analytics.PreviewDayBubbles()
    }

    @JvmStatic fun renderPriceBubbleNoOpAction(it: String) {
    }

    @JvmStatic @Composable fun rebuildJoyBubble(analytics: Analytics, context: Context, onLabel: (String) -> Unit,
        onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.JoyBubble(context, onLabel, onModel, onAction)
    }

    /**
     * Reports "Intro", matching renderPriceBubbleModel and renderPriceBubbleAction.
     */
    @JvmStatic fun renderPriceBubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Intro")
    }

    @JvmStatic @Composable fun rebuildPreviewMixedBubbles(analytics: Analytics) {
      analytics.PreviewMixedBubbles()
    }

    @JvmStatic fun renderPriceBubbleModel(onModel: (String, String) -> Unit) {
      onModel.invoke("Intro", MainActivityViewModel.getIntroUrl())
    }

    @JvmStatic fun joyBubble25dNoOpLabel(it: String) {
    }

    @JvmStatic fun renderPriceBubbleAction(onAction: (String) -> Unit) {
      onAction.invoke("Intro")
    }

    @JvmStatic fun joyBubble25dNoOpModel(e: String, u: String) {
    }

    /**
     * Like the other preview-style helpers, this only triggers the composable on the given
     * instance.
     */
    @JvmStatic @Composable fun rebuildTimeLeftBubbles(analytics: Analytics) {
      analytics.TimeLeftBubbles()
    }

    @JvmStatic @Composable fun rebuildRenderPriceBubble(analytics: Analytics, context: Context, dayForBubble:
        HomeViewModel.TimeLeftDayForBubble, value: Float?, onLabel: (String) -> Unit, onModel: (String,
        String) -> Unit, onAction: (String) -> Unit) {
      analytics.renderPriceBubble(context, dayForBubble, value, onLabel,
          onModel, onAction)
    }

    @JvmStatic fun joyBubble25dNoOpAction(it: String) {
    }

    /**
     * The 25d variant reports the same name as joyBubbleLabel, so reports cannot tell the two
     * bubbles apart by name.
     */
    @JvmStatic fun joyBubble25dLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Elvoro Mini")
    }

    @JvmStatic @Composable fun rebuildTrialExpiringBubbles(analytics: Analytics) {
      analytics.TrialExpiringBubbles()
    }

    /**
     * Reports "Intro"; the only other trialBubble29d member here is the rebuild helper.
     */
    @JvmStatic fun trialBubble29dLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Intro")
    }

    @JvmStatic fun joyBubble25dModel(onModel: (String, String) -> Unit) {
      onModel.invoke("Elvoro Mini", ElvoroConfigManager.getPlanUrl())
    }

    /**
     * Forwards context, value and the callbacks unchanged to TrialBubble29d.
     */
    @JvmStatic @Composable fun rebuildTrialBubble29d(analytics: Analytics, context: Context, value: Float?,
        onLabel: (String) -> Unit, onModel: (String, String) -> Unit,
        onAction: (String) -> Unit) {
      analytics.TrialBubble29d(context, value, onLabel, onModel, onAction)
    }

    @JvmStatic fun joyBubble25dAction(onAction: (String) -> Unit) {
      onAction.invoke("Elvoro Mini")
    }

    @JvmStatic @Composable fun rebuildPreviewTrialBubbles(analytics: Analytics) {
      analytics.PreviewTrialBubbles()
    }

    @JvmStatic fun introBubbleNoOpLabel(it: String) {
    }

    /**
     * Forwards to joyBubble25d with the same parameter list as rebuildJoyBubble.
     */
    @JvmStatic @Composable fun rebuildJoyBubble25d(analytics: Analytics, context: Context, onLabel: (String) -> Unit,
        onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.joyBubble25d(context, onLabel, onModel, onAction)
    }

    @JvmStatic fun introBubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun build29DayBubbleNoOpLabel(it: String) {
    }

    @JvmStatic fun introBubbleNoOpAction(it: String) {
    }

    @JvmStatic fun d6BubbleNoOpLabel(it: String) {
    }

    @JvmStatic fun build29DayBubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun introBubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Intro")
    }

    @JvmStatic fun d6BubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun build29DayBubbleNoOpAction(it: String) {
    }

    @JvmStatic fun introBubbleModel(onModel: (String, String) -> Unit) {
      onModel.invoke("Intro", MainActivityViewModel.getIntroUrl())
    }

    @JvmStatic fun d6BubbleNoOpAction(it: String) {
    }

    @JvmStatic fun build29DayBubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Intro")
    }

    /**
     * "Elvoro Mini" matches the joy bubbles, so d6 clicks are reported under the same plan name.
     */
    @JvmStatic fun d6BubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Elvoro Mini")
    }

    @JvmStatic fun build29DayBubbleModel(onModel: (String, String) -> Unit) {
      onModel.invoke("Intro", MainActivityViewModel.getIntroUrl())
    }

    @JvmStatic fun miniBubbleNoOpLabel(it: String) {
    }

    /**
     * Uses getPlanUrl like both joy model helpers, so a change to the plan URL in the config
     * reaches all three.
     */
    @JvmStatic fun d6BubbleModel(onModel: (String, String) -> Unit) {
      onModel.invoke("Elvoro Mini", ElvoroConfigManager.getPlanUrl())
    }

    @JvmStatic fun build29DayBubbleAction(onAction: (String) -> Unit) {
      onAction.invoke("Intro")
    }

    @JvmStatic fun miniBubbleNoOpModel(e: String, u: String) {
    }

    @JvmStatic fun d6BubbleAction(onAction: (String) -> Unit) {
      onAction.invoke("Elvoro Mini")
    }

    /**
     * Same parameter list and order as rebuildRedPriceBubble and rebuildTrialBubble29d.
     */
    @JvmStatic @Composable fun rebuildBuild29DayBubble(analytics: Analytics, context: Context, value: Float?,
        onLabel: (String) -> Unit, onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.Build29DayBubble(context, value, onLabel, onModel, onAction)
    }

    @JvmStatic fun miniBubbleNoOpAction(it: String) {
    }

    /**
     * Forwards to d6Bubble on the instance with context and the three callbacks.
     */
    @JvmStatic @Composable fun rebuildD6Bubble(analytics: Analytics, context: Context, onLabel: (String) -> Unit,
        onModel: (String, String) -> Unit, onAction: (String) -> Unit) {
      analytics.d6Bubble(context, onLabel, onModel, onAction)
    }

    /**
     * miniBubble has this label helper plus NoOp label, model and action helpers, but no model or
     * action helper that reports a name.
     */
    @JvmStatic fun miniBubbleLabel(onLabel: (String) -> Unit) {
      onLabel.invoke("Elvoro Mini")
    }
  }
}
