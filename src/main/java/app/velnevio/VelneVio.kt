/*
 * Renders one self-service unit as a video player. A remembered ExoPlayer plays the unit's single
 * URI, and a PlayerView hosted through AndroidView shows it beneath a title that is pinned to the
 * top. The modifier is built in a fixed order: first the parsed modifier items, then the mapped
 * click actions, then the aspect ratio. A player listener writes into two remembered state
 * holders, so a media-item transition updates the title text and shows it through
 * AnimatedVisibility. The repeat mode is reapplied on every recomposition, and the player is
 * released when the composable leaves composition.
 */
package app.velnevio

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import androidx.compose.foundation.pager.PagerState
import logging.Logger
import app.lazylist.parseModifierItems

private const val TAG = "VelneVio"

@Composable
fun ShowPlayerElement(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    colScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    size: IntSize?,
    debugInfo: Pair<String, Int>
) {
    Logger.debug(
        "$TAG ShowPlayerElement(), tag: ${items.tag}, modifier: ${items.modifierValue}"
    )
    Logger.debug("SS-Debug ${debugInfo.first}(Player), id: ${items.tag}")
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts from the layout modifier derived from the unit's modifier items, using whichever
    // parent scopes and size the caller passed; any of these may be null.
    var modifier = Modifier.parseModifierItems(
        context,
        colScope,
        items,
        rowScope,
        boxScope,
        size
    )
    helper.apply {
        // The unit's click action values are mapped through the helper, then attached together
        // with the debug index, the coroutine scope and the pager state.
        val actions = this.mapViewActions(items.onClickActionsValue)
        modifier = modifier.withUnitActions(
            helper,
            debugInfo.second,
            actions,
            scope,
            pagerState
        )
    }

    // Seeded once from the unit's title; the player listener overwrites it whenever the current
    // media item changes.
    val title = remember {
        mutableStateOf(items.videoTitleValue)
    }
    val playerStatus = remember {
        mutableStateOf(true)
    }
    // The list is rebuilt on every recomposition but is only read inside remember below, so only
    // the first composition's URI and title reach the player.
    val mediaItems = arrayListOf<MediaItem>()
    mediaItems.add(
        MediaItem.Builder().setUri(items.playerUriValue)
            .setMediaMetadata(MediaMetadata.Builder().setTitle(items.videoTitleValue).build())
            .build()
    )
    // Built, prepared and set to autoplay once, because remember has no keys; a later change to
    // the unit's URI does not rebuild it.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            setMediaItems(mediaItems)
            prepare()
            playWhenReady = true
            addListener(object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    playerStatus.value = true
                    // When the title is null, this produces the string "null", because toString is
                    // called on a nullable value.
                    title.value = mediaItem?.mediaMetadata?.title.toString()
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                }
            })
        }
    }
    items.repeatModeValue.let { repeatModeStr ->
        if (repeatModeStr.isNotEmpty()) {
            // Matching is exact and case-sensitive: "repeat one" gives REPEAT_MODE_ONE, while
            // "Repeat One" or any other text gives REPEAT_MODE_OFF; an empty value leaves the mode
            // unchanged.
            val repeatMode = when (repeatModeStr) {
                "repeat all" -> ExoPlayer.REPEAT_MODE_ALL
                "repeat one" -> ExoPlayer.REPEAT_MODE_ONE
                else -> ExoPlayer.REPEAT_MODE_OFF
            }
            exoPlayer.repeatMode = repeatMode
        }
    }

    // A ratio of zero or less falls back to 1.778 (width over height), so a player 320 dp wide is
    // about 180 dp tall.
    val aspect =
        if (items.aspectRatioValue > 0) items.aspectRatioValue else 1.778f
    modifier = modifier.aspectRatio(aspect)
    ConstraintLayout(
        modifier = modifier,
        optimizationLevel = 257
    ) {
        val (titleView, playerView) = createRefs()
        // Having no bottom link, the title keeps its wrapped height at the top, while the player
        // view fills the whole layout.
        AnimatedVisibility(visible = playerStatus.value,
            modifier = Modifier.constrainAs(titleView) {
                ParentTopStartEndConstraint.constrainTopStartEnd(this)
            }) {
            Text(
                text = title.value, modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(), color = Color.White, fontWeight = FontWeight.Bold
            )
        }
        // The factory runs once, binding the remembered player to a PlayerView that matches its
        // parent's size.
        AndroidView(factory = {
            PlayerView(context).apply {
                player = exoPlayer
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }, modifier = Modifier
            .testTag("VideoPlayer")
            .constrainAs(playerView) {
                ParentFillConstraint.constrainFillParent(this)
            }
        )
        // Keyed on Unit, so it is set up only once; releasing the player on dispose stops playback
        // and frees the player when this element leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                exoPlayer.release()
            }
        }
    }
}
