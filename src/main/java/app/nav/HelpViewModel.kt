package app.nav

import com.ixvonor.elvoro.ui.base.BaseViewModel

class HelpViewModel : BaseViewModel() {

    /**
     * Overrides BaseViewModel's tag with the class name as plain text.
     */
    override var tag: String = "HelpViewModel"

}
