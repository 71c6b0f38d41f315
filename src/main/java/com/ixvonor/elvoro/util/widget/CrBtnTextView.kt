package com.ixvonor.elvoro.util.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The red count badge of a cloud-record tab. The eventCount binding adapter sets [count] and then
 * calls [updateCount], which shows the number, or hides the badge while there is nothing to count.
 */
class CrBtnTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var count: Int = 0

    fun updateCount() {
        text = count.toString()
        visibility = if (count > 0) VISIBLE else GONE
    }
}
