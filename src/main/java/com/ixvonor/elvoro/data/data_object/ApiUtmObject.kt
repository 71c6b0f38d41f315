package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 *  產出 utm 資訊時的request
 */
data class ApiUtmObject (
    @c("UtmSource") var utmSource: String? = null,
    @c("UtmMedium")    var utmMedium:String? = null,
    @c("UtmCampaign")  var utmCampaign: String? = null,

 )
