package com.ixvonor.elvoro.ui.redeem

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.data.data_object.PromoteCodeVerifyResponse
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject

/**
 * The gift-card redeem page: the code typed, and the result of verifying it (promo/verify) and
 * then redeeming it (promo/redeem), which the page shows as a dialog.
 */
class RedeemViewModel(private val repo: ElvoroApiService) : BaseViewModel() {

    override val tag = "RedeemViewModel"

    sealed class RedeemState {
        data object Idle : RedeemState()
        data class Verified(val code: String, val info: PromoteCodeVerifyResponse?) : RedeemState()
        data object InvalidCode : RedeemState()
        data object UnknownError : RedeemState()
        data object NeedConfirm : RedeemState()
        data object Success : RedeemState()
        data object GiftCodeNotice : RedeemState()
        data object CoBrandNotice : RedeemState()
    }

    private val codeInputFlow = MutableStateFlow(TextFieldValue())
    val codeInput: StateFlow<TextFieldValue> = codeInputFlow

    private val verifyResultFlow = MutableStateFlow<RedeemState>(RedeemState.Idle)
    val verifyResult: StateFlow<RedeemState> = verifyResultFlow

    fun updateCode(value: TextFieldValue) {
        codeInputFlow.value = value
    }

    /**
     * A code handed to the page (a gift-card link) fills an empty field and tells about it.
     */
    fun initCode(current: TextFieldValue, code: String) {
        if (current.text.isEmpty() && code.isNotEmpty()) {
            codeInputFlow.value = TextFieldValue(code)
            verifyResultFlow.value = RedeemState.GiftCodeNotice
        }
    }

    fun redeem(code: String) {
        viewModelScope.launch {
            verifyResultFlow.value = when (val result = repo.verifyPromoteCodes(GIFT_CARD_OFFER, listOf(code))) {
                is Result.Success -> RedeemState.Verified(code, result.data)
                is Result.Error -> errorState(result.message)
            }
        }
    }

    fun confirmRedeem(code: String, info: PromoteCodeVerifyResponse?) {
        Logger.info("$tag confirmRedeem(), info: $info")
        viewModelScope.launch {
            verifyResultFlow.value = when (val result = repo.redeemPromoCode(code)) {
                is Result.Success -> RedeemState.Success
                is Result.Error -> errorState(result.message)
            }
        }
    }

    fun resetVerifyResult() {
        verifyResultFlow.value = RedeemState.Idle
    }

    // A code that fits no offer (12019) or was claimed already (12020) is invalid; anything else,
    // a network error included, is unknown.
    private fun errorState(message: String?): RedeemState {
        Logger.error("$tag redeem error: $message")
        val code = runCatching { JSONObject(message ?: "").getInt("Code") }.getOrNull()
        return if (code == 12019 || code == 12020) RedeemState.InvalidCode else RedeemState.UnknownError
    }

    companion object {
        const val GIFT_CARD_OFFER = "gift_card"
    }
}
