/*
 * Collects optional web link parameters and renders them as a name-to-value map or an encoded
 * query string, which is built from that map so absent fields never appear.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.util.PetTypeHelper
import java.net.URLEncoder

/**
 * utmSource defaults to APP, so it must be passed as null explicitly to drop utm_source.
 */
data class QueryUtmData constructor(
    val urlPath: String? = null,
    val queryOfferCode: WebQueryUtmHelper.QueryOfferCode? = null,
    val queryStep: WebQueryUtmHelper.QueryStep? = null,
    val queryPlan: WebQueryUtmHelper.QueryPlan? = null,
    val queryBilling: WebQueryUtmHelper.QueryBilling? = null,
    val petType: PetTypeHelper.WebPetTypeParameter? = null,
    val promoCode: String? = null,
    val utmSource: WebQueryUtmHelper.UtmSource? = WebQueryUtmHelper.UtmSource.APP,
    val utmMedium: WebQueryUtmHelper.UtmMedium? = null,
    val utmCampaign: WebQueryUtmHelper.UtmCampaign? = null
) {
    fun hasUrlPath(): Boolean = urlPath != null

    // Query parameters with a value; parameters without one are left out
    @Suppress("UNCHECKED_CAST")
    fun toQueryMap(): Map<String, String> = mapOf(
        "page" to urlPath,
        "offer_code" to queryOfferCode?.value,
        "step" to queryStep?.value,
        "plan" to queryPlan?.value,
        "billing" to queryBilling?.value,
        "pet_type" to petType?.value,
        "code" to promoCode,
        "utm_source" to utmSource?.value,
        "utm_medium" to utmMedium?.value,
        "utm_campaign" to utmCampaign?.value
    ).filterValues { it != null } as Map<String, String>

    /**
     * Keys and values are form-encoded as UTF-8 and joined with & in mapOf order, so page "a b"
     * and code "X" with utmSource null give page=a+b&code=X; an empty map gives an empty string.
     */
    fun toQueryString(): String =
        toQueryMap().entries.map { entry ->
            "${URLEncoder.encode(entry.key, "utf-8")}=${
                URLEncoder.encode(
                    entry.value,
                    "utf-8"
                )
            }"
        }
            .reduceOrNull { s1, s2 -> "$s1&$s2" }.orEmpty()
}
