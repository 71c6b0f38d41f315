/*
 * Renders the home screen's camera area in Compose: a locked pay-wall card, a live camera card,
 * and a horizontal row of camera chips with an add button. Both cards span the screen width and
 * take their height as width × CameraHeightRatio. Each card stacks its layers in a Box, in this
 * order: a forest background with a logo, then the last snapshot file with a dimming overlay, then
 * controls and text. All display state is read from HomeLiveData. User actions leave only through
 * callbacks that carry the camera's list position. The only state held locally is the remembered
 * font sizes.
 */
package home.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.adapters.ThemeColors
import app.home.state.ElapsedTime
import app.home.state.HomeLiveData
import ui.effect.clickableOnClick
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.custom.CameraOnOff
import com.ixvonor.elvoro.ui.home.NewHomeViewModel

const val FullScale = 1.0f
/**
 * Height-to-width ratio shared by both cards; on a 360dp-wide screen each card is 360 × 0.58 =
 * 208.8dp tall.
 */
const val CameraHeightRatio = 0.58f
/**
 * A zero radius makes every RoundedCornerShape built from it square; changing it rounds the card
 * background, snapshot clip and overlay clip together.
 */
val CornerRadius = 0.dp

/**
 * Draws a filled circle inside an 8dp box; drawCircle's default radius is half the smaller side,
 * giving a 4dp-radius dot centred in the box.
 */
@Composable
fun DrawStatusDot(modifier: Modifier, color: Color) {
    Canvas(modifier.size(8.dp)) {
        drawCircle(color)
    }
}

/**
 * Shows a camera card that asks the user to subscribe. isUpgrade picks the upgrade or activation
 * wording for both the message and the default button text. A non-null ctaContent adds a badge and
 * overrides the button's colour, text and text colour; otherwise resource colours and strings are
 * used.
 */
