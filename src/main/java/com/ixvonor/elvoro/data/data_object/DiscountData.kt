package com.ixvonor.elvoro.data.data_object

import m8.c

data class DiscountData(
    @c("Gift") val gift: GiftData
)
