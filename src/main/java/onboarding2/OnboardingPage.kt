/*
 * Contract for onboarding pages: analytics hooks, a settings action and resource ids.
 */
package onboarding2

interface OnboardingPage {
    fun trackStart()
    fun trackCompleted()
    fun openSettings()
    fun getTitleRes(): Int
    fun getDescriptionRes(): Int
    fun getImageRes(): Int
}
