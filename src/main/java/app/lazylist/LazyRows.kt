package app.lazylist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

fun <T> LazyListScope.itemsInRows(
  data: List<T>,
  itemsPerRow: Int,
  modifier: Modifier,
  horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
  itemContent: @Composable BoxScope.(item: T) -> Unit,
) {
  val listSize = data.size
  // Ceiling division: 7 items at 3 per row give 1 + 6 / 3 = 3 rows. itemsPerRow must be positive.
  val rows = if (listSize == 0) 0 else 1 + (listSize - 1) / itemsPerRow
  items(
    rows,
    key = { index -> index.hashCode() }
  ) { rowIndex ->
    Row(
      modifier = modifier,
      horizontalArrangement = horizontalArrangement,
      verticalAlignment = Alignment.Top
    ) {
      // In the end of each row we need to allocate free space for the missing items
      repeat(itemsPerRow) { itemIndex ->
        val index = rowIndex * itemsPerRow + itemIndex

        if (index < listSize) {
          // Equal weights keep every cell the same width, even in a short last row, and
          // propagateMinConstraints makes the item fill that width.
          Box(
            modifier = Modifier.weight(1f, fill = true),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true
          ) {
            itemContent(data[index])
          }
        } else {
          // Spacer has no content, so there is no need to give it content alignment.
          Spacer(Modifier.weight(1f, fill = true))
        }
      }
    }
  }
}
