/*
 * Plays one video with ExoPlayer inside Compose and draws tap-to-show controls and a draggable
 * progress bar over it. PlayerSection owns the shared state (status, progress, duration, aspect
 * ratio) and passes it down to VideoPlayer and PlayerSeekBar. VideoPlayer creates the player and
 * binds it to a MediaPlayerViewController, and StarPlayerListener turns player callbacks and a 300
 * ms position poll into PlaybackState, progress and ratio callbacks that flow back up into that
 * state. User actions from PlayButton and the seek bar go through the controller, and VideoSurface
 * gives the player a Surface to render into.
 */
package player

import android.view.Surface
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.AndroidEmbeddedExternalSurface
import androidx.compose.foundation.AndroidExternalSurface
import androidx.compose.foundation.AndroidExternalSurfaceScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.rememberAsyncImagePainter
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.compose_component.player.PlayButtonAction
import com.ixvonor.elvoro.util.ComposeUtil
import kotlinx.coroutines.delay
import logging.Logger
import ui.effect.clickableOnClick

// Surface kinds for VideoSurface: 1 = AndroidExternalSurface, 2 = AndroidEmbeddedExternalSurface
const val LAYOUT_MODE_ONE = 1
const val LAYOUT_MODE_TWO = 2

/**
 * Default media address used by VideoPlayer and PlayerSection when the caller gives no url.
 */
val DEMO_VIDEO_URL = "https://media-dev.example/mkt_resource/en/how-to-demo.mp4"


/**
 * Builds the player once, reports its status, progress and aspect ratio through the three
 * callbacks, and tears it down when it leaves composition. Because the player is remembered
 * without keys, url and playWhenReady are read only on first composition; later values do not
 * reach the existing player.
 */
@Composable
@Suppress("LongParameterList")
fun VideoPlayer(
    modifier: Modifier = Modifier,
    url: String = DEMO_VIDEO_URL,
    layoutMode: Int,
    playWhenReady: Boolean = true,
    controller: MediaPlayerViewController,
    onPlayerStateChanged: (PlaybackState) -> Unit,
    onProgressChanged: (progress: Float, duration: Long) -> Unit,
    onViewInfo: (videoRatio: Float) -> Unit
) {
    val context = LocalContext.current
    // prepare starts loading right away; with playWhenReady false the player stops at READY and
    // waits for a play call.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            this.playWhenReady = playWhenReady
        }
    }
    player.StarPlayerListener({
        Logger.debug("Player state lis: $it")
        onPlayerStateChanged(it)
    }, { progress, duration ->
        onProgressChanged(progress, duration)
    }) {
        onViewInfo(it)
    }

    // Runs on every recomposition, so the controller always refers to this composable's player
    // until onDispose clears it.
    controller.setPlayer(player)

    VideoSurface(
        modifier = modifier
            .background(Color.Black),
        player,
        layoutMode
    )

    // The Unit key makes this run once per entry into composition. On dispose the controller is
    // unbound first, then the surface is detached and the player released.
    DisposableEffect(Unit) {
        onDispose {
            controller.setPlayer(null)
            player.clearVideoSurface()
            player.release()
        }
    }
}

/**
 * Holds the state shared by the video and its overlay, so the status, progress and duration shown
 * by the seek bar always come from the same player callbacks.
 */
@Composable
fun PlayerSection(
    modifier: Modifier = Modifier,
    url: String = DEMO_VIDEO_URL,
    playWhenReady: Boolean = false,
    onPlayerStateChanged: (PlaybackState) -> Unit = {},
) {
    // The ratio starts at 1 and shows the box square until the first video size arrives; a
    // 1920x1080 video then gives 1920 / 1080 ≈ 1.78 and the box reflows to that shape.
    val videoRatio = remember { mutableFloatStateOf(1f) }
    val controller = remember { MediaPlayerViewController() }
    val playerStatus = remember { mutableStateOf<PlaybackState>(PlaybackState.Idle) }
    var duration by remember { mutableLongStateOf(0L) }
    val progress = remember { mutableFloatStateOf(0f) }
    Box(
        modifier = modifier
            .aspectRatio(videoRatio.floatValue),
        contentAlignment = Alignment.TopStart,
    ) {
        // Uses the embedded surface kind, which is drawn as part of the Compose layer so the
        // overlay can sit on top of it.
        VideoPlayer(
            modifier = Modifier
                .fillMaxSize(),
            url = url,
            layoutMode = LAYOUT_MODE_TWO,
            playWhenReady = playWhenReady,
            controller = controller,
            onPlayerStateChanged = {
                Logger.debug("Player status: $it")
                playerStatus.value = it
                onPlayerStateChanged(it)
            },
            onProgressChanged = { p, d ->
                duration = d
                progress.floatValue = p
            },
            onViewInfo = {
                videoRatio.floatValue = it
            }
        )
        // Drawn after the video inside the Box, so the controls and bar stack above the picture.
        PlayerSeekBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            controller = controller,
            playerStatus = playerStatus.value,
            durationMs = duration,
            progress = progress.floatValue,
        )
    }
}

