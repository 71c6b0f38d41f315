/*
 * Holds a composable lambda and renders it unchanged from content().
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable

class ContentWrapper(private val inner: @Composable () -> Unit) {
    @Composable
    fun content() {
        inner()
    }
}
