/*
 * Holds reusable composable lambdas, each wrapping a small object whose scoped Content extension
 * draws one piece of UI: a lock icon in a row, a tooltip list in a column, and two full-width
 * gradient images as lazy list items. Each lambda property calls its object's Content inside
 * `with`, which brings the object in as the dispatch receiver while the lambda's own scope
 * supplies the extension receiver. The companion's single instance creates these lambda properties
 * once, so callers can share the same lambda objects.
 */
package app.calendar.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import ui.calendar.components.ReportTooltipsList

class CalendarComposableSingletons {
  companion object {
    val instance: CalendarComposableSingletons = CalendarComposableSingletons()
  }

  /**
   * Draws a 20dp lock icon, inset 8dp from the start, meant to sit inside a toolbar row.
   */
  object ToolbarLockerIcon {
    @Composable
    fun RowScope.Content() {
      Image(
          modifier = Modifier
              .padding(start = 8.dp)
              .size(20.dp),
          painter = painterResource(R.drawable.ic_closed_lock),
          contentDescription = "locker"
      )
    }
  }
  /**
   * Without `with`, Content could not be called here, because it is a member extension of
   * ToolbarLockerIcon.
   */
  val rowLockerIconLambda: @Composable (RowScope.() -> Unit) = 
      @Composable {
        with (ToolbarLockerIcon) { Content() }
      }

  object ToolTipsSheetContent {
    @Composable
    fun ColumnScope.Content() {
      ReportTooltipsList()
    }
  }
  val columnTooltipSheetLambda: @Composable (ColumnScope.() -> Unit) = 
      @Composable {
        with (ToolTipsSheetContent) { Content() }
      }

  /**
   * Crop scales the image until it fills its bounds and clips any overflow.
   */
  object CropImageItem {
    @Composable
    fun LazyItemScope.Content() {
      Image(
          modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight(),
          painter = painterResource(R.drawable.gradient_pink),
          contentScale = ContentScale.Crop,
          contentDescription = ""
      )
    }
  }
  val cropImageItemLambda: @Composable (LazyItemScope.() -> Unit) = 
      @Composable {
        with (CropImageItem) { Content() }
      }

  /**
   * FillWidth scales the image to the full width and keeps its aspect ratio, so the height follows
   * from the width.
   */
  object FillWidthImageItem {
    @Composable
    fun LazyItemScope.Content() {
      Image(
          modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight(),
          painter = painterResource(R.drawable.gradient_blue),
          contentScale = ContentScale.FillWidth,
          contentDescription = ""
      )
    }
  }
  val fillWidthImageItemLambda: @Composable (LazyItemScope.() -> Unit) = 
      @Composable {
        with (FillWidthImageItem) { Content() }
      }
}
