/*
 * Turns self-service page actions into navigation callbacks, navigation state on the deep-link
 * manager, stored preference flags, pager scrolls and analytics events. Configured view actions
 * are first reduced by mapViewActions to one PageAction each, then run in list order by
 * executeSelfServiceActions, which reports UI changes through uiActionCallback. The
 * trial-activation path runs in a coroutine: it awaits a feature-set request, updates onboarding
 * state and picks the next page from the license status read before the request. Template values
 * in tracking events are substituted from a replace map and turned into integers when they parse
 * as such.
 */
package com.ixvonor.elvoro.util

import android.net.Uri
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroAccountManager.UserLicenseStatus
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.WebQueryUtmHelper
import com.ixvonor.elvoro.data.data_object.SelfServiceTrackingEvent
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.data.data_object.SelfServiceViewAction
import com.ixvonor.elvoro.device.DeviceManager
import eventlog.EventLogManager
import org.koin.java.KoinJavaComponent
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.media.FileManager
import logging.Logger
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService

/**
 * isPartOfView is true when the page is shown inside another view; in that case setPopupVisibility
 * does nothing. configName names the config for logging and export, and unitView is the config
 * that exportAppSsConfig2 serialises.
 */
class SelfServiceUiHelper(
	private val isPartOfView: Boolean,
	private val configName: String,
	private val unitView: SelfServiceUnitView,
	private val uiActionCallback: (SsPageAction) -> Unit,
) : IElvoroAccount {
	/**
	 * These dependencies are resolved from Koin lazily, on first access, so building the helper
	 * does not resolve them.
	 */
	val viewModel: DeepLinkManager by KoinJavaComponent.inject(DeepLinkManager::class.java)
	val accountManager: ElvoroAccountManager by KoinJavaComponent.inject(ElvoroAccountManager::class.java)
	val deviceManager: DeviceManager by KoinJavaComponent.inject(DeviceManager::class.java)
	val settingsRepository: PreferenceHelper by KoinJavaComponent.inject(PreferenceHelper::class.java)
	private val onboardingManager: OnboardingManager by KoinJavaComponent.inject(OnboardingManager::class.java)
	private val subscriptionRepository: ElvoroApiService by KoinJavaComponent.inject(ElvoroApiService::class.java)
	private val configExporter: FileManager by KoinJavaComponent.inject(FileManager::class.java)
	
	/**
	 * The debug event is sent every time a helper is constructed, keyed by configName.
	 */
	init {
		Logger.info("$TAG init(), configName: $configName, isPartOfView: $isPartOfView")
		EventLogManager.logEventWithOneProperty("RD_Debug APP-SS Content Show", "RD_Debug APP-SS Key", configName)
	}
	
	// ========================== Actions ==========================
	private suspend fun activateTrialLicense(
		currentLicenseStatus: UserLicenseStatus,
		coroutineScope: CoroutineScope
	) {
		// The loading animation is turned on here and off again at the end, after whichever
		// response branch has run.
		uiActionCallback(SsPageAction.LoadingAnimation(true))
		
		// The request is sent with the popup UTM medium. Awaiting it suspends the caller's
		// coroutine until the response arrives.
		val apiResponse: IElvoroAccount.ApiResponse = getFeatureSetAsync(
			subscriptionRepository,
			coroutineScope,
			accountManager,
			settingsRepository,
			deviceManager,
			WebQueryUtmHelper.UtmMedium.POPUP.value
		).await()
		
		// Failure and Success are handled directly. Any other ApiResponse subtype is passed on
		// through accountEvents with a trial-activation deep-link state, so the home page can deal
		// with it.
		when (apiResponse) {
			is IElvoroAccount.ApiResponse.Failure -> {
				Logger.debug("$TAG getFeatureSetAsync failed!")
				uiActionCallback(SsPageAction.ToHomePage)
			}
			
			is IElvoroAccount.ApiResponse.Success -> {
				// Users who were before trial get the trial-onboarding state. Every other status
				// clears both onboarding flags.
				when {
					accountManager.isBeforeTrial(currentLicenseStatus) -> {
						onboardingManager.updateTrialOnboardingState(true)
					}
					else -> {
						onboardingManager.updateOnboardingState(false, false)
					}
				}
				
				// Check trial result & navigate to next page
				Logger.info("$TAG license before activate: $currentLicenseStatus")
				// The branch uses the status captured before activation, not a fresh one. For
				// example, a user whose trial had expired goes to the expired-trial success page,
				// while a before-trial user goes straight home.
				when {
					accountManager.isBeforeTrial(currentLicenseStatus) -> {
						uiActionCallback(SsPageAction.ToHomePage)
					}
					accountManager.isTrialExpired(currentLicenseStatus) -> {
						uiActionCallback(SsPageAction.GoToNextPage("sub6324_md_trial_activate_success_expired"))
					}
					accountManager.isSubscriptionExpired(currentLicenseStatus) -> {
						uiActionCallback(SsPageAction.GoToNextPage("sub6324_md_sub_expired_activate_success_config"))
					}
					else -> {
						uiActionCallback(SsPageAction.ToHomePage)
					}
				}
			}
			
			else -> {
				viewModel.accountEvents.postValue(apiResponse)
				viewModel.deepLinkState = DeepLinkManager.DeepLinkAction.ActionTrialActivation
				uiActionCallback(SsPageAction.ToHomePage)
			}
		}
		
		uiActionCallback(SsPageAction.LoadingAnimation(false))
	}
	
	/**
	 * When the page is embedded in a view, the toolbar belongs to the host, so no visibility event
	 * is sent.
	 */
	fun setPopupVisibility(haveToShow: Boolean) {
		if (isPartOfView) return
		viewModel.navigationEvents.value = DeepLinkManager.DeepLinkEvent.SetToolbarVisibility(haveToShow)
	}
	
	/**
	 * Actions run one after another in list order, and each may fire its own callback, so a list
	 * can trigger several navigations. Actions that launch coroutines, such as trial activation
	 * and the swipes, are silently skipped when coroutineScope is null. The swipes also do nothing
	 * when pagerState is null.
	 */
	fun executeSelfServiceActions(
		actions: List<PageAction>,
		coroutineScope: CoroutineScope? = null,
		pagerState: PagerState? = null
	) {
		for (action in actions) {
			when (action) {
				is PageAction.ClosePage -> {
					Logger.info("$TAG ClosePage, isBackHome: ${action.isBackHome}, isPartView: ${isPartOfView}")
					// isBackHome chooses between returning to the home page and closing only this
					// self-service page.
					uiActionCallback(
						if (action.isBackHome) SsPageAction.ToHomePage
						else SsPageAction.CloseSSPage
					)
				}
				is PageAction.NextPage -> {
					Logger.info("$TAG NextPage, pageName: ${action.pageName}")
					uiActionCallback(SsPageAction.GoToNextPage(pageName = action.pageName))
				}
				is PageAction.InAppWebPage -> {
					Logger.info("$TAG InAppWebPage, url: ${action.url}")
					uiActionCallback(SsPageAction.GoToInAppWebPage(url = action.url))
				}
				is PageAction.DeeplinkPage -> {
					Logger.info("$TAG Deeplink, deeplink: ${action.deeplink}")
					// The deeplink string is parsed and handed to the deep-link manager, which
					// decides where to navigate; no callback is sent from here.
					val uri = Uri.parse(action.deeplink)
					viewModel.checkIntentUri2(uri)
				}
				is PageAction.SendTrackingEvent -> {
					Logger.info("$TAG SendTrackingEvent, trackingEvent: ${action.trackingEvent.eventNameValue}")
					sendTrackingEvent(action.trackingEvent, action.replaceMap)
				}
				is PageAction.SetEventTrackingTimeKey -> {
					Logger.info("$TAG SetEventTrackingTimeKey, keys: ${action.keys}")
					action.keys.forEach { EventLogManager.markEventTimestamp(it) }
				}
				is PageAction.RecordPageActionLocal -> {
					Logger.info("$TAG RecordPageActionLocal, key: ${action.key}")
					// The key is stored as true and never cleared here, which marks the action as
					// having happened on this device.
					settingsRepository.putBoolean(action.key, true)
				}
				is PageAction.CustomPage -> {
					// Custom names are compared in turn. A name that matches none of them is
					// ignored without logging.
					if (action.name == CustomAction.SHOW_SA_POPUP.action) {
						Logger.info("$TAG Custom, name: ${action.name}")
						// This branch fakes a before-trial success on accountEvents, so the home
						// page acts as if trial activation had been requested.
						onboardingManager.updateOnboardingState(false, true)
						viewModel.deepLinkState = DeepLinkManager.DeepLinkAction.ActionTrialActivation
						viewModel.accountEvents.postValue(
							IElvoroAccount.ApiResponse.Success(
								UserLicenseStatus.BEFORE_TRIAL
							)
						)
						uiActionCallback(SsPageAction.ToHomePage)
					} else if (action.name == CustomAction.GO_TO_MENU_PAGE.action) {
						Logger.info("$TAG Custom, name: ${action.name}")
						viewModel.deepLinkState = DeepLinkManager.DeepLinkAction.PageMenu
						uiActionCallback(SsPageAction.ToHomePage)
					} else if (action.name == CustomAction.GO_TO_NANNY_PAGE_PAGE.action) {
						Logger.info("$TAG Custom, name: ${action.name}")
						viewModel.deepLinkState = DeepLinkManager.DeepLinkAction.PageFnLanding
						uiActionCallback(SsPageAction.ToHomePage)
					} else if (action.name == CustomAction.ACTIVATE_MD_TRIAL.action) {
						Logger.info("$TAG Custom, name: ${action.name}")
						// The license status is read inside the coroutine and passed to
						// activateTrialLicense, which suspends on the network call.
						coroutineScope?.launch {
							val status = accountManager.getUserLicenseStatus()
							activateTrialLicense(status, this)
						}
					} else if (action.name == CustomAction.SET_SA_POP_SEEN.action) {
						Logger.info("$TAG Custom, name: ${action.name}")
						settingsRepository.setSaPopupSeen(10001)
					}
				}
				is PageAction.SwipeToNextPage -> {
					Logger.info("$TAG SwipeToNextPage")
					coroutineScope?.launch {
						pagerState?.let {
							// The target page is computed from currentPage at the moment the
							// coroutine runs, not when the action was queued.
							it.animateScrollToPage(it.currentPage + 1)
						}
					}
				}
				is PageAction.SwipeToPreviousPage -> {
					Logger.info("$TAG SwipeToPreviousPage")
					coroutineScope?.launch {
						pagerState?.let {
							it.animateScrollToPage(it.currentPage - 1)
						}
					}
				}
				is PageAction.UnknownAction -> {
					Logger.debug("$TAG UnKnownAction")
				}
			}
		}
	}
	
	/**
	 * The config is only written and logged; a null uri means the export failed, and nothing is
	 * reported to the caller.
	 */
	fun exportAppSsConfig2() {
		Logger.debug("$TAG exportAppSsConfig(), fileName: $configName, unitView: $unitView")
		val jsonConfig = ElvoroRemoteConfigManager.convertUnitViewToJsonConfig(unitView)
		val uri: Uri? = configExporter.exportAppSsConfig3(fileName = configName, jsonConfig)
		if (uri == null) {
			Logger.debug("$TAG export config failed")
		} else {
			Logger.verbose("$TAG export config success, uri: $uri")
		}
	}
	
	// ========================== Replace Template Values ==========================
	private fun replaceTemplateValue(value: Any?, replaceMap: HashMap<String, String>): Any? {
		if (value !is String) return value
		var result: String = value
		replaceMap.forEach { (key, replacement) ->
			if (result.contains(key)) {
				result = result.replace(key, replacement)
			}
		}
		// Try to parse the result as an Integer
		return result.toIntOrNull() ?: result
	}
	
	// Helper function to generate and send an event
	private fun sendTrackingEvent(
		trackingEvent: SelfServiceTrackingEvent?,
		replaceMap: HashMap<String, String> = HashMap()
	) {
		// Events with a null or empty name are dropped without a log.
		if (trackingEvent?.eventNameValue?.isNotEmpty() == true) {
			val eventPropertiesWithConvertedValues =
				trackingEvent.eventPropertiesValue.mapValues { (_, value) ->
					replaceTemplateValue(value, replaceMap)
				}
			
			// The converted values are copied into a HashMap with nullable values, the map type
			// sendEvent receives.
			val properties = HashMap<String, Any?>().apply {
				eventPropertiesWithConvertedValues.forEach { (key, value) ->
					put(key, value)
				}
			}
			// timerKeyValue is passed as the timestamp key, which pairs with the keys marked
			// earlier by SetEventTrackingTimeKey.
			EventLogManager.sendEvent(
				eventName = trackingEvent.eventNameValue,
				map = properties,
				specificTimeStampKey = trackingEvent.timerKeyValue
			)
		}
	}
	
	/**
	 * Each view action becomes exactly one PageAction, so the output has the same size and order
	 * as the input. Fields are checked in a fixed priority and the first one set wins. For
	 * example, an action with both nextPage and trackingClickEvent yields only NextPage. An action
	 * with no field set becomes UnknownAction.
	 */
	fun mapViewActions(viewActions: List<SelfServiceViewAction>): List<PageAction> {
		val actions = mutableListOf<PageAction>()
		viewActions.forEach { action ->
			when {
				action.action.isNotEmpty() -> actions.add(PageAction.CustomPage(action.action))
				action.backHome != null -> actions.add(PageAction.ClosePage(true))
				action.closePage != null -> actions.add(PageAction.ClosePage(false))
				action.deeplink.isNotEmpty() -> actions.add(PageAction.DeeplinkPage(action.deeplink))
				action.inAppUrl.isNotEmpty() -> actions.add(PageAction.InAppWebPage(action.inAppUrl))
				action.nextPage.isNotEmpty() -> actions.add(PageAction.NextPage(action.nextPage))
				action.swipeToNextPage != null -> actions.add(PageAction.SwipeToNextPage)
				action.swipeToPreviousPage != null -> actions.add(PageAction.SwipeToPreviousPage)
				action.trackingClickEvent != null -> actions.add(
					PageAction.SendTrackingEvent(
						trackingEvent = action.trackingClickEvent
					)
				)
				action.timerKey.isNotEmpty() -> actions.add(PageAction.SetEventTrackingTimeKey(action.timerKey))
				action.recordPageSeenKey.isNotEmpty() -> actions.add(
					PageAction.RecordPageActionLocal(action.recordPageSeenKey))
				else -> actions.add(PageAction.UnknownAction)
			}
		}
		
		return actions
	}
	
	companion object {
		/**
		 * The tag prefixes every log line written by this helper.
		 */
		const val TAG = "SelfServiceActionHelper"
	}
}
