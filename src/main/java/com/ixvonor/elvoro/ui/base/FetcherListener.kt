/*
 * Callback pair reporting whether a fetch succeeded or failed.
 */
package com.ixvonor.elvoro.ui.base

interface FetcherListener {
    fun onFetchSuccess()
    fun onFetchFailure()
}
