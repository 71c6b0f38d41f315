package banner

import androidx.annotation.StringRes
import com.ixvonor.elvoro.R

/** What a grey-out banner offers a feature that the plan lacks, with the page its tap opens. */
sealed class BannerState(@StringRes private val description: Int, val link: String) {
    fun descriptionRes() = description

    class Upgrade(link: String = "") : BannerState(R.string.banner_upgrade_description, link) {
        fun upgradeLink() = link
    }

    class Subscribe(link: String = "") : BannerState(R.string.banner_subscribe_description, link) {
        fun subscribeLink() = link
    }

    class Promotion(link: String = "") : BannerState(R.string.banner_promotion_description, link) {
        fun promotionLink() = link
    }

    class Help(link: String = "") : BannerState(R.string.banner_help_description, link) {
        fun helpLink() = link
    }

    class Dialog(link: String = "") : BannerState(R.string.banner_help_description, link)
}
