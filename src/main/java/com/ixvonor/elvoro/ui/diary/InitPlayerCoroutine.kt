package com.ixvonor.elvoro.ui.diary

// Publishes the view model's current position while the player is playing.
internal fun DailyDiaryViewModel.initPlayerCoroutine() {
    mPlayer?.apply {
        if (isPlaying) {
            // The qualified receiver reads the view model's position, not a player member.
            currentPositionLiveData.value = this@initPlayerCoroutine.currentPosition
        }
    }
}
