/*
 * Lists the two functions a toolbar can offer: Faq and Announce.
 */
package com.ixvonor.elvoro.data.data_object

enum class ToolbarFunction {
    Faq,
    Announce
}