@Composable
fun HomePspPayWall(
    homeLiveData: HomeLiveData,
    ctaContent: NewHomeViewModel.CtaContent? = null,
    isUpgrade: Boolean,
    onClick: () -> Unit = {},
    addOnClicks: () -> Unit = {}
) {
    // The context resolves strings and feeds the Coil image requests below.
    val context = LocalContext.current
    // screenWidthDp is already in dp, so width(widthDp.dp) spans the screen exactly and the height
    // follows from CameraHeightRatio.
    val widthDp = LocalConfiguration.current.screenWidthDp.toFloat()

    // Runs once when the pay wall is first shown
    LaunchedEffect(Unit) { addOnClicks.invoke() }

    // Main container
    Box(
        modifier = Modifier
            .width(widthDp.dp)
            .height((widthDp * CameraHeightRatio).dp)
            .background(ThemeColors.forest)
    ) {

        // Background logo
        Image(
            painter = painterResource(
                if (homeLiveData.isReady) R.drawable.img_camera_mini_logo else R.drawable.img_camera_elvoro_logo
            ),
            contentDescription = "camera_elvoro_logo",
            modifier = Modifier
                .fillMaxWidth(0.22f)
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 16.dp),
            contentScale = ContentScale.Fit
        )

        // Last snapshot, dimmed by an overlay
        val snapshotFile = homeLiveData.snapshotFile
        // The snapshot is drawn only when the file exists; otherwise the forest background and
        // logo stay visible. Box draws later children on top, so when a snapshot is present it
        // covers the logo drawn above it.
        if (snapshotFile != null && snapshotFile.exists()) {
            // A loader with GIF and ImageDecoder factories is built here so animated files can
            // decode. The empty loading and error slots show nothing until the image arrives or
            // when it fails.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(homeLiveData.snapshotFile)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FILL)
                    .crossfade(true)
                    .build(),
                contentDescription = "live_camera_background",
                imageLoader = ImageLoader.Builder(context)
                    .components {
                        add(GifDecoder.Factory())
                        add(ImageDecoderDecoder.Factory())
                    }
                    .build(),
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(CornerRadius)),
                loading = {},
                error = {},
                alignment = Alignment.BottomCenter,
                contentScale = ContentScale.Crop
            )
            // This empty Box comes after the image, so it paints overlayLight over the snapshot to
            // dim it under the lock text.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(CornerRadius))
                    .background(ThemeColors.overlayLight)
            ) {}
        }

        // Content overlay
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            // Lock icon
            Icon(
                painter = painterResource(R.drawable.ic_camera_lock),
                contentDescription = "camera_lock",
                modifier = Modifier.size(40.dp),
                tint = colorResource(R.color.elvoro_fun_yellow)
            )

            // Main message
            val message = context.getString(
                if (isUpgrade)
                    R.string.home_cam_subscription_upgrade_required
                else
                    R.string.home_cam_subscription_activation_required
            )

            // The message is limited to two lines; longer localized strings are cut off at the
            // second line.
            Text(
                text = message,
                color = ThemeColors.pale,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.font_dm_sans_bold)),
                textAlign = TextAlign.Center,
                maxLines = 2,
                modifier = Modifier.padding(top = 12.dp)
            )

            // Optional CTA badge with an optional icon
            if (ctaContent != null) {
                // The badge and its 8dp gap appear only when ctaContent is non-null. The button
                // below still shows without it, using the fallback styling.
                Spacer(modifier = Modifier.height(8.dp))
                // The background goes on before the padding, so the 8/3dp padding sits inside the
                // tinted shape. Its colour is ctaContent.color, or the pay-wall red if that is
                // null, and 0.5 alpha is applied in either case.
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            (ctaContent.color ?: colorResource(R.color.psp_pay_wall_red)).copy(alpha = 0.5f),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon and its 4dp spacer appear only when imageUrl is neither null nor
                    // empty, so a text-only badge has no leading gap.
                    if (!ctaContent.imageUrl.isNullOrEmpty()) {
                        // Coil's size(28) asks for a 28-pixel decode, while the modifier lays the
                        // image out at 28dp. On dense screens the bitmap is therefore scaled up to
                        // fill the box.
                        SubcomposeAsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(ctaContent.imageUrl)
                                .size(28)
                                .scale(Scale.FILL)
                                .crossfade(true)
                                .build(),
                            contentDescription = "Braze image",
                            imageLoader = ImageLoader.Builder(context)
                                .components {
                                    add(GifDecoder.Factory())
                                    add(ImageDecoderDecoder.Factory())
                                }
                                .build(),
                            modifier = Modifier.size(28.dp, 28.dp),
                            loading = {},
                            error = {},
                            alignment = Alignment.Center,
                            contentScale = ContentScale.FillHeight
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    // Badge text wraps to at most two lines and ends with an ellipsis beyond that.
                    Text(
                        text = ctaContent.content,
                        color = colorResource(R.color.white),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }

            // CTA button
            Button(
                onClick = { onClick.invoke() },
                modifier = Modifier
                    .wrapContentWidth()
                    .sizeIn(minWidth = 88.dp, maxWidth = 200.dp)
                    .padding(top = 12.dp)
                    .height(36.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp
                ),
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ctaContent?.buttonColor ?: colorResource(R.color.yellow_elvoro)
                )
            ) {
                // Any non-null ctaText takes precedence; only a null ctaText falls through to the
                // upgrade or activate string chosen by isUpgrade.
                Text(
                    text = ctaContent?.ctaText ?: if (isUpgrade) {
                        context.getString(R.string.home_cam_subscription_upgrade_cta)
                    } else {
                        context.getString(R.string.home_cam_subscription_activate_cta)
                    },
                    modifier = Modifier.wrapContentSize(),
                    color = ctaContent?.textColor ?: colorResource(R.color.agile_black),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Wraps LiveCameraPlayView with an empty onPositioned lambda, for callers that do not need the
 * card's layout coordinates.
 */
@Composable
fun LiveCameraPlayer(
    index: Int,
    homeLiveData: HomeLiveData,
    onCameraPowerClick: (Int, Boolean) -> Unit,
    onCameraViewClick: (Int) -> Unit,
) {
    LiveCameraPlayView(
        index, homeLiveData, onCameraPowerClick, onCameraViewClick
    ) {}
}

/**
 * A chip is selected when selectedIndex equals its own index; it then gets a lightRed border and
 * softRed fill instead of a grayLight border and clear fill. Border and background come before
 * clickableOnClick and padding, so the whole outlined area is tappable and the 10dp padding stays
 * inside the border.
 */
@Composable
fun CameraListItem(
    selectedIndex: Int,
    index: Int,
    homeLiveData: HomeLiveData,
    onCameraListSelected: (Int) -> Unit,
) {
    val borderColor = if (selectedIndex == index) ThemeColors.lightRed else ThemeColors.grayLight
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .border(1.dp, borderColor, RoundedCornerShape(12.dp))
            .background(
                color = if (selectedIndex == index) ThemeColors.softRed else Color.Transparent,
                shape = RoundedCornerShape(12.dp)
            )
            .clickableOnClick {
                // Reports the chip's position in the list, not a device identifier.
                onCameraListSelected.invoke(index)
            }
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A disabled camera shows a small lock icon instead of the status dot. Enabled cameras use
        // the same black-when-live, teal-otherwise rule as the card.
        if (!homeLiveData.isCameraEnabled()) {
            Icon(
                painter = painterResource(R.drawable.ic_camera_lock),
                contentDescription = "camera_lock",
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.gray_43)
            )
        } else {
            DrawStatusDot(
                Modifier,
                if (homeLiveData.isLiveCameraOn()) ThemeColors.black else ThemeColors.teal
            )
        }

        // Falls back to the literal "Device" when device is null.
        Text(
            text = homeLiveData.device?.deviceName ?: "Device",
            modifier = Modifier.padding(start = 4.dp),
            color = ThemeColors.white,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.font_dm_sans_medium))
        )
    }
}

