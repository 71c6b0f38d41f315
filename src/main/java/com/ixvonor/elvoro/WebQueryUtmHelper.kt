package com.ixvonor.elvoro

/**
 * The query parameters of the web pages that the app opens (QueryUtmData): the offer, step, plan
 * and billing of the plan pages, and the UTM source, medium and campaign, as each goes into the
 * URL. Only the values the app sends are listed.
 */
object WebQueryUtmHelper {
    enum class QueryOfferCode(val value: String)
    enum class QueryStep(val value: String)
    enum class QueryPlan(val value: String)
    enum class QueryBilling(val value: String)

    enum class UtmSource(val value: String) {
        APP("app")
    }

    enum class UtmMedium(val value: String) {
        GREY_OUT_BANNER("grey_out_banner"),
        POPUP("popup"),
        REFERRAL_PAGE("referral_page")
    }

    enum class UtmCampaign(val value: String) {
        ACTIVATE_TRIAL("activate_trial")
    }
}
