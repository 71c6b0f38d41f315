package com.ixvonor.elvoro.ui.cloud_multi_delete

/** Function that returns null for any argument. */
class NullReturnLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
    companion object {
        /**
         * Shared instance. It holds no state, so one object serves everyone.
         */
        val INSTANCE = NullReturnLambda()
    }
}