/**
 * Draws one camera card. Its layers, in order, are: background with logo, snapshot with overlay,
 * power toggle, timestamp row, and a centre status element. onPositioned receives the card's
 * coordinates after each layout pass. Taps open the camera through onCameraViewClick only when the
 * camera is enabled.
 */
@Composable
fun LiveCameraPlayView(
    index: Int,
    homeLiveData: HomeLiveData,
    onCameraPowerClick: (Int, Boolean) -> Unit,
    onCameraViewClick: (Int) -> Unit,
    onPositioned: (LayoutCoordinates) -> Unit,
) {
    val context = LocalContext.current
    val widthDp = LocalConfiguration.current.screenWidthDp.toFloat()
    val heightDp = widthDp * CameraHeightRatio
    val p2pStatus = homeLiveData.p2pStatus

    // Calculate responsive font sizes
    var titleFontSize by remember { mutableStateOf(16.sp) }
    // These start at 16sp and 14sp for the first frame, until the effect below replaces them with
    // width-based sizes.
    var subtitleFontSize by remember { mutableStateOf(14.sp) }
    
    // Keyed on widthDp, so it reruns when the screen width changes. On a 360dp screen the title
    // size becomes 360 / 18.25 ≈ 19.7sp and the subtitle 360 / 20.85 ≈ 17.3sp.
    LaunchedEffect(widthDp) {
        titleFontSize = (widthDp / 18.25).sp
        subtitleFontSize = (widthDp / 20.85).sp
    }

    // Time since the last snapshot
    val localizedTime = when (val elapsedTime = homeLiveData.elapsedSince(System.currentTimeMillis())) {
        is ElapsedTime.Second -> context.getString(
            R.string.lv_timestamp_sec,
            elapsedTime.duration
        )

        is ElapsedTime.Minute -> context.getString(
            R.string.lv_timestamp_min,
            elapsedTime.duration
        )

        is ElapsedTime.Hour -> context.getString(
            R.string.lv_timestamp_hr,
            elapsedTime.duration
        )

        is ElapsedTime.Day -> context.getString(
            R.string.lv_timestamp_day,
            elapsedTime.duration
        )

        else -> ""
    }

    // Main Card Container
    Box(
        modifier = Modifier
            .width(widthDp.dp)
            .height(heightDp.dp)
            .background(ThemeColors.overlayLight, RoundedCornerShape(CornerRadius))
            .onGloballyPositioned { coordinates ->
                onPositioned.invoke(coordinates)
            }
            .clickable {
                // A disabled camera still takes the click, because the modifier is present, but
                // nothing is forwarded.
                if (homeLiveData.isCameraEnabled()) {
                onCameraViewClick.invoke(index)
            }
            }
    ) {
        // The base layer comes first so the snapshot, overlay and controls paint over it. It fills
        // the card with forest and pins the logo to the bottom-end corner.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = ThemeColors.forest,
                )
        ) {
            // Logo in corner
            Image(
                painter = painterResource(
                    if (homeLiveData.isReady) R.drawable.img_camera_mini_logo else R.drawable.img_camera_elvoro_logo
                ),
                contentDescription = "camera_elvoro_logo",
                modifier = Modifier
                    .fillMaxWidth(0.22f)
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 16.dp),
                contentScale = ContentScale.Fit
            )
        }

        // Background Camera Image
        val snapshotFile = homeLiveData.snapshotFile
        if (snapshotFile != null && snapshotFile.exists()) {
            // When the live camera is on, the overlay is transparent and the snapshot shows at
            // full brightness. Otherwise a mostly opaque black overlay darkens it so the centre
            // text stays readable.
            val overlayColor = if (homeLiveData.isLiveCameraOn()) Color.Transparent else Color(0xCC000000)
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(homeLiveData.snapshotFile)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FILL)
                    .crossfade(true)
                    .build(),
                contentDescription = "live_camera_background",
                imageLoader = ImageLoader.Builder(context)
                    .components {
                        add(GifDecoder.Factory())
                        add(ImageDecoderDecoder.Factory())
                    }
                    .build(),
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(CornerRadius)),
                loading = {},
                error = {},
                contentScale = ContentScale.Crop,
                alignment = Alignment.BottomCenter
            )
            // Dims the snapshot unless the live camera is on
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(CornerRadius))
                    .background(overlayColor)
            ) {}
        }

        // Power Control Button with responsive size
        if (homeLiveData.isP2pConnected()) {
            // The power toggle appears only while P2P is connected. ON shows the power-on icon and
            // a tap sends (index, false); OFF shows the power-off icon and sends (index, true).
            // Any other cameraOnOff value shows no button. At 29% of a 208.8dp card the icon area
            // is about 60.6dp tall, including its padding.
            when (homeLiveData.cameraOnOff) {
                CameraOnOff.ON -> {
                    Image(
                        painter = painterResource(R.drawable.ic_camera_power_on_thin),
                        contentDescription = "ic_camera_power_on",
                        modifier = Modifier
                            .fillMaxHeight(0.29f)
                            .align(Alignment.TopEnd)
                            .padding(top = (8.dp), end = 8.dp)
                            .clickableOnClick {
                                onCameraPowerClick.invoke(index, false)
                            },
                        contentScale = ContentScale.Fit
                    )
                }

                CameraOnOff.OFF -> {
                    Image(
                        painter = painterResource(R.drawable.ic_camera_power_off_thin),
                        contentDescription = "ic_camera_power_off",
                        modifier = Modifier
                            .fillMaxHeight(0.29f)
                            .align(Alignment.TopEnd)
                            .padding(top = (8.dp), end = 8.dp)
                            .clickableOnClick {
                                onCameraPowerClick.invoke(index, true)
                            },
                        contentScale = ContentScale.Fit
                    )
                }

                else -> {}
            }
        }

        // Timestamp Overlay
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = (16).dp, top = (20).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same colour rule as the chip's dot, so list and card agree on live status.
            DrawStatusDot(
                Modifier,
                if (homeLiveData.isLiveCameraOn()) ThemeColors.black else ThemeColors.teal
            )
            // localizedTime comes from elapsedSince at the current clock. Second, minute, hour and
            // day results each pick their own format string; any other ElapsedTime result produces
            // empty text beside the dot.
            Text(
                text = localizedTime,
                modifier = Modifier.padding(start = (8).dp),
                color = ThemeColors.pale,
                fontSize = subtitleFontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.font_dm_sans))
            )
        }

        // Center Content Area
        if (homeLiveData.isLiveCameraOn()) {
            // The centre element is chosen by first match: live on shows the play icon; connected
            // with power OFF shows the off text; offline shows the disconnected text. Every
            // remaining case shows the loading GIF.
            Image(
                painter = painterResource(R.drawable.ic_play_live_new),
                contentDescription = "camera_play_image",
                modifier = Modifier
                    .fillMaxWidth(0.1f)
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
        } else if (homeLiveData.isP2pConnected() && homeLiveData.cameraOnOff == CameraOnOff.OFF) {
            Text(
                text = context.getString(R.string.lv_elvoro_off),
                modifier = Modifier.align(Alignment.Center),
                color = ThemeColors.pale,
                fontSize = subtitleFontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.font_dm_sans))
            )
        } else if (homeLiveData.isDeviceOffline()) {
            Text(
                text = context.getString(R.string.liveview_disconnted),
                modifier = Modifier.align(Alignment.Center),
                color = ThemeColors.pale,
                fontSize = subtitleFontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.font_dm_sans))
            )
        } else {
            // The loading GIF is a drawable resource, and it animates only because this loader
            // registers the GIF decoders. The null contentDescription is replaced by the semantics
            // block below. fillMaxWidth(0.11f) followed by aspectRatio(1f) gives a square; on a
            // 360dp card it is 39.6dp on each side.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(R.drawable.gif_loading)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FILL)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                imageLoader = ImageLoader.Builder(context)
                    .components {
                        add(GifDecoder.Factory())
                        add(ImageDecoderDecoder.Factory())
                    }
                    .build(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(0.11f)
                    .aspectRatio(1f)
                    .semantics {
                        contentDescription = "GeneralLoadingGifImage_camera"
                    },
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun LiveCameraRowPreview() {
    MaterialTheme {
        // Previews the row with no cameras and selected index 0.
        LiveCameraRow(0, emptyList(), {}, {})
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun AddCameraButtonPreview() {
    MaterialTheme {
        // Previews the add button at index 0 with a no-op click.
        AddCameraButton(0) {}
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun StatusDotPreview() {
    MaterialTheme {
        DrawStatusDot(Modifier, ThemeColors.teal)
    }
}

/**
 * Lays out one chip per HomeLiveData in list order, followed by an add button unless
 * NewHomeViewModel reports the list as full. Chips compare their position to selectedIndex to show
 * selection.
 */
@Composable
fun LiveCameraRow(
    selectedIndex: Int,
    listHomeLiveUiData: List<HomeLiveData>,
    onCameraListSelected: (Int) -> Unit,
    onCameraViewClick: (Int) -> Unit
) {

    val configuration = LocalConfiguration.current
    // The row's height is 4% of the screen height, truncated to whole dp; an 800dp-tall screen
    // gives 32dp. The 12dp vertical and 4dp bottom padding come before height in the chain, so the
    // row occupies 32 + 28 = 60dp in total.
    val listStateH = (configuration.screenHeightDp * 0.04).toInt().dp

    LazyRow(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .padding(bottom = 4.dp)
            .fillMaxWidth()
            .height(listStateH), // Height scales with the screen height
        horizontalArrangement = Arrangement.spacedBy(8.dp),  // ✅ adds space between items
        verticalAlignment = Alignment.CenterVertically,

        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        // Items are identified only by position, so each chip's index matches both selectedIndex
        // and the index sent to onCameraListSelected.
        items(listHomeLiveUiData.size) { index ->
            CameraListItem(
                selectedIndex = selectedIndex,
                index = index,
                homeLiveData = listHomeLiveUiData[index],
                onCameraListSelected = onCameraListSelected,
            )
        }

        // Add-camera button unless the camera list is full
        if (!NewHomeViewModel.isCameraListFull(listHomeLiveUiData)) {
            // The add button receives listHomeLiveUiData.size, a position one past the last
            // camera, through the same onCameraViewClick used for existing cameras.
            item {
                AddCameraButton(listHomeLiveUiData.size, onCameraViewClick)
            }
        }
    }
}

/**
 * The button fills the row's height and is 1.13 times as wide; a 32dp row gives about 36.2dp. The
 * 50dp corner radius is larger than half the height, so the ends are fully rounded. The whole box
 * is the click target.
 */
@Composable
fun AddCameraButton(
    index: Int,
    onCameraViewClick: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1.13f)
            .background(
                color = ThemeColors.grayLight, shape = RoundedCornerShape(50.dp)
            )
            .clickable {
                onCameraViewClick.invoke(index)
            }) {
        // The add icon is centred at 45% of the button's width; ContentScale.Fit keeps its aspect
        // ratio.
        Image(
            painter = rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_add_camera)),
            contentDescription = "homepage_add_camera",
            modifier = Modifier
                .fillMaxWidth(0.45f)
                .align(Alignment.Center),
            contentScale = ContentScale.Fit
        )
    }
}
