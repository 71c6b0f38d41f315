package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.ixvonor.elvoro.ElvoroApp
import coil.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import coil.request.ImageRequest
import com.google.gson.annotations.SerializedName

class NannyChatMessage {

    /** The answer's text, as the chat service sends it. */
    @SerializedName("Text")
    val text: String = ""

    fun preloadImageUrl(urls: List<String>) {
        // A fresh scope per call is never stored or cancelled, so loading outlives the caller.
        CoroutineScope(Dispatchers.IO).launch {
            val context = ElvoroApp.appContext
            val imageLoader = ImageLoader.Builder(context)
                .respectCacheHeaders(true)
                .build()
            // An empty list requests nothing.
            urls.forEach { url ->
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .build()
                imageLoader.enqueue(request) // 這就是在「背景」抓圖 + 暖 cache
            }
        }
    }

    /**
     * How far a pet membership card's image has got.
     */
    sealed class PetCardLoadingState {
        data object Loading : PetCardLoadingState()
    }
}
