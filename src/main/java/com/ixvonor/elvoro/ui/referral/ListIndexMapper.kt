package com.ixvonor.elvoro.ui.referral

// Applies the transform to the list item at the given index.
class ListIndexMapper<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>
) : (Int) -> R {
    /**
     * An index outside the list throws before the transform runs.
     */
    override fun invoke(index: Int) = transform.invoke(items[index])
}
