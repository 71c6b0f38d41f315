package app.selfservice2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView

/**
 * Lazy-list item content that draws UnitTree from root. selected may be null, and then the root is the
 * focused view, and the scope argument is ignored.
 */
class UnitClickContent(
    private val root: SelfServiceUnitView,
    private val selected: SelfServiceUnitView?,
    private val onClick: (SelfServiceUnitView) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Suppress("FunctionName")
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // Keep the same click callback across recompositions while onClick is unchanged
        val onUnitClick = remember(onClick) { { unit: SelfServiceUnitView -> onClick(unit) } }
        UnitTree(root, selected ?: root, onUnitClick)
    }
}
