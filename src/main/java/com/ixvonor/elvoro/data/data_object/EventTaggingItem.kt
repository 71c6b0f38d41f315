/*
 * Tag option with fixed name, text and flags; otherText and isSelected stay mutable.
 */
package com.ixvonor.elvoro.data.data_object

data class EventTaggingItem(
  val tagName: String,
  val tagText: String,
  val isMutualButton: Boolean = false,
  val isOtherButton: Boolean = false,
  var otherText: String = "",
  var isSelected: Boolean = false,
)
