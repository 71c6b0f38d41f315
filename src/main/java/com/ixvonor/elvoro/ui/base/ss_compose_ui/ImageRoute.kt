package com.ixvonor.elvoro.ui.base.ss_compose_ui

/**
 * Where a self-service image comes from: a drawable of the app, a GIF drawable (its name starts
 * with "gif_"), or a URL.
 */
enum class ImageRoute {
    LOCAL,
    LOCAL_GIF,
    REMOTE
}
