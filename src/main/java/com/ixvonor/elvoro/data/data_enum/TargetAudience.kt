package com.ixvonor.elvoro.data.data_enum

/**
 * Who a rating popup is shown to. No audience is named yet.
 */
enum class TargetAudience
