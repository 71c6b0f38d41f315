/*
 * Builds three fixed layout trees as JSON text and turns each one into a SelfServiceUnitView. The
 * three trees are a horizontal scroll row of five texts, a vertical scroll column of five texts
 * split by tall spacers, and a vertical scroll column whose rows are themselves horizontal scroll
 * layouts. Each tree has a pair of functions. A ...Json() function returns a raw string literal
 * passed through trimIndent. The matching load...() function calls it, parses the text into a tree
 * with JsonParser and maps that tree onto SelfServiceUnitView through the one shared Gson
 * instance. Nothing is cached, so every load call rebuilds the string and returns a new object.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import logging.Logger

/**
 * Being a Kotlin object, this has a single instance holding configName and gson. Callers use its
 * functions without constructing anything, and since both members are read-only vals, the order of
 * calls does not matter.
 */
object LayoutScrollComponentConfig {
    /**
     * Compile-time constant used as the prefix of the message in loadHorizontalScrollLayout, so
     * that message begins with LayoutScrollComponentTestConfig followed by " Before config: " and
     * the JSON.
     */
    const val configName = "LayoutScrollComponentTestConfig"
    @JvmField
    val gson = Gson()

    //horizontal scroll layout
    fun horizontalScrollLayoutJson(): String {
        // Root is a horizontalScrollLayout filling the full width and height, centred on both
        // axes, with five text children. Each child is padded 10 on the left and 10 on the right,
        // so the padding alone adds 5 × 20 = 100 along the scrolling axis. trimIndent drops the
        // blank first and last lines of the literal and the indent shared by every line. The text
        // therefore starts at "{", and a line indented 16 spaces in source keeps 4.
        val horizontalScrollLayoutConfig =
            """
            {
                "viewType": "horizontalScrollLayout",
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
                        "viewType": "text",
                        "text": "basic horizontal scroll layout text 1",
                        "textColor": "black",
                        "modifier": {
                            "paddingLeft": 10,
                            "paddingRight": 10
                        }
                    },
                    {
                        "viewType": "text",
                        "text": "basic horizontal scroll layout text 2",
                        "textColor": "black",
                        "modifier": {
                            "paddingLeft": 10,
                            "paddingRight": 10
                        }
                    },
                    {
                        "viewType": "text",
                        "text": "basic horizontal scroll layout text 3",
                        "textColor": "black",
                        "modifier": {
                            "paddingLeft": 10,
                            "paddingRight": 10
                        }
                    },
                    {
                        "viewType": "text",
                        "text": "basic horizontal scroll layout text 4",
                        "textColor": "black",
                        "modifier": {
                            "paddingLeft": 10,
                            "paddingRight": 10
                        }
                    },
                    {
                        "viewType": "text",
                        "text": "basic horizontal scroll layout text 5",
                        "textColor": "black",
                        "modifier": {
                            "paddingLeft": 10,
                            "paddingRight": 10
                        }
                    }
                ]
            }
            """.trimIndent()
        // The literal holds no string templates, so every call returns equal text.
        return horizontalScrollLayoutConfig
    }

    /**
     * Returns a freshly parsed view for the horizontal layout. Nothing here catches exceptions, so
     * a parse or mapping failure from JsonParser or Gson reaches the caller.
     */
    fun loadHorizontalScrollLayout(): SelfServiceUnitView {

        // horizontalScrollLayoutJson() is called here for the message and again on the next line.
        // Both calls yield identical text, so the JSON handed to Logger.debug is exactly what gets
        // parsed.
        Logger.debug("$configName Before config: ${horizontalScrollLayoutJson()}")
        // This takes two steps. JsonParser.parseString turns the text into a JsonElement tree and
        // throws JsonSyntaxException on malformed text. gson.fromJson then maps that tree onto
        // SelfServiceUnitView by key names such as viewType, modifier and children.
        return gson.fromJson(JsonParser.parseString(horizontalScrollLayoutJson()), SelfServiceUnitView::class.java)
    }

    //vertical scroll layout
    fun verticalScrollLayoutJson(): String {
        // Root is a verticalScrollLayout filling the screen area, centred on both axes, holding
        // five texts padded 10 top and bottom. A spacer of full width and height 500 sits between
        // each neighbouring pair of texts. The four spacers add 4 × 500 = 2000 to the column
        // height, and the text padding adds another 5 × 20 = 100. The spacers must stay between
        // the texts, not after them, so that the texts are spread across the whole scrolled
        // height.
        val verticalScrollLayoutConfig =
            """
            {
                "viewType": "verticalScrollLayout",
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
                        "viewType": "text",
                        "text": "basic vertical scroll layout text 1",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    },
                    {
                        "viewType": "spacer",
                        "modifier": {
                            "width": "full",
                            "height": 500
                        }
                    },
                    {
                        "viewType": "text",
                        "text": "basic vertical scroll layout text 2",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    },
                    {
                        "viewType": "spacer",
                        "modifier": {
                            "width": "full",
                            "height": 500
                        }
                    },
                    {
                        "viewType": "text",
                        "text": "basic vertical scroll layout text 3",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    },
                    {
                        "viewType": "spacer",
                        "modifier": {
                            "width": "full",
                            "height": 500
                        }
                    },
                    {
                        "viewType": "text",
                        "text": "basic vertical scroll layout text 4",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    },
                    {
                        "viewType": "spacer",
                        "modifier": {
                            "width": "full",
                            "height": 500
                        }
                    },
                    {
                        "viewType": "text",
                        "text": "basic vertical scroll layout text 5",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    }
                ]
            }
            """.trimIndent()
        // Like the horizontal case, the literal has no templates, so repeated calls give the same
        // text.
        return verticalScrollLayoutConfig
    }

