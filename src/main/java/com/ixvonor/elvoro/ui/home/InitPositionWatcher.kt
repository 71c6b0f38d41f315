package com.ixvonor.elvoro.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Polls every 50 ms, for at most 500 ms, while the tutorial may still be shown.
internal suspend fun HomeFragment.InitPositionWatcher() {
    var counter = 0
    delay(50)
    while (shouldShowCrTutorial()) {
        counter += 50
        val intArray = IntArray(2)
        binding.petBgImageView.getLocationOnScreen(intArray)
        // A negative y means the image's top is off screen.
        if (viewModel.currentView != HomeViewModel.HomeView.HOME || intArray[1] < 0) {
            withContext(Dispatchers.Main) {
                PopupFinishAction()
            }
        }
    // Exits on the tenth pass, about 500 ms; nothing runs after the loop.
    if (counter >= 500) break
        delay(50) }
}
