/*
 * Builds fixed layout trees for tests: each loader takes a hard-coded JSON string, parses it into
 * a Gson tree with JsonParser, then maps that tree onto a SelfServiceUnitView. Every JSON builder
 * feeds exactly one public loader, and the four share the single gson instance. They cover a basic
 * horizontal and a basic vertical layout and two nested variants with three layers. No mutable
 * state is kept between calls, so loaders can be called in any order.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import logging.Logger

/**
 * Singleton holder, so the loaders and the shared Gson are reached statically without creating an
 * instance.
 */
object LayoutTestConfigs {

    /**
     * Prefix for this object's debug log line, so its output can be filtered from other log
     * messages.
     */
    const val configTag = "LayoutBasicComponentTestConfig"

    @JvmField
    val gson = Gson()

    /**
     * Smallest horizontal case: a root that fills its parent on both axes, centred on both axes,
     * with a single text child; hasNavTitle is false.
     */
    private fun basicHorizontalJson(): String =
         """{
    "viewType": "horizontalLayout",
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
            "text": "basic horizontal layout",
            "textColor": "black"
        }
    ]
}"""

    /**
     * The raw JSON is logged before parsing, so the input still appears in the log when JsonParser
     * then throws on malformed text; the other loaders do not log.
     */
    fun loadBasicHorizontal(): SelfServiceUnitView {
        Logger.debug("$configTag Before config: ${basicHorizontalJson()}")
        // Parsing to a JsonElement first means any syntax error surfaces here as a Gson exception,
        // before any mapping to the view type starts.
        val jsonElement = JsonParser.parseString(basicHorizontalJson())
        // Gson leaves class fields that have no matching JSON key at their defaults and skips JSON
        // keys that have no matching field, so edits to these strings can silently drop values.
        // Each call returns a newly built object.
        return gson.fromJson(jsonElement, SelfServiceUnitView::class.java)
    }

    /**
     * Same shape as basicHorizontalJson with only viewType and the text changed, so the two
     * results differ only in layout direction.
     */
    private fun basicVerticalJson(): String =
         """{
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
            "viewType": "text",
            "text": "basic vertical layout",
            "textColor": "black"
        }
    ]
}"""

    /**
     * Identical to loadBasicHorizontal apart from the source string, and without the debug log.
     */
    fun loadBasicVertical(): SelfServiceUnitView {
        val jsonElement = JsonParser.parseString(basicVerticalJson())
        return gson.fromJson(jsonElement, SelfServiceUnitView::class.java)
    }

    /**
     * Three-level tree. The root horizontal row holds two identical vertical columns with a text
     * child between them. Each column has width 0.3, full height and holds a horizontal strip, a
     * text and a second strip. Each strip has full width and height 0.3. Width and height appear
     * both as the string "full" and as the number 0.3, so the target type must accept both forms.
     */
    private fun nestedHorizontalJson(): String =
        """{
    "viewType": "horizontalLayout",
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
            "viewType": "verticalLayout",
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "modifier": {
                "width": 0.3,
                "height": "full",
                "backgroundColor": "yellow elvoro"
            },
            "children": [
                {
                    "viewType": "horizontalLayout",
                    "mainAxisAlignment": "center",
                    "crossAxisAlignment": "center",
                    "modifier": {
                        "width": "full",
                        "height": 0.3,
                        "backgroundColor": "black"
                    },
                    "children": [
                        {
                            "viewType": "text",
                            "text": "3rd layer horizontal layout",
                            "textColor": "white"
                        }
                    ]
                },
                {
                    "viewType": "text",
                    "text": "2nd layer vertical layout",
                    "textColor": "black"
                },
                {
                    "viewType": "horizontalLayout",
                    "mainAxisAlignment": "center",
                    "crossAxisAlignment": "center",
                    "modifier": {
                        "width": "full",
                        "height": 0.3,
                        "backgroundColor": "black"
                    },
                    "children": [
                        {
                            "viewType": "text",
                            "text": "3rd layer horizontal layout",
                            "textColor": "white"
                        }
                    ]
                }
            ]
        },
        {
            "viewType": "text",
            "text": "1st layer horizontal layout",
            "textColor": "black"
        },
        {
            "viewType": "verticalLayout",
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "modifier": {
                "width": 0.3,
                "height": "full",
                "backgroundColor": "yellow elvoro"
            },
            "children": [
                {
                    "viewType": "horizontalLayout",
                    "mainAxisAlignment": "center",
                    "crossAxisAlignment": "center",
                    "modifier": {
                        "width": "full",
                        "height": 0.3,
                        "backgroundColor": "black"
                    },
                    "children": [
                        {
                            "viewType": "text",
                            "text": "3rd layer horizontal layout",
                            "textColor": "white"
                        }
                    ]
                },
                {
                    "viewType": "text",
                    "text": "2nd layer vertical layout",
                    "textColor": "black"
                },
                {
                    "viewType": "horizontalLayout",
                    "mainAxisAlignment": "center",
                    "crossAxisAlignment": "center",
                    "modifier": {
                        "width": "full",
                        "height": 0.3,
                        "backgroundColor": "black"
                    },
                    "children": [
                        {
                            "viewType": "text",
                            "text": "3rd layer horizontal layout",
                            "textColor": "white"
                        }
                    ]
                }
            ]
        }
    ]
}"""

