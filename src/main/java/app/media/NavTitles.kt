/*
 * Maps the layout resource id a screen shows to the string resource id of the title for its
 * navigation bar. Callers can look up a title from the content view alone. The lookup is a single
 * stateless when over fixed resource constants, and any layout not listed yields null.
 */
package app.media

import com.ixvonor.elvoro.R

object NavTitles {
    /**
     * Returns null rather than a fallback title for any layout not matched below, so callers must
     * handle the null case themselves.
     */
    fun navTitleFor(contentView: Int): Int? = when (contentView) {
        R.layout.menu_fragment -> R.string.menu_title
        R.layout.account_fragment -> R.string.account_nav
        R.layout.account_two_step_fragment -> R.string.account_two_step_verification
        R.layout.account_two_step_verify_fragment -> R.string.account_verify_nav
        // These four layouts share one title; to add another screen to the same group, add its id
        // to this comma-separated branch.
        R.layout.fragment_account_delete,
        R.layout.fragment_account_delete_confirm,
        R.layout.fragment_account_delete_success,
        R.layout.fragment_account_delete_license -> R.string.delete_account_nav
        R.layout.fragment_account_verify -> R.string.delete_account_verification_nav
        R.layout.setup_get_start_fragment -> R.string.setup_get_start_nav_title
        // Shares its title with the layout above. The when checks branches in order, so a layout
        // id listed twice would only ever take its first match.
        R.layout.fragment_setup_adapter -> R.string.setup_get_start_nav_title
        R.layout.fragment_calendar -> R.string.nanny_report_title
        R.layout.fragment_setup_set_device_type -> R.string.setup_set_pet_type_nav_title
        R.layout.setup_choose_fragment -> R.string.setup_device_type_nav_title
        R.layout.setup_connect_device_fragment -> R.string.setup_find_elvoro_nav_title
        R.layout.setup_already_bound_fragment -> R.string.setup_already_register_nav_title
        R.layout.setup_enter_wifi_pwd_fragment -> R.string.setup_wifi_password_nav_title
        R.layout.setup_other_wifi_fragment -> R.string.setup_other_network_nav_title
        R.layout.setup_set_wifi_fragment -> R.string.setup_set_wifi_nav_title
        // Shares the title of the layout above.
        R.layout.setup_select_wifi_fragment -> R.string.setup_set_wifi_nav_title
        R.layout.login_fragment -> R.string.sign_in_nav_title
        R.layout.login_signup_fragment -> R.string.sign_up_nav_title
        R.layout.home_fragment -> R.string.cloud_recording_nav_title
        R.layout.fragment_daily_diary -> R.string.diary_nav_general
        R.layout.pet_profile_fragment -> R.string.pet_profile_nav
        R.layout.name_fragment -> R.string.name_nav_title
        R.layout.profile_album_fragment -> R.string.pet_photo_select_photo_nav
        R.layout.volume_fragment -> R.string.volume_title
        R.layout.faas_fragment -> R.string.faas_nav
        R.layout.debug_tool_fragment -> R.string.debug_tool_nav
        R.layout.fragment_treat_size -> R.string.device_setting_treat_size
        R.layout.snackcall_fragment -> R.string.treat_toss_sound_title
        R.layout.help_fragment -> R.string.help_nav
        R.layout.faq_fragment -> R.string.faq_nav
        R.layout.scheduling_fragment -> R.string.scheduling_title
        R.layout.smart_alert_fragment -> R.string.smart_alert_nav
        R.layout.night_vision_fragment -> R.string.night_vision_nav_title
        R.layout.video_quality_fragment -> R.string.video_quality_title
        else -> null
    }
}
