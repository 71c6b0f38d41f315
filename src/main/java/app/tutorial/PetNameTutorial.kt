/*
 * Supplies the popup text for PopupTutorial. It picks either a message that names the pet or the
 * default message, then passes the result to applyColor with a tag and a colour.
 */
package app.tutorial

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.DeepLinkManager
import app.prefs.PreferenceHelper
import app.util.applyColor

/**
 * With exactly one pet whose name is short enough, the message includes the pet's name.
 * Otherwise the default message is used.
 */
class PetNameTutorial(accountManager: ElvoroAccountManager, deepLinkManager: DeepLinkManager, preference: PreferenceHelper): PopupTutorial(accountManager, deepLinkManager, preference) {

    override fun buildContent(context: Context): CharSequence {
        val content = preference.getPetProfiles().run {
            // The name is used only with exactly one profile whose name has 1 to PET_SLOT_MAX (8)
            // characters. For example, two pets, an empty name or a 9-character name all fall back
            // to the default text.
            if (size == 1 && get(0).name.isNotEmpty() && get(0).name.length <= PET_SLOT_MAX) {
                String.format(context.getString(R.string.cr_rec_onboarding_content_pet_name_replace), get(0).name)
            } else {
                context.getString(R.string.cr_rec_onboarding_content)
            }
        }
        // The tag text and the shopping_red colour are both looked up through the given context
        // before applyColor receives them.
        val tag = context.getString(R.string.cr_rec_onboarding_color)
        return applyColor(content, tag, ContextCompat.getColor(context, R.color.shopping_red))
    }

}
