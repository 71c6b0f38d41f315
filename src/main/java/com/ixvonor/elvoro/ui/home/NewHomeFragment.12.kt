package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.window.Dialog
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.braze_views.ContentCardRes
import com.ixvonor.elvoro.ui.braze_views.DefaultContentCardUi
import app.databinding.NewHomeFragmentBinding
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPop
import app.util.navigateOrPopWithBundle
import nanny.NannyChatItem
import home.debug.NannyChatView
import nanny.NannyFileItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {

    override val viewModel: NewHomeViewModel by viewModel()
    private var binding: NewHomeFragmentBinding? = null
    override fun getBindingOrNull(): NewHomeFragmentBinding? = binding

    override fun initView() {}

    private fun navigateToSetupChoose(type: Int) {
        // The flag is set even when no NavController is found and nothing navigates.
        setShouldCheckPermission(true)
        val action =
            HomeFragmentDirections.actionNewHomeFragmentToSetupChooseFragment(
                type = type,
                isFBA03 = (type != 0),
            )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            fromDestinationId = R.id.newHomeFragment,
            destinationId = R.id.setupChooseFragment,
            navDirections = action,
        )
    }

    private fun handleContentCard(contentCard: ContentCardRes) {
        when (contentCard) {
            is ContentCardRes.BrazeRes -> when (contentCard.type) {
                // A card with no type, like any OtherRes, is ignored; only the payment-failed
                // banner acts.
                null -> return
                DefaultContentCardUi.Type.PAYMENT_FAILED_BANNER -> {
                    onPaymentFailedBannerClick()
                }
            }

            is ContentCardRes.OtherRes -> return
        }
    }

    private fun openWebPage(url: String, setNavTitle: String) {
        // As in navigateToSetupChoose, the flag is set before navigating and stays set if no
        // NavController is found.
        setShouldCheckPermission(true)
        val bundle = Bundle()
        bundle.putString("url", url)
        // An empty title leaves the key out of the bundle rather than storing a blank one.
        if (setNavTitle.isNotEmpty()) {
            bundle.putString("web_nav_title", setNavTitle)
        }
        findNavControllerOrNull()?.navigateOrPopWithBundle(
            R.id.webPageFragment,
            R.id.action_global_to_web,
            bundle,
        )
    }

    private fun navigateToVideoHistory() {
        findNavControllerOrNull()?.navigateOrPop(
            R.id.videoHistoryFragment,
            R.id.action_global_to_videoHistoryFragment,
        )
    }

    /**
     * The count is held in a var so one launcher can be reused with a different limit on each
     * launch.
     */
    class MaxItemsPickContract(
        private var maxItems: Int
    ) : ActivityResultContracts.PickMultipleVisualMedia(maxItems) {
        /**
         * The superclass keeps the constructor value, so a new count set here only reaches the
         * picker through the extra added in createIntent.
         */
        fun setMaxItems(maxItems: Int) {
            this.maxItems = maxItems
        }

        // The picker only honours a runtime max item count from API 33 on
        override fun createIntent(context: Context, input: PickVisualMediaRequest) =
            super.createIntent(context, input).apply {
                if (Build.VERSION.SDK_INT >= 33) {
                    putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems)
                }
            }
    }

    companion object

    @Composable
    fun showDialog(
        modifier: Modifier = Modifier,
        dismiss: () -> Unit,
    ) {
        // Back presses and outside taps run the same dismiss callback as the dialog content.
        Dialog(
            onDismissRequest = {
                dismiss()
            },
            content = {
                DialogContent(
                    modifier = modifier,
                    dismiss = dismiss,
                    newHomeFragment = this,
                )
            },
        )
    }

    @Composable
    fun ChatContent(
        innerField: @Composable () -> Unit,
        controller: SoftwareKeyboardController?,
    ) {
        val context = LocalContext.current

        NannyChatView(
            title = getNannyChatViewModel().getTitle(),
            isStart = getNannyChatViewModel().isStart(),
            fileItemList = getNannyChatViewModel().getFileItemList(context),
            attachButtonEnable = getNannyChatViewModel().isAttachButtonEnable(),
            func1 = {
                nannyChat.getChatItems().forEach { item ->
                    NannyChatItem(
                        item,
                    ) {
                        // Removes this entry from the live chat list, so the next composition
                        // drops it.
                        nannyChat.getChatItems().remove(item)
                    }
                }

                nannyChat.getAttachedFiles().forEach { item ->
                    NannyFileItem(
                        item.first as String,
                    ) {
                        // Removes the whole pair, so the file leaves the attachment list.
                        nannyChat.getAttachedFiles().remove(item)
                    }
                }
            },
            func2 = {
                ContentWrapper(
                    innerField = innerField,
                )
            },
            action = {
                viewModel.onNannyChatAction(
                    controller = controller,
                    action = it,
                )
            },
        )
    }
}
