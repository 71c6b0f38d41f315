/*
 * Holds a chat message type together with a selection, both fixed once constructed.
 */
package app.state2

import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import com.ixvonor.elvoro.ui.home.NannyChatViewModel

class NannyChatSelection(
    val msgType: NannyChatMessageType,
    val selected: NannyChatViewModel.Selection,
)