    /**
     * Returns the whole three-level tree in one object; nested children come from the same Gson
     * mapping, with no extra steps.
     */
    fun loadNestedHorizontal(): SelfServiceUnitView {
        val jsonElement = JsonParser.parseString(nestedHorizontalJson())
        return gson.fromJson(jsonElement, SelfServiceUnitView::class.java)
    }

    /**
     * Mirror of nestedHorizontalJson with the axes swapped. The root vertical column holds two
     * horizontal rows, each with full width and height 0.3, around a text child. Each row holds a
     * vertical box, a text and a second vertical box, and each box has width 0.3 and full height.
     */
    private fun nestedVerticalJson(): String =
        """{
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
            "viewType": "horizontalLayout",
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "modifier": {
                "width": "full",
                "height": 0.3,
                "backgroundColor": "yellow elvoro"
            },
            "children": [
                {
                    "viewType": "verticalLayout",
                    "mainAxisAlignment": "center",
                    "crossAxisAlignment": "center",
                    "modifier": {
                        "width": 0.3,
                        "height": "full",
                        "backgroundColor": "black"
                    },
                    "children": [
                        {
                            "viewType": "text",
                            "text": "3rd layer vertical layout",
                            "textColor": "white"
                        }
                    ]
                },
                {
                    "viewType": "text",
                    "text": "2nd layer horizontal layout",
                    "textColor": "black"
                },
                {
                    "viewType": "verticalLayout",
                    "mainAxisAlignment": "center",
                    "crossAxisAlignment": "center",
                    "modifier": {
                        "width": 0.3,
                        "height": "full",
                        "backgroundColor": "black"
                    },
                    "children": [
                        {
                            "viewType": "text",
                            "text": "3rd layer vertical layout",
                            "textColor": "white"
                        }
                    ]
                }
            ]
        },
        {
            "viewType": "text",
            "text": "1st layer vertical layout",
            "textColor": "black"
        },
        {
            "viewType": "horizontalLayout",
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "modifier": {
                "width": "full",
                "height": 0.3,
                "backgroundColor": "yellow elvoro"
            },
            "children": [
                {
                    "viewType": "verticalLayout",
                    "mainAxisAlignment": "center",
                    "crossAxisAlignment": "center",
                    "modifier": {
                        "width": 0.3,
                        "height": "full",
                        "backgroundColor": "black"
                    },
                    "children": [
                        {
                            "viewType": "text",
                            "text": "3rd layer vertical layout",
                            "textColor": "white"
                        }
                    ]
                },
                {
                    "viewType": "text",
                    "text": "2nd layer horizontal layout",
                    "textColor": "black"
                },
                {
                    "viewType": "verticalLayout",
                    "mainAxisAlignment": "center",
                    "crossAxisAlignment": "center",
                    "modifier": {
                        "width": 0.3,
                        "height": "full",
                        "backgroundColor": "black"
                    },
                    "children": [
                        {
                            "viewType": "text",
                            "text": "3rd layer vertical layout",
                            "textColor": "white"
                        }
                    ]
                }
            ]
        }
    ]
}"""

    /**
     * Same parse-then-map path as the other loaders; a malformed string or a value the target
     * field cannot take makes this call throw rather than return a partial view.
     */
    fun loadNestedVertical(): SelfServiceUnitView {
        val jsonElement = JsonParser.parseString(nestedVerticalJson())
        return gson.fromJson(jsonElement, SelfServiceUnitView::class.java)
    }
}
