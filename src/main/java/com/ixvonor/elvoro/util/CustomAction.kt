package com.ixvonor.elvoro.util

/**
 * The names a self-service view action may give in its "action" field, which
 * SelfServiceUiHelper runs as PageAction.CustomPage.
 */
enum class CustomAction(val action: String) {
    SHOW_SA_POPUP("show_sa_popup"),
    GO_TO_MENU_PAGE("go_to_menu_page"),
    GO_TO_NANNY_PAGE_PAGE("go_to_nanny_page"),
    ACTIVATE_MD_TRIAL("activate_md_trial"),
    SET_SA_POP_SEEN("set_sa_pop_seen")
}
