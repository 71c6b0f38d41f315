package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import app.databinding.NewHomeFragmentBinding
import app.util.showToast

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {

    /**
     * One instance is shared by every bubble this fragment draws.
     */
    val nannyBubbles = HomeNannyBubbles()

    fun rejectIfPhotoLimitReached(): Boolean {
        // Zero or a negative remaining count both reject. A true result means the caller should
        // stop, and the toast was already shown.
        if (nannyChatViewModel.getRemainingPhotoCount() < 1) {
            showToast(
                this,
                getString(R.string.nanny_chat_vet_report_max_photos),
                isDarkEnable = true
            )
            return true
        }
        return false
    }

    fun rejectOversizedFile(size: Long): Boolean {
        // 5 MB
        if (size > 5242880L) {
            showToast(this, getString(R.string.nanny_chat_vet_report_pdf_hint), isDarkEnable = true)
            return true
        }
        return false
    }

    class MaxItemsPickContract(private var maxItems: Int) :
        ActivityResultContracts.PickMultipleVisualMedia(maxItems) {
        /**
         * The new value only reaches intents built after this call, through the API 33 extra in
         * createIntent.
         */
        fun setMaxItems(newMaxItems: Int) {
            this.maxItems = newMaxItems
        }

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
            return super.createIntent(context, input).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // This runs after super builds the intent, so this value replaces any limit
                    // the base contract put there for the same key. Below API 33 no limit extra is
                    // added here.
                    putExtra("android.provider.extra.PICK_IMAGES_MAX", maxItems)
                }
            }
        }
    }

    override fun initViewModel() {
        // Set status bar style
        setStatusBarStyle(StatusBarStyle.NEW_HOME_STYLE)
        
        // Setup composable content
        binding.composableLayout.setContent {
            HomeContent()
        }
    }

    @Composable
    fun timeLeftBubble(
        timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
        flowType: HomeViewModel.TrialExpiringJourneyFlow,
    ) {
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                // Within the COMMON flow, nanny users get the bubble with an expiry date and web
                // link. Other users get the plain bubble with different event and dismiss
                // handlers.
                if (accountManager.isNannyUser()) {
                    nannyBubbles.NannyTimeLeftBubble(
                        timeLeftDay = timeLeftDay,
                        expiredDateMillis = accountManager.getNannyExpiredDate(),
                        webUrl = viewModel.nannyBubbleConfig.webUrl,
                        onEvent = { event, content, query ->
                            onCommonNannyBubbleEvent(timeLeftDay, event, content, query)
                        },
                        onDismiss = { content ->
                            onBubbleDismissed(timeLeftDay, content)
                        }
                    )
                } else {
                    nannyBubbles.TimeLeftBubble(
                        timeLeftDay = timeLeftDay,
                        onEvent = { event, content, query ->
                            onCommonBubbleEvent(timeLeftDay, event, content, query)
                        },
                        onDismiss = { content ->
                            onBubbleTapped(timeLeftDay, content)
                        }
                    )
                }
            }
            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                nannyBubbles.FaasTimeLeftBubble(
                    onEvent = { event, content, query ->
                        onFaasNannyBubbleEvent(timeLeftDay, event, content, query)
                    },
                    onDismiss = { content ->
                        onBubbleExpired(timeLeftDay, content)
                    }
                )
            }
            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                nannyBubbles.MaasTimeLeftBubble(
                    onEvent = { event, content, query ->
                        onMaasNannyBubbleEvent(timeLeftDay, event, content, query)
                    },
                    onDismiss = { content ->
                        onBubbleShown(timeLeftDay, content)
                    }
                )
            }
        }
    }

    @Composable
    fun HomeBubbles(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Collected inside the column, so each new bubble value recomposes it. The when below
            // picks one branch, so at most one bubble shows at a time.
            val flowState by viewModel.homePageBubble.collectAsState()

            when (flowState) {

                NewHomeViewModel.HomePageBubble.MAAS_BUBBLE -> {
                    nannyBubbles.MaasBubble(
                        onEvent = { event, content ->
                            onMaasBubbleEvent(event, content)
                        },
                        onDismiss = { onMaasBubbleClosed() }
                    )
                }

                NewHomeViewModel.HomePageBubble.FAAS_BUBBLE -> {
                    nannyBubbles.FaasBubble(
                        onEvent = { event, content ->
                            onFaasBubbleEvent(event, content)
                        },
                        onDismiss = { onFaasBubbleClosed() }
                    )
                }

                NewHomeViewModel.HomePageBubble.JOY_6542_BUBBLE -> {
                    val bubbleState = viewModel.timeLeftBubbleInfo
                    val timeLeftDay = bubbleState.timeLeft
                    val flowType = bubbleState.flow

                    // Each of the four day values goes to a different renderer. Only FIFTH uses
                    // timeLeftBubble.
                    when (timeLeftDay) {
                        HomeViewModel.TimeLeftDayForBubble.SIXTH -> {
                           renderTimeLeftBubble(timeLeftDay, flowType)
                        }

                        HomeViewModel.TimeLeftDayForBubble.FIFTH -> {
                           timeLeftBubble(timeLeftDay, flowType)
                        }

                        HomeViewModel.TimeLeftDayForBubble.FORTH -> {
                           renderTrialExpiringBubble(timeLeftDay, flowType)
                        }

                        HomeViewModel.TimeLeftDayForBubble.SECOND -> {
                           renderNannyBubbles(timeLeftDay, flowType)
                        }
                    }
                }

                NewHomeViewModel.HomePageBubble.NOTHING_TO_SHOW -> { /*Nothing to do*/ }
            }
        }
    }

    companion object {
        const val HOME_DEFAULT_VALUE = 68
    }
}
