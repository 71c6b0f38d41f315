/*
 * Describes one centred vertical column of four styled buttons as JSON and turns it into a
 * SelfServiceUnitView. verticalButtonLayoutJson builds the text. loadButtonLayout hands that text
 * to Logger.debug, parses it with JsonParser and maps it through the shared Gson instance,
 * returning a new view on each call.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import logging.Logger

/**
 * A single-instance object whose only members are a constant, a Gson and two functions. No state
 * changes between calls.
 */
object ViewButtonComponentConfig {
    const val configName = "ViewButtonComponentTestConfig"
    @JvmField
    val gson = Gson()

    /**
     * The column holds four buttons, each with width 0.8, height "50" and padding 18 on both
     * sides, separated by three spacers of height "15". Summed, that is 4 × 50 + 3 × 15 = 245
     * along the column. The first button is a rounded rectangle with corner radius 50 and no
     * border. The second sets no shape or corner radius. The third is rounded with a 1-wide black
     * border on white, and the fourth is rounded with a 5-wide border. Each button has one text
     * child, "Click me!", at font size 20 in semiBold, differing only in text colour. Width is a
     * JSON number while the other sizes are quoted strings; JsonParser accepts both.
     */
    fun verticalButtonLayoutJson(): String {
        // trimIndent removes the blank first and last lines and the indent common to all lines.
        // Lines indented deeper than the root brace keep only their extra spaces.
        return """
               {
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
                           "viewType": "button",
                           "modifier": {
                              "width": 0.8,
                              "height": "50",
                              "paddingLeft": "18",
                              "paddingRight": "18",
                              "shape": "roundedRectangle",
                              "cornerRadius": "50",
                              "backgroundColor": "blue elvoro"
                           },
                          "children": [
                              {
                                  "viewType": "text",
                                  "text": "Click me!",
                                  "fontSize": "20",
                                  "fontWeight": "semiBold",
                                  "textColor": "white"
                              }
                          ]
                       },
                       {
                            "viewType": "spacer",
                            "modifier": {
                                "width": "full",
                                "height": "15"
                            }
                        },
                       {
                           "viewType": "button",
                           "modifier": {
                              "width": 0.8,
                              "height": "50",
                              "paddingLeft": "18",
                              "paddingRight": "18",
                              "backgroundColor": "elvoro fun yellow"
                           },
                          "children": [
                              {
                                  "viewType": "text",
                                  "text": "Click me!",
                                  "fontSize": "20",
                                  "fontWeight": "semiBold",
                                  "textColor": "black"
                              }
                          ]
                       },
                       {
                            "viewType": "spacer",
                            "modifier": {
                                "width": "full",
                                "height": "15"
                            }
                        },
                       {
                           "viewType": "button",
                           "modifier": {
                              "width": 0.8,
                              "height": "50",
                              "paddingLeft": "18",
                              "paddingRight": "18",
                              "shape": "roundedRectangle",
                              "borderWidth": "1",
                              "borderColor": "black",
                              "cornerRadius": "50",
                              "backgroundColor": "white"
                           },
                          "children": [
                              {
                                  "viewType": "text",
                                  "text": "Click me!",
                                  "fontSize": "20",
                                  "fontWeight": "semiBold",
                                  "textColor": "urgency red"
                              }
                          ]
                       },
                       {
                            "viewType": "spacer",
                            "modifier": {
                                "width": "full",
                                "height": "15"
                            }
                        },
                       {
                           "viewType": "button",
                           "modifier": {
                              "width": 0.8,
                              "height": "50",
                              "paddingLeft": "18",
                              "paddingRight": "18",
                              "shape": "roundedRectangle",
                              "borderWidth": "5",
                              "borderColor": "urgency red",
                              "cornerRadius": "50",
                              "backgroundColor": "elvoro fun yellow"
                           },
                          "children": [
                              {
                                  "viewType": "text",
                                  "text": "Click me!",
                                  "fontSize": "20",
                                  "fontWeight": "semiBold",
                                  "textColor": "black"
                              }
                          ]
                       }
                   ]
               }
               """.trimIndent()
    }

    /**
     * Nothing here catches exceptions, so malformed text or a value that does not fit
     * SelfServiceUnitView makes JsonParser or Gson throw to the caller.
     */
    fun loadButtonLayout(): SelfServiceUnitView {
        // A template wrapping a single call produces the same string as the call itself.
        // verticalButtonLayoutJson() runs again below, and because its literal has no templates,
        // the logged text matches the parsed text.
        Logger.debug("${verticalButtonLayoutJson()}")
        // The text is parsed into a JsonElement tree first, then Gson maps that tree onto
        // SelfServiceUnitView by key names.
        return gson.fromJson(
            JsonParser.parseString(verticalButtonLayoutJson()),
            SelfServiceUnitView::class.java
        )
    }
}
