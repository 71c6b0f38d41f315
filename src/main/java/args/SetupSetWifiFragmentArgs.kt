package args

/** The set-Wi-Fi screen reads the same required Wi-Fi network as the password screen. */
typealias SetupSetWifiFragmentArgs = wifisetup.SetupEnterWifiPwdFragmentArgs