    /**
     * Follows the same parse path as loadHorizontalScrollLayout but makes no Logger.debug call, so
     * the JSON string is built only once per load.
     */
    fun loadVerticalScrollLayout(): SelfServiceUnitView {

        // Failures from JsonParser or Gson propagate to the caller unchanged.
        return gson.fromJson(JsonParser.parseString(verticalScrollLayoutJson()), SelfServiceUnitView::class.java)
    }

    //nested scroll layout
    fun nestedScrollLayoutJson(): String {
        // The outer verticalScrollLayout uses mainAxisAlignment "start" and alternates five black
        // texts with four horizontalScrollLayout rows. Each row is full width, 500 tall and black,
        // and holds three white texts that are 450 wide, full height and padded 10 on each side.
        // That gives each row 3 × 450 = 1350 of fixed child width. The rows differ only in their
        // main and cross alignment, in the order start/start, end/start, start/end, end/end, so
        // each pairing appears exactly once. The rows set no hasNavTitle key; only the root does.
        val nestedScrollLayoutConfig =
            """
            {
                "viewType": "verticalScrollLayout",
                "hasNavTitle": false,
                "mainAxisAlignment": "start",
                "crossAxisAlignment": "center",
                "modifier": {
                    "width": "full",
                    "height": "full",
                    "backgroundColor": "white"
                },
                "children": [
                    {
                        "viewType": "text",
                        "text": "layer 1 vertical scroll layout text 1",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    },
                    {
                        "viewType": "horizontalScrollLayout",
                        "mainAxisAlignment": "start",
                        "crossAxisAlignment": "start",
                        "modifier": {
                            "width": "full",
                            "height": 500,
                            "backgroundColor": "black"
                        },
                        "children": [
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 1",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            },
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 2",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            },
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 3",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            }
                        ]
                    },
                    {
                        "viewType": "text",
                        "text": "layer 1 vertical scroll layout text 2",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    },
                    {
                        "viewType": "horizontalScrollLayout",
                        "mainAxisAlignment": "end",
                        "crossAxisAlignment": "start",
                        "modifier": {
                            "width": "full",
                            "height": 500,
                            "backgroundColor": "black"
                        },
                        "children": [
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 1",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            },
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 2",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            },
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 3",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            }
                        ]
                    },
                    {
                        "viewType": "text",
                        "text": "layer 1 vertical scroll layout text 3",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    },
                    {
                        "viewType": "horizontalScrollLayout",
                        "mainAxisAlignment": "start",
                        "crossAxisAlignment": "end",
                        "modifier": {
                            "width": "full",
                            "height": 500,
                            "backgroundColor": "black"
                        },
                        "children": [
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 1",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            },
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 2",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            },
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 3",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            }
                        ]
                    },
                    {
                        "viewType": "text",
                        "text": "layer 1 vertical scroll layout text 4",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    },
                    {
                        "viewType": "horizontalScrollLayout",
                        "mainAxisAlignment": "end",
                        "crossAxisAlignment": "end",
                        "modifier": {
                            "width": "full",
                            "height": 500,
                            "backgroundColor": "black"
                        },
                        "children": [
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 1",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            },
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 2",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            },
                            {
                                "viewType": "text",
                                "text": "layer 2 horizontal scroll layout text 3",
                                "textColor": "white",
                                "modifier": {
                                    "width": 450,
                                    "height": "full",
                                    "paddingLeft": 10,
                                    "paddingRight": 10
                                }
                            }
                        ]
                    },
                    {
                        "viewType": "text",
                        "text": "layer 1 vertical scroll layout text 5",
                        "textColor": "black",
                        "modifier": {
                            "paddingTop": 10,
                            "paddingBottom": 10
                        }
                    }
                ]
            }
            """.trimIndent()
        return nestedScrollLayoutConfig
    }

    /**
     * Parses the nested tree the same way as the other loaders. The inner horizontalScrollLayout
     * objects sit in the root's children array beside the texts and carry their own children
     * arrays, so the returned view is two levels deep below the root.
     */
    fun loadNestedScrollLayout(): SelfServiceUnitView {
        return gson.fromJson(JsonParser.parseString(nestedScrollLayoutJson()), SelfServiceUnitView::class.java)
    }

}
