package com.ixvonor.elvoro.data.data_enum

/**
 * Stored tooltip and red-dot times start from these values before the first write.
 */
enum class TooltipShowRecord(val value: Long) {
    DEFAULT(-1L),
    NOT_SEEN(-2L)
}
