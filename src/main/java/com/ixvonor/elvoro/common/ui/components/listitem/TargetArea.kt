package com.ixvonor.elvoro.common.ui.components.listitem

/** Which part of a list item takes a tap: none of it (its trailing control does) or the whole row. */
enum class TargetArea { NotTappable, FullTappable }
