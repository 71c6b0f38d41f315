/*
 * Supplies a demo pager built from six fixed pages. Each page fills its space with its own index
 * as text, and all six are passed as one list to ComposePager. Its page-change callback writes the
 * current and last indices to the debug log. The lambdas are held as properties of an object, so
 * they are created once and the same instances are passed on every recomposition.
 */
package ui.base.compose_component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import logging.Logger

object ComposePagerSingletons {

    /**
     * The page lambdas are private, so callers can show the pager only through pagerContent.
     */
    private val page0Content: @Composable () -> Unit = {
        Text(
            text = 0.toString(),
            modifier = Modifier.fillMaxSize()
        )
    }
    private val page1Content: @Composable () -> Unit = {
        Text(
            text = 1.toString(),
            modifier = Modifier.fillMaxSize()
        )
    }
    private val page2Content: @Composable () -> Unit = {
        Text(
            text = 2.toString(),
            modifier = Modifier.fillMaxSize()
        )
    }
    private val page3Content: @Composable () -> Unit = {
        Text(
            text = 3.toString(),
            modifier = Modifier.fillMaxSize()
        )
    }
    private val page4Content: @Composable () -> Unit = {
        Text(
            text = 4.toString(),
            modifier = Modifier.fillMaxSize()
        )
    }

    private val page5Content: @Composable () -> Unit = {
        Text(
            text = 5.toString(),
            modifier = Modifier.fillMaxSize()
        )
    }
    /**
     * The Column fills the available space, keeps the pager at the top and centers it
     * horizontally.
     */
    val pagerContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The list order sets the page order, so page0Content comes first and page5Content
            // last; the indicator is switched on.
            ComposePager(
                composePages = listOf(
                    page0Content,
                    page1Content,
                    page2Content,
                    page3Content,
                    page4Content,
                    page5Content
                ),
                modifier = Modifier.fillMaxSize(),
                showIndicator = true,
                onPageChanged = { current, last ->
                    logPageChange(current, last)
                }
            )
        }
    }

    /**
     * Only logs the values it receives: with current 2 and last 1 the message reads "ComposePager,
     * current: 2, last: 1".
     */
    private fun logPageChange(current: Int, last: Int) {
        Logger.debug("ComposePager, current: $current, last: $last")
    }
}
