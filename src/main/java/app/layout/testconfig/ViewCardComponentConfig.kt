/*
 * Describes a centred card layout as JSON and turns it into a SelfServiceUnitView. cardLayoutJson
 * supplies the text, and loadCardLayout hands that text to Logger.debug, then parses and maps it
 * through the shared Gson.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import logging.Logger

object ViewCardComponentConfig {
    const val configName = "ViewCardComponentTestConfig"
    @JvmField
    val gson = Gson()
    /**
     * Calls cardLayoutJson() twice, once for the message and once for parsing, and both calls
     * return the same text. Parse or mapping failures propagate to the caller.
     */
    fun loadCardLayout(): SelfServiceUnitView {
        Logger.debug(cardLayoutJson())
        return gson.fromJson(
            JsonParser.parseString(cardLayoutJson()),
            SelfServiceUnitView::class.java
        )
    }

    /**
     * The outer card carries a nested shadow object with color and radius. Inside it, a vertical
     * layout holds two spacers, one text and a circular inner card. That inner card has its own
     * shadow and no children key.
     */
    fun cardLayoutJson():String {
       // Unlike the other configs, this literal is not passed through trimIndent. It keeps its
       // indentation and trailing newline, which JsonParser skips as whitespace between tokens.
       return  """{
    "viewType": "verticalLayout",
    "hasNavTitle": false,
    "mainAxisAlignment": "center",
    "crossAxisAlignment": "center",
    "modifier": {
        "width": "full",
        "height": "full",
        "backgroundColor": "white"
    },
    "children": [
        {
            "viewType": "card",
            "modifier": {
               "width": "0.8",
               "height": "0.6",
               "shape": "roundedRectangle",
               "cornerRadius": "12",
               "backgroundColor": "BDE0FE",
               "borderWidth": "2",
               "borderColor": "black",
               "shadow": { 
                   "color": "black",
                   "radius": "40"
                }
            },
            "children": [
               {
                   "viewType": "verticalLayout",
                   "hasNavTitle": false,
                   "mainAxisAlignment": "center",
                   "crossAxisAlignment": "start",
                   "modifier": {
                       "width": "full",
                       "height": "full"
                   },
                   "children": [
                       {
                           "viewType": "spacer",
                           "modifier": {
                               "width": "full",
                               "height": "0.2"
                           }
                       },
                       {
                           "viewType": "text",
                           "text": "I love Elvoro Dog Nanny! <3",
                           "textAlignment": "center",
                           "fontSize": "30",
                           "modifier": {
                               "width": "full"
                           }
                       },
                       {
                           "viewType": "spacer",
                           "modifier": {
                               "width": "full",
                               "height": "0.2"
                           }
                       },
                       {
                           "viewType": "card",
                           "modifier": {
                               "width": "0.5",
                               "height": "0.5",
                               "shape": "circle",
                               "backgroundColor": "elvoro fun yellow",
                               "shadow": { 
                                   "color": "black",
                                   "radius": "40"
                               }
                           }
                       }
                   ]
                }
             ]
         }
    ]
}
"""
    }
}