/**
 * Picks one icon per status and the action its click sends: Error and PlayCompleted send REPLAY,
 * ReadyToPlay and Pause send START, Playing sends PAUSE. Idle and Buffering show an animated
 * loading image with no click handler, so no action can be sent while the player is loading.
 */
@Composable
fun PlayButton(
    modifier: Modifier = Modifier,
    playerStatus: PlaybackState,
    onClick: (action: PlayButtonAction) -> Unit
) {
    val context = LocalContext.current
    when (playerStatus) {
        is PlaybackState.Error -> {
            Image(
                painter = painterResource(id = R.drawable.ic_player_retry),
                contentDescription = "Error button",
                modifier = modifier
                    .clickableOnClick {
                        onClick.invoke(PlayButtonAction.REPLAY)
                    },
            )
        }

        PlaybackState.Idle, PlaybackState.Buffering -> {
            Image(
                painter = rememberAsyncImagePainter(
                    model = ComposeUtil.gifModel(context, R.drawable.gif_loading),
                    imageLoader = ComposeUtil.gifImageLoader(context),
                ),
                contentDescription = "Player loading",
                modifier = modifier
                    .size(80.dp),
            )
        }

        PlaybackState.PlayCompleted -> {
            Image(
                painter = painterResource(id = R.drawable.ic_player_replay),
                contentDescription = "Replay button",
                modifier = modifier
                    .clickableOnClick {
                        onClick.invoke(PlayButtonAction.REPLAY)
                    },
            )
        }

        PlaybackState.ReadyToPlay, PlaybackState.Pause -> {
            Image(
                painter = painterResource(id = R.drawable.ic_player_play),
                contentDescription = "Play button",
                modifier = modifier
                    .clickableOnClick {
                        onClick.invoke(PlayButtonAction.START)
                    },
            )
        }

        PlaybackState.Playing -> {
            Image(
                painter = painterResource(id = R.drawable.ic_player_pause),
                contentDescription = "Pause button",
                modifier = modifier
                    .clickableOnClick {
                        onClick.invoke(PlayButtonAction.PAUSE)
                    },
            )
        }
    }
}

/**
 * Marks the states in which the overlay may be toggled by taps and hides itself after a delay; in
 * Idle, Error and Buffering the overlay stays up and taps are ignored.
 */
fun PlaybackState.isControllable(): Boolean {
    return when (this) {
        PlaybackState.PlayCompleted,
        PlaybackState.Pause,
        PlaybackState.Playing,
        PlaybackState.ReadyToPlay,
        -> true

        PlaybackState.Idle,
        is PlaybackState.Error,
        PlaybackState.Buffering
        -> false
    }
}

/**
 * Controls when the overlay is visible. Any status other than Pause or Playing forces it visible.
 * In a controllable status a visible overlay hides after 3 seconds, and the timer restarts
 * whenever visibility or status changes. For example, tapping pause moves Playing to Pause, which
 * restarts the 3 second wait rather than hiding at once.
 */
@Composable
fun PlayerController(
    modifier: Modifier = Modifier,
    controller: MediaPlayerViewController,
    playerStatus: PlaybackState,
    durationMs: Long,
    progress: Float,
) {
    val isShow = remember { mutableStateOf(false) }
    LaunchedEffect(playerStatus) {
        if (playerStatus != PlaybackState.Pause && playerStatus != PlaybackState.Playing) {
            isShow.value = true
        }
    }
    // Keyed on both values, so a new status or a tap cancels a pending hide and starts a fresh
    // one.
    LaunchedEffect(isShow.value, playerStatus) {
        if (playerStatus.isControllable()) {
            if (isShow.value) {
                delay(3000)
                isShow.value = false
            }
        }
    }

    // The click area uses its own full-size Modifier, while the caller's modifier goes on the
    // inner Box, so sizing the overlay does not shrink the region that catches taps.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickableOnClick {
                if (playerStatus.isControllable()) {
                    isShow.value = !isShow.value
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fades in and out over 300 ms each instead of appearing at once.
        AnimatedVisibility(
            visible = isShow.value,
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300))
        ) {
            Box(
                modifier = modifier
                    .background(colorResource(id = R.color.gray_4043)),
                contentAlignment = Alignment.TopStart,
            ) {
                PlayButton(
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center),
                    playerStatus = playerStatus,
                    onClick = {
                        when (it) {
                            PlayButtonAction.START -> controller.play()
                            PlayButtonAction.PAUSE -> controller.pause()
                            PlayButtonAction.REPLAY -> controller.restart()
                        }
                    }
                )
                // Shows elapsed and total time, both taken from the polled progress rather than
                // from the drag position.
                Text(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 8.dp, bottom = 12.dp),
                    text = formatPlaybackTime(progress, durationMs),
                    color = Color.White,
                )
            }
        }
    }
}

