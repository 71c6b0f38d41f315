package com.ixvonor.elvoro.data.data_enum

/**
 * The banner kind of a smart-alert event. No kind is named yet, so an event's bannerType stays null.
 */
enum class EventBannerType
