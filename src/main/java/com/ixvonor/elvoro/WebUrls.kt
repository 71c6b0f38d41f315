package com.ixvonor.elvoro

/**
 * The web pages that the app opens, under [AppConfig.webBaseUrl]; pages with terms that differ by
 * region take the region (or country, or locale) as a query.
 */
object WebUrls {
    private fun page(path: String, region: String? = null) =
        AppConfig.webBaseUrl + path + (region?.takeIf { it.isNotEmpty() }?.let { "?region=$it" } ?: "")

    fun termsUrl(region: String?) = page("terms-of-service", region)

    fun privacyPolicyUrl(region: String?) = page("privacy-policy", region)

    fun forgetPasswordUrl() = page("forgot-password")

    fun safetyInfoUrl() = page("safety-information")

    fun storeUrl(locale: String?): String? = page("store", locale)

    fun subscriptionUrl() = page("subscription")

    fun renewSubscriptionUrl() = page("subscription/renew")

    fun resumeSubscriptionUrl() = page("subscription/resume")

    fun billingUrl() = page("account/billing")

    fun updateCardUrl() = page("account/billing/card")

    fun freeElvoroUrl() = page("free-elvoro")

    fun trialLearnMoreUrl() = page("trial/learn-more")

    /** The trial's page while a trial runs, else the plans' page. */
    fun learnMoreUrl(accountManager: ElvoroAccountManager? = null) =
        if (accountManager?.isTrialActive() == true) trialLearnMoreUrl() else page("learn-more")
}