/**
 * Lays the tap overlay and a progress bar over the video. The bar follows the polled progress
 * except while a drag is in progress, so polling cannot move it under the finger. A drag pauses
 * playback on start; on end it seeks to the dragged fraction and plays; on cancel it plays without
 * seeking. Playback resumes after any drag, even one that began while paused.
 */
@Composable
fun PlayerSeekBar(
    modifier: Modifier = Modifier,
    controller: MediaPlayerViewController,
    playerStatus: PlaybackState,
    durationMs: Long,
    progress: Float
) {
    // Width is the bar's measured pixel width from onGloballyPositioned, and it converts finger x
    // positions into a fraction.
    val width = remember { mutableIntStateOf(0) }
    val seekProgress = remember { mutableFloatStateOf(0f) }
    val isSeekDragging = remember { mutableStateOf(false) }

    // Copies each new progress value unless the user is dragging; the value seen after the drag
    // ends arrives with the next poll.
    LaunchedEffect(progress) {
        if (!isSeekDragging.value) {
            seekProgress.floatValue = progress
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        PlayerController(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            controller = controller,
            playerStatus = playerStatus,
            durationMs = durationMs,
            progress = progress,
        )

        LinearProgressIndicator(
            progress = seekProgress.floatValue,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(
                    if (isSeekDragging.value) {
                        8.dp
                    } else {
                        4.dp
                    }
                )
                .onGloballyPositioned {
                    width.intValue = it.size.width
                }
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragStart = {
                            controller.pause()
                            isSeekDragging.value = true
                        },
                        onDragEnd = {
                            controller.setSeekProgress(seekProgress.floatValue)
                            controller.play()
                            isSeekDragging.value = false
                        },
                        onDragCancel = {
                            controller.play()
                            isSeekDragging.value = false
                        },
                        onDrag = { change: PointerInputChange, dragAmount: Offset ->
                            seekProgress.floatValue =
                                (change.position.x / width.intValue).coerceIn(0f, 1f)
                        }
                    )
                },
            color = colorResource(R.color.elvoro_fun_yellow),
            backgroundColor = Color.Gray
        )
    }
}

/**
 * Hosts the player's output in a Compose external surface. Mode one uses a SurfaceView-backed
 * surface and mode two a TextureView-backed one. Both share the same init block, which attaches
 * each new Surface to the player and clears it when that Surface is destroyed. Any other
 * layoutMode draws nothing.
 */
@Composable
fun VideoSurface(
    modifier: Modifier = Modifier,
    player: Player,
    layoutMode: Int
) {
    val onSurfaceCreated: (Surface) -> Unit = { surface -> player.setVideoSurface(surface) }
    val onSurfaceDestroyed: () -> Unit = { player.clearVideoSurface() }
    val onInit: AndroidExternalSurfaceScope.() -> Unit = remember(onSurfaceCreated, onSurfaceDestroyed) {
        {
            // The width and height passed with the Surface are ignored; scaling is left to the
            // surrounding modifier and aspect ratio.
            onSurface { surface, _, _ ->
                onSurfaceCreated(surface)
                surface.onDestroyed {
                    onSurfaceDestroyed()
                }
            }
        }
    }
    when (layoutMode) {
        LAYOUT_MODE_ONE -> {
            AndroidExternalSurface(
                modifier = modifier,
                onInit = onInit
            )
        }

        LAYOUT_MODE_TWO -> {
            AndroidEmbeddedExternalSurface(
                modifier = modifier,
                onInit = onInit
            )
        }
    }
}

/**
 * Adapts an ExoPlayer into Compose callbacks. A coroutine polls position every 300 ms, a keyed
 * effect reports the aspect ratio, and a Player.Listener turns playback-state, error and
 * is-playing events into one PlaybackState held in composition state.
 */
