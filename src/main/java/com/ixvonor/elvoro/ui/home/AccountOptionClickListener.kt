/*
 * Click handler for an account option. It first notifies the home fragment of the tap, then passes
 * the option's prompt title, both of its actions and its message to the fragment's view model.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View
import com.ixvonor.elvoro.IElvoroAccount

class AccountOptionClickListener(
    private val fragment: HomeFragment,
    private val option: IElvoroAccount.Option
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.onAccountOptionClick()
        with(fragment.viewModel) {
            // Precondition: the option must be an Option.Prompt, because the title and both
            // actions are read through a cast to that type.
            onAccountOptionSelected(
                (option as IElvoroAccount.Option.Prompt).title(),
                (option as IElvoroAccount.Option.Prompt).primaryAction(),
                (option as IElvoroAccount.Option.Prompt).secondaryAction(),
                option.message()
            )
        }
    }
}
