/*
 * Provides one JSON description of an overlap view and turns it into a SelfServiceUnitView. The
 * overlap holds three text children labelled btm, med and top, listed in that order with width and
 * height of 0.9, 0.6 and 0.3, each on a different background colour. loadOverlapView passes the
 * text to Logger.debug and then parses it with the shared Gson instance, so every call returns a
 * new object.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import logging.Logger

object OverlapComponentTestConfig {
    const val viewName = "ViewOverlapComponentTestConfig"
    val gson = Gson()

    /**
     * Children run from largest to smallest, and parsing keeps JSON array order, so btm, med, top
     * reach the view object in that order if it declares a field for them.
     */
    val overlapJson: String
        get() =
            """
        {
            "viewType": "overlap",
            "hasNavTitle": false,
            "modifier": {
                "width": "full",
                "height": "full"
            },
            "children": [
                {
                   "viewType": "text",
                   "text": "btm",
                   "textColor": "black",
                   "fontWeight": "semiBold",
                   "fontSize": "30",
                   "textAlignment": "end",
                   "modifier": {
                       "width": "0.9",
                       "height": "0.9",
                       "backgroundColor": "explore blue"
                   }
                },
                {
                   "viewType": "text",
                   "text": "med",
                   "textColor": "black",
                   "fontWeight": "semiBold",
                   "fontSize": "30",
                   "textAlignment": "end",
                   "modifier": {
                       "width": "0.6",
                       "height": "0.6",
                       "backgroundColor": "elvoro fun yellow"
                   }
                },
                {
                   "viewType": "text",
                   "text": "top",
                   "textColor": "black",
                   "fontWeight": "semiBold",
                   "fontSize": "30",
                   "textAlignment": "end",
                   "modifier": {
                       "width": "0.3",
                       "height": "0.3",
                       "backgroundColor": "urgency red"
                   }
                }
            ]
        }
            """.trimIndent()

    fun loadOverlapView(): SelfServiceUnitView {
        // Logs the raw text with no prefix, then reads the getter again for parsing.
        Logger.debug(overlapJson)
        return gson.fromJson(JsonParser.parseString(overlapJson), SelfServiceUnitView::class.java)
    }
}
