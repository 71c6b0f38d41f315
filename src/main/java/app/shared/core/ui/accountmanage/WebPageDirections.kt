package app.shared.core.ui.accountmanage

import com.ixvonor.elvoro.ElvoroNavDirections

/** The global directions under the name that the account management page uses for its web pages. */
typealias WebPageDirections = ElvoroNavDirections