@Composable
fun ExoPlayer.StarPlayerListener(
    onPlayerStateChanged: (PlaybackState) -> Unit,
    onProgressChanged: (progress: Float, duration: Long) -> Unit,
    onViewInfo: (videoRatio: Float) -> Unit
) {
    var playerStatus by remember { mutableStateOf<PlaybackState>(PlaybackState.Idle) }
    LaunchedEffect(this) {
        delay(300)
        while (true) {
            // Fraction of the video played, for example 5000 ms of 10000 ms gives 0.5. Before the
            // duration is known ExoPlayer reports a negative value, so this fraction is
            // meaningless until then, and the reported duration is clamped to 0.
            val progress = currentPosition.toFloat() / duration
            // Keeps reporting unless the fraction is exactly 1 while playerStatus.isPlaying() is
            // false, which stops updates once playback has ended and the bar sits full.
            if (playerStatus.isPlaying() || progress != 1f) {
                onProgressChanged(
                    progress,
                    if (duration < 0) 0 else duration
                )
            }
            delay(300)
        }
    }
    // videoSize is read during composition, so this runs only when a recomposition sees a new
    // size; zero sizes, which occur before the first frame, are skipped.
    LaunchedEffect(videoSize) {
        if (videoSize.height > 0 && videoSize.width > 0) {
            onViewInfo(videoSize.width.toFloat() / videoSize.height)
        }
    }
    // Reports status on each change. The listener also reports directly, so the same status may
    // reach the caller twice.
    LaunchedEffect(playerStatus) {
        onPlayerStateChanged(playerStatus)
    }
    // Registered once per composition entry; the player itself is released by VideoPlayer.
    LaunchedEffect(Unit) {
        addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                Logger.debug("Player status: $playbackState")
                playerStatus = when (playbackState) {
                    Player.STATE_IDLE -> PlaybackState.Idle
                    // ReadyToPlay is set only once a positive duration is known; otherwise the
                    // previous status stays, so time and progress are not shown against an unknown
                    // length.
                    Player.STATE_READY -> {
                        if (this@StarPlayerListener.duration > 0) {
                            PlaybackState.ReadyToPlay
                        } else {
                            playerStatus
                        }
                    }

                    Player.STATE_BUFFERING -> PlaybackState.Buffering
                    Player.STATE_ENDED -> PlaybackState.PlayCompleted
                    else -> playerStatus
                }
                onPlayerStateChanged(playerStatus)
            }

            override fun onPlayerError(error: PlaybackException) {
                Logger.debug("Player error: ${error.message}")
                // The error code and message are carried in the state; a null message becomes a
                // fixed fallback text.
                playerStatus = PlaybackState.Error(error.errorCode, error.message ?: "Unknown error")
            }

            // Play and pause transitions come from isPlaying, not from playbackState. A stop only
            // maps to Pause when coming from Playing, so completed, error and buffering are kept.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                Logger.debug("Player isPalying: $isPlaying")
                playerStatus = if (isPlaying) {
                    PlaybackState.Playing
                } else if (playerStatus == PlaybackState.Playing) {
                    PlaybackState.Pause
                } else {
                    playerStatus
                }
            }
        })
    }
}

/**
 * Works in whole seconds with truncation. For example, progress 0.5 and 10000 ms give 5 s of 10 s,
 * shown as "00:05 / 00:10". Durations under one second show as 00:00.
 */
fun formatPlaybackTime(progress: Float, durationMs: Long): String {
    val durationSeconds = durationMs / 1000
    return "${formatTime((progress * durationSeconds).toLong())} / ${formatTime(durationSeconds)}"
}

/**
 * Minutes are not wrapped into hours, so 3725 s becomes 62 minutes and 5 seconds, shown as
 * "62:05".
 */
fun formatTime(totalSeconds: Long): String {
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%02d:%02d".format(minutes, seconds)
}

/**
 * Shows the overlay and bar at half of a 10 second clip in Playing state over a placeholder image
 * on black. The controller has no player bound, so its actions do nothing.
 */
@Composable
@Preview(showBackground = true)
fun PreviewDarkPlayerPlaying() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = (16f / 9f))
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            modifier = Modifier.align(Alignment.Center),
            painter = painterResource(id = R.drawable.aa_image_preview_placehold_1),
            contentDescription = ""
        )
        PlayerSeekBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            controller = MediaPlayerViewController(),
            playerStatus = PlaybackState.Playing,
            durationMs = 10_000L,
            progress = 0.5f,
        )
    }
}

/**
 * Same layout as the dark preview, but on white in Pause state, to check how the bar and overlay
 * read on a light background.
 */
@Composable
@Preview(showBackground = true)
fun PreviewLightPlayerPaused() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = (16f / 9f))
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            modifier = Modifier.align(Alignment.Center),
            painter = painterResource(id = R.drawable.aa_image_preview_placehold_1),
            contentDescription = ""
        )
        PlayerSeekBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            controller = MediaPlayerViewController(),
            playerStatus = PlaybackState.Pause,
            durationMs = 10_000L,
            progress = 0.5f,
        )
    }
}
