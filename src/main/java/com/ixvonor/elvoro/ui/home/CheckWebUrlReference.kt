/*
 * Adapts DeepLinkManager.checkWebUrl to a two-argument function and returns its Boolean result
 * unchanged.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.util.DeepLinkManager

internal class CheckWebUrlReference(
    private val receiver: DeepLinkManager
) : Function2<String, Boolean, Boolean> {

    override fun invoke(p1: String, p2: Boolean): Boolean =
        receiver.checkWebUrl(p1, p2)
}
