package onboarding

/**
 * A permission prompt that the base fragment's alert-setting dialog shows: its texts, and the
 * hooks run on the setting button (onAccept), the not-now button (onDecline) and when it is shown
 * (onSkip, logged as shown rather than as a click).
 */
interface OnboardingPage {
    val name: String
    val titleRes: Int
    val contentRes: Int
    val notNowRes: Int
    val settingRes: Int

    fun onAccept()
    fun onDecline()
    fun onSkip()
}
