/*
 * Minimal stream receiver contract; P2PPlayer requires implementations to also be ReceiverBase.
 */
package app.p2p2

interface DataReceiver {
    fun setDegraded(isDegradeBefore: Boolean)
    val state: Int
    fun reset()
}
