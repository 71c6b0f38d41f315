/*
 * Gson fills four string fields from the JSON keys named in the annotations, and a key the JSON
 * leaves out keeps its empty-string default.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class L10nResourceResponse(
    @SerializedName("Vdn_TypeformUrl") val vdnTypeFormUrl: String = "",
    @SerializedName("Fdn_Cancel_TypeformUrl") val fdnCancelTypeFormUrl: String = "",
    @SerializedName("Fdn_PastDue_Cancel_TypeformUrl") val fdnPastDueCancelTypeFormUrl: String = "",
    @SerializedName("FWUpdateTitle") val fwUpdateTitle: String = ""
)
