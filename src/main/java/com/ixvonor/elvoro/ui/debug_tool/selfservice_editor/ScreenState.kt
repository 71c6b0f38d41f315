package com.ixvonor.elvoro.ui.debug_tool.selfservice_editor

/** What the self-service editor shows: the config's editor or the page it renders. */
enum class ScreenState { Editor, Demo }
