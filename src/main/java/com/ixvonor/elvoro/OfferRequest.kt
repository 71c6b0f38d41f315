package com.ixvonor.elvoro

import com.ixvonor.elvoro.ui.home.HomeViewModel

/**
 * The offer that a trial-expiring popup's primary button asks for: the popup's state, and the
 * price its label shows, if any.
 */
data class OfferRequest(val uiState: HomeViewModel.TrialExpiredUI, val price: Float? = null)
