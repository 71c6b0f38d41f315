/*
 * Maps the current license state (a ToolbarMarker) plus the subscriber and trial flags to one
 * MenuUiState and emits it through the menu view model's uiStateFlow. Each call runs a when over
 * the state's runtime type, then a nested check on isSubscriber and, for some types, canStartTrial
 * or the license's own isEnabled flag. Each branch fills the title, descriptions, call-to-action
 * text and a MenuActionType from string resources and the view model. The menu icon is then set
 * from PetTypeHelper's multi-nanny state, and only after that is the state emitted, so collectors
 * receive a fully filled object.
 */
package com.ixvonor.elvoro.ui.menu

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixvonor.elvoro.AlternateLicenseState
import com.ixvonor.elvoro.DefaultLicenseState
import com.ixvonor.elvoro.ExpiredTrialState
import com.ixvonor.elvoro.ExtendedLicenseState
import com.ixvonor.elvoro.LicenseState
import com.ixvonor.elvoro.MainActivityViewModel
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.V5LicenseStateA
import com.ixvonor.elvoro.V5LicenseStateB
import com.ixvonor.elvoro.ui.menu.MenuViewModel.MenuUiState
import com.ixvonor.elvoro.util.PetTypeHelper
import com.ixvonor.elvoro.util.PetTypeHelper.MultiNannyState
import app.media.I18NUtil
import app.elvoro.di.ToolbarMarker
import app.util.applyBold
import app.util.applyColor

/**
 * All inputs are fixed at construction; invoke reads them together with the view model's
 * accountManager, MainActivityViewModel.accountUrl and the flow at call time.
 */
