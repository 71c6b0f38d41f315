/*
 * Lazy-list item content that draws LayoutInformation for the SelfServiceUnitView given at
 * construction; the LazyItemScope argument is not used.
 */
package app.selfservice2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView

class UnitCardContent(private val view: SelfServiceUnitView) : @Composable (LazyItemScope) -> Unit {
    @Suppress("FunctionName")
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        LayoutInformation(view)
    }
}
