package model

/** What the camera reports with its answer to the Wi-Fi settings, kept by the setup controller. */
class CharacteristicInfo
