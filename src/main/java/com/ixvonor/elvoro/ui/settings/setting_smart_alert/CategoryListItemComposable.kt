/*
 * Renders one smart alert category row in a lazy list, picked by index from the supplied items.
 * Each category subtype gets its own title, description, icon slot and toggle callback, and all
 * rows share the same enabled and checked flags. The callbacks pass switch changes back to the
 * fragment's view model, so this class only decides which section to draw, not what a toggle does.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.R
import soldenor.AlertSectionLambdas
import settings.SettingSwitchSection

/**
 * isChecked and isRestricted apply to every row that this instance draws.
 */
internal class CategoryListItemComposable(
    private val items: List<SoldeNorViewModel.CategoryItem>,
    private val fragment: SoldeNorFragment,
    private val isChecked: Boolean,
    private val isRestricted: Boolean,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index comes from the lazy list and must fall within items, or the lookup throws.
        val item = items[index]
        // Sections are disabled only when restricted and not checked. For example, isRestricted
        // true with isChecked false gives false, while isRestricted true with isChecked true gives
        // true, and isRestricted false always gives true.
        val isEnable: Boolean = when {
            isRestricted && !isChecked -> false
            else -> true
        }
        // Each branch pairs a category with its own title, description string, icon slot and
        // callback, so a new category needs all four.
        when (item) {
            is SoldeNorViewModel.CategoryItem.PetEmergency -> {
                // A pet emergency category with no switch items falls back to the fragment's
                // separate emergency item, which receives isChecked but not isEnable.
                if (item.items().isEmpty()) {
                    fragment.composeEmergencyItem(isChecked = isChecked)
                } else {
                    // A new callback is created on each composition. It holds only the fragment,
                    // so it carries no state between toggles.
                    SettingSwitchSection(
                        isEnable = isEnable,
                        isChecked = isChecked,
                        title = fragment.getString(R.string.smart_alert_pet_emergency),
                        optionIconResId = AlertSectionLambdas.rowSlotOne,
                        description = fragment.getString(R.string.smart_alert_category_description_pet_emergency),
                        categoryItems = item.items(),
                        switchChanged = PetEmergencyToggleCallback(fragment)
                    )
                }
            }

            is SoldeNorViewModel.CategoryItem.HomeSecurity ->
                SettingSwitchSection(
                    isEnable = isEnable,
                    isChecked = isChecked,
                    title = fragment.getString(R.string.smart_alert_category_home_security),
                    optionIconResId = AlertSectionLambdas.rowSlotTwo,
                    description = fragment.getString(R.string.smart_alert_category_description_home_security),
                    categoryItems = item.items(),
                    switchChanged = HomeSecurityToggleCallback(fragment)
                )

            is SoldeNorViewModel.CategoryItem.HealthObservation ->
                SettingSwitchSection(
                    isEnable = isEnable,
                    isChecked = isChecked,
                    title = fragment.getString(R.string.smart_alert_category_health_observation),
                    optionIconResId = AlertSectionLambdas.rowSlotThree,
                    description = fragment.getString(R.string.smart_alert_category_description_health_observation),
                    categoryItems = item.items(),
                    switchChanged = HealthObservationToggleCallback(fragment)
                )

            is SoldeNorViewModel.CategoryItem.AbnormalBehavior ->
                SettingSwitchSection(
                    isEnable = isEnable,
                    isChecked = isChecked,
                    title = fragment.getString(R.string.smart_alert_category_abnormal_behavior),
                    optionIconResId = AlertSectionLambdas.rowSlotFour,
                    description = fragment.getString(R.string.smart_alert_category_description_abnormal_behavior),
                    categoryItems = item.items(),
                    switchChanged = AbnormalBehaviorToggleCallback(fragment)
                )

            is SoldeNorViewModel.CategoryItem.PetActivity ->
                SettingSwitchSection(
                    isEnable = isEnable,
                    isChecked = isChecked,
                    title = fragment.getString(R.string.smart_alert_category_pet_activities),
                    optionIconResId = AlertSectionLambdas.rowSlotFive,
                    description = fragment.getString(R.string.smart_alert_category_description_pet_activity),
                    categoryItems = item.items(),
                    switchChanged = PetActivityToggleCallback(fragment)
                )

            is SoldeNorViewModel.CategoryItem.Others -> {
                // Others is the only section passed a null description.
                SettingSwitchSection(
                    isEnable = isEnable,
                    isChecked = isChecked,
                    title = fragment.getString(R.string.smart_alert_category_others),
                    optionIconResId = AlertSectionLambdas.rowSlotSix,
                    description = null,
                    categoryItems = item.items(),
                    switchChanged = OthersToggleCallback(fragment)
                )
            }
        }
    }
}
