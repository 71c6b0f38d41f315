/*
 * Chooses NEW_HOME_STYLE when nanny chat is enabled, otherwise ELVORO_YELLOW_STYLE; Java callers
 * see it as StatusBarStyleMapper.styleFor.
 */
@file:JvmName("StatusBarStyleMapper")

package statusbar

import com.ixvonor.elvoro.data.data_enum.StatusBarStyle

fun styleFor(isNannyChatEnable: Boolean): StatusBarStyle = when (isNannyChatEnable) {
    true -> StatusBarStyle.NEW_HOME_STYLE
    false -> StatusBarStyle.ELVORO_YELLOW_STYLE
}
