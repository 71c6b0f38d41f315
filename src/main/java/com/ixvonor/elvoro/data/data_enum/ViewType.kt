/*
 * Lists the viewType strings that a self-service config may use, one entry per kind of view.
 */
package com.ixvonor.elvoro.data.data_enum

/**
 * The viewType strings of the self-service config, as the server and the test configs write them.
 */
enum class ViewType(val type: String) {
    VIEW_TYPE_VERTICAL_LAYOUT("verticalLayout"),
    VIEW_TYPE_HORIZONTAL_LAYOUT("horizontalLayout"),
    VIEW_TYPE_VERTICAL_SCROLL_LAYOUT("verticalScrollLayout"),
    VIEW_TYPE_HORIZONTAL_SCROLL_LAYOUT("horizontalScrollLayout"),
    VIEW_TYPE_VERTICAL_GRID_LAYOUT("verticalGridLayout"),
    VIEW_TYPE_HORIZONTAL_GRID_LAYOUT("horizontalGridLayout"),
    VIEW_TYPE_VERTICAL_PAGER("verticalPager"),
    VIEW_TYPE_HORIZONTAL_PAGER("horizontalPager"),
    VIEW_TYPE_PAGER_INDICATOR("pagerIndicator"),
    VIEW_TYPE_BUTTON("button"),
    VIEW_TYPE_CARD_VIEW("card"),
    /**
     * An entry's name need not echo its string. The config writes this one as "overlap", and it is
     * the string, not the entry name, that the config carries.
     */
    VIEW_TYPE_BOX("overlap"),
    VIEW_TYPE_PLAYER_VIEW("player"),
    VIEW_TYPE_IMAGE_VIEW("image"),
    VIEW_TYPE_GIF_VIEW("gif"),
    VIEW_TYPE_TEXT_VIEW("text"),
    VIEW_TYPE_SPACER("spacer")
}
