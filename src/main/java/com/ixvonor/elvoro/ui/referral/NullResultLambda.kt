package com.ixvonor.elvoro.ui.referral

// Content type lookup that gives null for every item.
class NullResultLambda : (Any?) -> Void? {
    override fun invoke(elem: Any?): Void? {
        return null
    }

    companion object {
        /**
         * Holds no state, so one shared instance can serve every list.
         */
        val NULL_RESULT = NullResultLambda()
    }
}
