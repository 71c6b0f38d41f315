package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 *  產出 utm 資訊時的request
 */
data class ApiUtmObject (
    @SerializedName("UtmSource") var utmSource: String? = null,
    @SerializedName("UtmMedium")    var utmMedium:String? = null,
    @SerializedName("UtmCampaign")  var utmCampaign: String? = null,

 )
