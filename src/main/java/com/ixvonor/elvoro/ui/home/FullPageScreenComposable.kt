/*
 * Draws the full-page overlay for the chat view model's current FullPageScreen: an upload bottom
 * sheet, a camera capture dialog or a zoomable image viewer. Each branch reads and updates the
 * chat view model through fragment.getNannyChat(), and each cancel, send or dismiss path ends with
 * refreshChat. Image downloads report their result through a toast posted on the main thread.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.lifecycleScope
import com.ixvonor.elvoro.R
import home.debug.CameraCaptureDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.base.compose_component.ButtonStyle
import ui.base.compose_component.IosLikeBottomSheetMenu
import ui.base.compose_component.TransformableImageDialog

/**
 * Full page screen composable function
 */
class FullPageScreenComposable(
    private val screen: NannyChatViewModel.FullPageScreen,
    private val fragment: NewHomeFragment
) {
    @Composable
    fun FullPageContent() {
        when (screen) {
            NannyChatViewModel.FullPageScreen.UPLOAD_MENU -> {
                // The title comes from the fragment's picked-files text; the only item is cancel,
                // and both it and the trailing dismiss lambda call refreshChat.
                IosLikeBottomSheetMenu(
                    title = fragment.getPickedFilesOf(),
                    items = listOf(
                        ButtonStyle(
                            text = fragment.getString(R.string.g_cancel),
                            textStyle = TextStyle(fontWeight = FontWeight.Medium),
                            clickAction = {
                                fragment.getNannyChat().refreshChat()
                            }
                        )
                    ),
                    isRounded = true
                ) {
                    fragment.getNannyChat().refreshChat()
                }
            }

            NannyChatViewModel.FullPageScreen.TAKE_PHOTO -> {
                // Read inside the composable because CameraCaptureDialog needs a Context and
                // LocalContext can only be read during composition.
                val context = LocalContext.current
                // Sending wraps the captured photo in a single SendPhoto action, then refreshes
                // the chat.
                CameraCaptureDialog(
                    context = context,
                    onSend = { b ->
                        fragment.getNannyChat().sendActions(
                            listOf(NannyChatViewModel.ChatAction.SendPhoto(b))
                        )
                        fragment.getNannyChat().refreshChat()
                    },
                    onDismiss = {
                        fragment.getNannyChat().refreshChat()
                    },
                )
            }

            // Dismiss clears selectedImage before refreshing, so a later pass through this branch
            // finds no image.
            NannyChatViewModel.FullPageScreen.IMAGE_FULLSCREEN -> {
                // With no selected image the branch returns early and draws nothing.
                val item = fragment.getNannyChat().selectedImage ?: return
                TransformableImageDialog(
                    selectedImage = item.selected,
                    onDownloadImage = {
                        fragment.getNannyChat().downloadImage(item) { success ->
                            fragment.lifecycleScope.launch(Dispatchers.Main) {
                                // Launched in the fragment's lifecycleScope on Dispatchers.Main so
                                // the toast runs on the UI thread whatever thread invokes the
                                // callback, and is cancelled with the lifecycle.
                                DownloadResultToast(success, fragment).show()
                            }
                        }
                    },
                    onDismiss = {
                        fragment.getNannyChat().selectedImage = null
                        fragment.getNannyChat().refreshChat()
                    }
                )
            }

            NannyChatViewModel.FullPageScreen.NONE -> { /* no-op */
            }
        }
    }
}
