package app.nav

import com.ixvonor.elvoro.ui.base.BaseViewModel

class HelpViewModel : BaseViewModel() {

    /**
     * Overrides BaseViewModel's title with the class name as plain text.
     */
    override var title: String = "HelpViewModel"

}
