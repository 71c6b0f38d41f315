package com.ixvonor.elvoro.ui.live_training

/**
 * The training videos that the live view offers and the live training page plays. It travels as a
 * navigation argument (an enum, so Serializable); content names the video in analytics events.
 */
enum class TrainingVideoInfo(val content: String) {
    DOG_TRAINING_TOSS("Dog Training Toss"),
    CAT_TRAINING_TOSS("Cat Training Toss"),
    CAT_TRAINING_PLAY("Cat Training Play"),
    CAT_TRAINING_TOSS_PLAY("Cat Training Toss Play"),
}
