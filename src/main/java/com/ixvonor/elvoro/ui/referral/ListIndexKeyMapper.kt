package com.ixvonor.elvoro.ui.referral

// Applies the transform to the list item at the given index.
class ListIndexKeyMapper<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>
) : (Int) -> R {
    /**
     * Same lookup as ListIndexMapper, so an out-of-range index also throws.
     */
    override fun invoke(index: Int) = transform.invoke(items[index])
}
