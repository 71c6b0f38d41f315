/*
 * Supplies the vomit onboarding tooltip text and leaves tracking, saving and tab building to
 * TooltipPresenter.
 */
package onboarding

import android.content.Context
import androidx.core.content.ContextCompat
import app.prefs.PreferenceHelper
import app.util.applyColor
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.DeepLinkManager

class VomitTooltipPresenter(
    accountManager: ElvoroAccountManager,
    deepLinkManager: DeepLinkManager,
    preference: PreferenceHelper,
) : TooltipPresenter(accountManager, deepLinkManager, preference) {

    /**
     * Looks up the full tooltip string, a second string resource and the shopping_red color, then
     * returns what applyColor builds from them.
     */
    override fun getTooltipText(context: Context): CharSequence {
        val descriptionText = context.getString(R.string.vomit_onboarding_tooltip)
        val colorPartialText = context.getString(R.string.vomit_onboarding_tooltip_red)
        val partialTextColor = ContextCompat.getColor(context, R.color.shopping_red)
        return descriptionText.applyColor(colorPartialText, partialTextColor)
    }
}