class UpdateMenuUiStatusCoroutine(
    private val state: ToolbarMarker,
    private val isSubscriber: Boolean,
    private val context: Context,
    private val menuViewModel: MenuViewModel,
    private val canStartTrial: Boolean,
) {

    /**
     * Marked suspend because uiStateFlow.emit is a suspending call.
     */
    suspend operator fun invoke() {
        // Branches are tried top to bottom and the first type match wins, so a state that is a
        // LicenseState lands in the first branch even if it also matches a later type. Any
        // unlisted ToolbarMarker falls to else and gets an all-default MenuUiState.
        val menuUIState = when (state) {
            is LicenseState -> MenuUiState(
                showYearPrice = false
            )

            is V5LicenseStateA -> {
                // Subscriber branch: the status text is passed to applyColor with
                // R.color.shopping_red along with itself, and the button routes to Subscribe.
                if (isSubscriber) {
                    MenuUiState(
                    title = context.getString(R.string.fdn_license_type_subscription),
                    planDescription = context.getString(R.string.menu_faas_not_activate_status).applyColor(
                        context.getString(R.string.menu_faas_not_activate_status),
                        context.getColor(R.color.shopping_red)
                    ),
                    planInteractiveDescription = context.getString(R.string.menu_faas_not_activate_hint),
                    actionText = context.getString(R.string.menu_faas_not_activate_cta_text),
                    actionType = MenuViewModel.MenuActionType.Subscribe
                )
                } else {
                    // The action text formats trialExtendDays into the resource's placeholder, so
                    // a value of 14 is substituted there. applyBold receives a separate resource
                    // as the part to emphasise.
                    MenuUiState(
                    title = context.getString(R.string.fdn_license_type_before_trial),
                    planInteractiveDescription = context.getString(R.string.fdn_license_content_before_trail).applyBold(
                        context.getString(R.string.fdn_license_content_before_trail_bold)
                    ),
                    actionText = context.getString(
                        R.string.fdn_license_action_start_trail,
                        menuViewModel.accountManager.trialExtendDays
                    ),
                    actionType = MenuViewModel.MenuActionType.StartTrial
                )
                }
            }

            is V5LicenseStateB -> {
                // The is check smart-casts state, which is what lets these branches read endTime.
                // Subscribers are sent to Subscribe and non-subscribers to LearnMore.
                if (isSubscriber) {
                    // Both V5LicenseStateB branches build the same expiry line. endTime is
                    // multiplied by 1000 before formatting, so 60 becomes 60000. String.replace
                    // swaps every {{date}} occurrence and leaves the text unchanged if the
                    // resource has none.
                    MenuUiState(
                    title = context.getString(R.string.fdn_license_type_before_trial),
                    planDescription = context.getString(R.string.fdn_license_state_expired_format)
                        .replace(
                            "{{date}}",
                            I18NUtil.formatDate(state.endTime * 1000)
                        ),
                    planInteractiveDescription = context.getString(R.string.menu_faas_not_activate_hint),
                    actionText = context.getString(R.string.menu_faas_not_activate_cta_text),
                    actionType = MenuViewModel.MenuActionType.Subscribe
                )
                } else {
                    // Replaces {{web_console_domain}} with accountUrl in the hint and also passes
                    // the raw accountUrl on its own as planFrontDomainHintDescription.
                    MenuUiState(
                    title = context.getString(R.string.fdn_license_type_before_trial),
                    planDescription = context.getString(R.string.fdn_license_state_expired_format)
                        .replace(
                            "{{date}}",
                            I18NUtil.formatDate(state.endTime * 1000)
                        ),
                    planInteractiveDescription = context.getString(
                        R.string.fdn_license_content_manage_hint
                    ).replace(
                        "{{web_console_domain}}",
                        MainActivityViewModel.accountUrl
                    ),
                    planFrontDomainHintDescription = MainActivityViewModel.accountUrl,
                    actionText = context.getString(R.string.fdn_license_action_learn_more),
                    actionType = MenuViewModel.MenuActionType.LearnMore
                )
                }
            }

            is ExpiredTrialState -> {
                // Precedence matters here. isSubscriber is checked before canStartTrial, so a
                // subscriber who could also start a trial still gets Subscribe. StartTrial appears
                // only when isSubscriber is false and canStartTrial is true, and LearnMore when
                // both are false.
                when {
                    isSubscriber -> {
                        MenuUiState(
                        title = context.getString(R.string.fdn_license_type_before_trial),
                        planDescription = context.getString(R.string.fdn_license_plan_expired),
                        planInteractiveDescription = context.getString(R.string.menu_faas_not_activate_hint),
                        actionText = context.getString(R.string.menu_faas_not_activate_cta_text),
                        actionType = MenuViewModel.MenuActionType.Subscribe
                    )
                    }

                    // Reached only for non-subscribers; trialExtendDays is formatted into the
                    // label the same way as in the V5LicenseStateA branch.
                    canStartTrial -> {
                        MenuUiState(
                        title = context.getString(R.string.fdn_license_type_before_trial),
                        planDescription = context.getString(R.string.fdn_license_plan_expired),
                        planInteractiveDescription = context.getString(
                            R.string.fdn_license_content_manage_hint
                        ).replace(
                            "{{web_console_domain}}",
                            MainActivityViewModel.accountUrl
                        ),
                        planFrontDomainHintDescription = MainActivityViewModel.accountUrl,
                        actionText = context.getString(
                            R.string.fdn_license_action_start_trail,
                            menuViewModel.accountManager.trialExtendDays
                        ),
                        actionType = MenuViewModel.MenuActionType.StartTrial
                    )
                    }

                    else -> {
                        // Same texts as the trial branch except the button, which uses the
                        // learn-more label and maps to LearnMore.
                        MenuUiState(
                        title = context.getString(R.string.fdn_license_type_before_trial),
                        planDescription = context.getString(R.string.fdn_license_plan_expired),
                        planInteractiveDescription = context.getString(
                            R.string.fdn_license_content_manage_hint
                        ).replace(
                            "{{web_console_domain}}",
                            MainActivityViewModel.accountUrl
                        ),
                        planFrontDomainHintDescription = MainActivityViewModel.accountUrl,
                        actionText = context.getString(R.string.fdn_license_action_learn_more),
                        actionType = MenuViewModel.MenuActionType.LearnMore
                    )
                    }
                }
            }

            is DefaultLicenseState -> {
                // Three outcomes in order: subscribers get the upgrade prompt, a non-subscriber
                // with isEnabled true gets only the title, and every other case shows the expiry
                // date and is offered Reactivate.
                when {
                    // describeLicense builds the title from deviceLimit, and every
                    // DefaultLicenseState branch shares that title.
                    isSubscriber -> MenuUiState(
                        title = menuViewModel.describeLicense(
                            state.deviceLimit,
                            context
                        ),
                        planInteractiveDescription = context.getString(R.string.menu_faas_upgrade_hint),
                        actionText = context.getString(R.string.menu_faas_upgrade_cta_text),
                        actionType = MenuViewModel.MenuActionType.Subscribe
                    )
                    // Only the title is set here, so the remaining fields keep MenuUiState's
                    // defaults and no action type is attached.
                    state.isEnabled -> MenuUiState(
                        title = menuViewModel.describeLicense(
                            state.deviceLimit,
                            context
                        ),
                    )
                    else -> MenuUiState(
                        title = menuViewModel.describeLicense(
                            state.deviceLimit,
                            context
                        ),
                        planDescription = context.getString(R.string.fdn_license_state_expired_format)
                            .replace(
                                "{{date}}",
                                I18NUtil.formatDate(state.endTime * 1000)
                            ),
                        planInteractiveDescription = context.getString(R.string.fdn_license_service_reactivate_hint),
                        actionText = context.getString(R.string.menu_cancel_user_cta_text),
                        actionType = MenuViewModel.MenuActionType.Reactivate
                    )
                }
            }

            is ExtendedLicenseState -> {
                // Subscribers see the same upgrade prompt as in DefaultLicenseState;
                // non-subscribers get the past-due layout.
                if (isSubscriber) {
                    MenuUiState(
                    title = menuViewModel.describeLicense(
                        state.deviceLimit,
                        context
                    ),
                    planInteractiveDescription = context.getString(R.string.menu_faas_upgrade_hint),
                    actionText = context.getString(R.string.menu_faas_upgrade_cta_text),
                    actionType = MenuViewModel.MenuActionType.Subscribe
                )
                } else {
                    // Unlike the other accountUrl hints, this branch sets
                    // planFrontDomainHintDescriptionVisibility to true explicitly, and the button
                    // maps to UpdatePayment.
                    MenuUiState(
                    title = menuViewModel.describeLicense(
                        state.deviceLimit,
                        context
                    ),
                    planDescription = context.getString(
                        R.string.fdn_license_plan_past_due
                    ),
                    planInteractiveDescription = context.getString(
                        R.string.fdn_license_content_manage_hint
                    ).replace(
                        "{{web_console_domain}}",
                        MainActivityViewModel.accountUrl
                    ),
                    planFrontDomainHintDescription = MainActivityViewModel.accountUrl,
                    planFrontDomainHintDescriptionVisibility = true,
                    actionText = context.getString(R.string.menu_update_payment_cta_text),
                    actionType = MenuViewModel.MenuActionType.UpdatePayment
                )
                }
            }

            is AlternateLicenseState -> {
                // Follows the ExpiredTrialState order of checks, but the title comes from
                // describeLicense with deviceLimit and the fallback action is Churn rather than
                // LearnMore.
                when {
                    isSubscriber -> {
                        MenuUiState(
                        title = menuViewModel.describeLicense(
                            state.deviceLimit,
                            context
                        ),
                        planDescription = context.getString(
                            R.string.fdn_license_plan_expired
                        ),
                        planInteractiveDescription = context.getString(R.string.menu_faas_not_activate_hint),
                        actionText = context.getString(R.string.menu_faas_not_activate_cta_text),
                        actionType = MenuViewModel.MenuActionType.Subscribe
                    )
                    }

                    // StartTrial formats trialExtendDays into the label just as the other trial
                    // branches do.
                    canStartTrial -> {
                        MenuUiState(
                        title = menuViewModel.describeLicense(
                            state.deviceLimit,
                            context
                        ),
                        planDescription = context.getString(
                            R.string.fdn_license_plan_expired
                        ),
                        planInteractiveDescription = context.getString(
                            R.string.fdn_license_content_manage_hint
                        ).replace(
                            "{{web_console_domain}}",
                            MainActivityViewModel.accountUrl
                        ),
                        planFrontDomainHintDescription = MainActivityViewModel.accountUrl,
                        actionText = context.getString(
                            R.string.fdn_license_action_start_trail,
                            menuViewModel.accountManager.trialExtendDays
                        ),
                        actionType = MenuViewModel.MenuActionType.StartTrial
                    )
                    }

                    else ->
                        MenuUiState(
                        title = menuViewModel.describeLicense(
                            state.deviceLimit,
                            context
                        ),
                        planDescription = context.getString(
                            R.string.fdn_license_plan_expired
                        ),
                        planInteractiveDescription = context.getString(
                            R.string.fdn_license_content_manage_hint
                        ).replace(
                            "{{web_console_domain}}",
                            MainActivityViewModel.accountUrl
                        ),
                        planFrontDomainHintDescription = MainActivityViewModel.accountUrl,
                        actionText = context.getString(R.string.menu_churn_user_cta_text),
                        actionType = MenuViewModel.MenuActionType.Churn
                    )
                }
            }
            else -> MenuUiState()
        }

        // icon is assigned after construction, so MenuUiState exposes it as a mutable property.
        // multiNannyState is read at call time. All four branches, including else for a null or
        // other value, load ic_menu_subscription_service, so the icon does not vary with the nanny
        // state.
        menuUIState.icon = when (PetTypeHelper.multiNannyState.value) {
            MultiNannyState.DOG_NANNY -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_menu_subscription_service
            )

            MultiNannyState.CAT_NANNY -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_menu_subscription_service
            )

            MultiNannyState.GENERIC -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_menu_subscription_service
            )

            else -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_menu_subscription_service
            )
        }

        // Emitting last means the object observers receive already carries its icon.
        menuViewModel.uiStateFlow.emit(menuUIState)
    }

}
