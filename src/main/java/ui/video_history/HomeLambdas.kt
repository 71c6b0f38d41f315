/*
 * Supplies two stored composable icons: a floating action button image and a build icon labelled
 * for a debug list.
 */
package ui.video_history

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import com.ixvonor.elvoro.R

object HomeLambdas {
    /**
     * Reuses the last-page drawable turned 270 degrees instead of a separate asset.
     */
    val fabLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_last_page_black_24dp),
            modifier = Modifier.rotate(270f),
            contentDescription = "home_fab"
        )
    }
    /**
     * Build is a stock Material icon, so no drawable resource is needed here.
     */
    val debugIconLambda: @Composable () -> Unit = {
        val imageVector = Icons.Filled.Build
        Icon(imageVector = imageVector, contentDescription = "debug list")
    }

}
