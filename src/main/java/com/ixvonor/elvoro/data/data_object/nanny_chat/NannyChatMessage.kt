package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.ixvonor.elvoro.ElvoroApp
import coil.ImageLoader as g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import coil.request.ImageRequest as h_2

class NannyChatMessage {

    fun preloadImageUrl(urls: List<String>) {
        // A fresh scope per call is never stored or cancelled, so loading outlives the caller.
        CoroutineScope(Dispatchers.IO).launch {
            val context = ElvoroApp.appContext
            val imageLoader = g_2.a_2(context)
                .r(true)
                .j()
            // An empty list requests nothing.
            urls.forEach { url ->
                val request = h_2.a_2(context)
                    .j(url)
                    .f()
                imageLoader.c(request) // 這就是在「背景」抓圖 + 暖 cache
            }
        }
    }
}
