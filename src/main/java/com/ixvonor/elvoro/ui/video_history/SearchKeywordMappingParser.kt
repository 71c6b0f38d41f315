/*
 * Reads the raw JSON resource of search keyword mappings and turns it into verb groups for video
 * history search. Map keys are dropped, and duplicate words within a group collapse into a set.
 */
package com.ixvonor.elvoro.ui.video_history

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SearchVerbGroup

object SearchKeywordMappingParser {

    /**
     * Gson needs this token to keep the nested generic types at runtime.
     */
    private val MAP_TYPE = object : TypeToken<Map<String, List<List<String>>>>() {}.type

    /**
     * The context defaults to the application context, so callers may omit it.
     */
    fun parse(context: Context = ElvoroApp.appContext): List<SearchVerbGroup> {
        val jsonStr = context.resources.openRawResource(R.raw.search_keyword_mapping).bufferedReader()
            .use { it.readText() }

        val map = Gson().fromJson<Map<String, List<List<String>>>>(jsonStr, MAP_TYPE)

        // Every inner list of every mapping entry becomes one verb group
        return map.values.flatten()
            .map { SearchVerbGroup(it.toSet()) }
    }
}
