/*
 * Holds three collaborators as public properties for callers to use and sets the base class tag.
 * It adds no logic of its own.
 */
package ui.accountdelete

import app.media.ZendeskHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager

class AccountDeleteViewModel(
    val zendeskHelper: ZendeskHelper,
    val deepLinkManager: DeepLinkManager,
    val accountManager: ElvoroAccountManager
) : BaseViewModel() {
    override var tag = "AccountDeleteViewModel"
}
