/*
 * Holds shared composable lambdas: six row-scoped slots that draw nothing, one row slot that shows
 * ComingSoonBanner, and one column slot that shows the localized learn-more tooltip text.
 */
package soldenor

import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import com.ixvonor.elvoro.R
import component.ComingSoonBanner
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/*
 * Slot contents passed to BaseAlertSection (row scope) and ToolTipsBottomSheet (column scope)
 */
object AlertSectionLambdas {
    /**
     * No-op lambda for empty row slots
     */
    val rowSlotOne: @Composable RowScope.() -> Unit = {}
    val rowSlotTwo: @Composable RowScope.() -> Unit = {}
    val rowSlotThree: @Composable RowScope.() -> Unit = {}
    val rowSlotFour: @Composable RowScope.() -> Unit = {}
    val rowSlotFive: @Composable RowScope.() -> Unit = {}
    val rowSlotSix: @Composable RowScope.() -> Unit = {}

    /**
     * These are vals on an object, so each lambda is created once and the same reference is handed
     * to every caller on every recomposition.
     */
    val rowContent: @Composable RowScope.() -> Unit = {
        ComingSoonBanner()
    }

    /**
     * stringResource needs a composition, which it has here because the body runs only when a
     * composable invokes the slot.
     */
    val columnContent: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.smart_alert_tooltip_learn_more))
    }
}
