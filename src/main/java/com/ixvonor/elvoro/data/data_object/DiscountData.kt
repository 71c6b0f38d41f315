package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

data class DiscountData(
    @c("Gift") val gift: GiftData
)
