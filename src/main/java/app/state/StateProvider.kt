/*
 * Declares a single method returning a SingleLiveEvent that carries a Boolean.
 */
package app.state

import app.media.SingleLiveEvent

interface StateProvider {
    fun state(): SingleLiveEvent<Boolean>
}
