/*
 * Holds two JSON layout descriptions that exercise text rendering, and parses them into
 * SelfServiceUnitView objects with Gson. Each Json function returns a raw string for a vertical
 * layout that fills the screen, with text views as its children. The matching Unit function parses
 * that string again on every call, so each call returns a new object. textWeightJson varies font
 * weight, size, color and alignment. textStyleJson covers bold, italic, underline, line-through,
 * colored and clickable substrings.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView

/**
 * A single object with no cached results: every fixture is rebuilt from its string when requested.
 */
object SelfServiceUnitFixtures {
    /**
     * One Gson instance with default settings serves both parse functions. With default naming,
     * model field names must match the JSON keys exactly unless the model annotates them
     * otherwise.
     */
    private val gson: Gson = Gson()
    /**
     * Compile-time constant, so Kotlin inlines its value at each place it is used.
     */
    const val configName = "ViewTextComponentTestConfig"

    /**
     * The children list the fontWeight values in the order thin, extraLight, light, normal,
     * medium, semiBold, bold, extraBold, black, one child each, so they appear top to bottom in
     * that order. fontSize is given as a string ("17" and "35"), not a number. Children without
     * textColor, textAlignment or fontSize leave those keys out entirely, so the parsed object
     * holds whatever Gson leaves for missing keys. The root modifier asks for full width and
     * height and a background color given by name.
     */
    fun textWeightJson(): String {
        // trimIndent drops the blank first and last lines of the raw string and removes the common
        // leading indentation, so the returned text starts at the opening brace. Colors are named
        // strings with spaces, such as "agile black 30%", passed through as written.
        return """
        {
            "viewType": "verticalLayout",
            "hasNavTitle": false,
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "modifier": {
                "width": "full",
                "height": "full",
                "backgroundColor": "elvoro fun yellow"
            },
            "children": [
                {
                    "viewType": "text",
                    "text": "The text color is urgency red!",
                    "textColor": "urgency red"
                },
                {
                    "viewType": "text",
                    "text": "fontStyle is italic, fontWeight thin, fontSize is 17.",
                    "textColor": "black",
                    "fontStyle": "italic",
                    "fontWeight": "thin",
                    "fontSize": "17",
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "fontWeight extraLight, alignment is start.",
                    "textColor": "agile black",
                    "fontWeight": "extraLight",
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "fontWeight light, alignment is center.",
                    "textColor": "agile black 30%",
                    "textAlignment": "center",
                    "fontWeight": "light",
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "fontWeight normal, alignment is end.",
                    "textAlignment": "end",
                    "fontWeight": "normal",
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "fontStyle is italic, fontWeight medium.",
                    "textColor": "explore blue",
                    "fontWeight": "medium",
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "fontWeight semiBold, alignment is center.",
                    "textAlignment": "center",
                    "fontWeight": "semiBold",
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "fontWeight bold, alignment is end.",
                    "textAlignment": "end",
                    "fontWeight": "bold",
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "fontWeight extraBold, alignment is start.",
                    "fontWeight": "extraBold",
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "fontSize is 35, fontWeight black.",
                    "textColor": "customer love coral",
                    "textAlignment": "center",
                    "fontWeight": "black",
                    "fontSize": "35",
                    "modifier": {
                        "width": "full"
                    }
                }
            ]
        }
        """.trimIndent()
    }

    /**
     * Each style list appears twice: once alone, and once with a colorTextList. boldTextList,
     * italicTextList, underlineTextList and lineThroughTextList name substrings of the child's
     * text; for example, "bolds" and "sentence" both occur in their sentence. Each colorTextList
     * entry gives content, a named color and an opacity string ("0.2" or "0.5"). The last child
     * names the whole sentence in every list and adds a clickableTextList entry whose clickAction
     * carries a deeplink, so one span stacks every style and a click target.
     */
    fun textStyleJson(): String {
        // The same trimIndent step as textWeightJson applies. Keys such as boldTextList hold JSON
        // arrays of strings, while colorTextList and clickableTextList hold arrays of objects, so
        // the model needs list fields of matching element types for Gson to fill them.
        return """
        {
            "viewType": "verticalLayout",
            "hasNavTitle": false,
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "modifier": {
                "width": "full",
                "height": "full",
                "backgroundColor": "elvoro fun yellow"
            },
            "children": [
                {
                    "viewType": "text",
                    "text": "Test there two bolds in a sentence.",
                    "textColor": "black",
                    "boldTextList": ["bolds", "sentence"],
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "Test there two bolds in colors in a sentence",
                    "textColor": "black",
                    "boldTextList": ["bolds", "sentence"],
                    "colorTextList": [
                        {
                            "content": "bolds",
                            "color": "urgency red",
                            "opacity": "0.2"
                        },
                        {
                            "content": "sentence",
                            "color": "explore blue",
                            "opacity": "0.5"
                        }
                    ],
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "Test there two italics in a sentence.",
                    "textColor": "black",
                    "italicTextList": ["italics", "sentence"],
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "Test there two italics in colors in a sentence.",
                    "textColor": "black",
                    "italicTextList": ["italics", "sentence"],
                    "colorTextList": [
                        {
                            "content": "italics",
                            "color": "urgency red",
                            "opacity": "0.2"
                        },
                        {
                            "content": "sentence",
                            "color": "explore blue",
                            "opacity": "0.5"
                        }
                    ],
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "Test there two underlines in a sentence.",
                    "textColor": "black",
                    "underlineTextList": ["underlines", "sentence"],
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "Test there two underlines in a sentence.",
                    "textColor": "black",
                    "underlineTextList": ["underlines", "sentence"],
                    "colorTextList": [
                        {
                            "content": "underlines",
                            "color": "urgency red",
                            "opacity": "0.2"
                        },
                        {
                            "content": "sentence",
                            "color": "explore blue",
                            "opacity": "0.5"
                        }
                    ],
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "Test there two lineThroughs in a sentence.",
                    "textColor": "black",
                    "lineThroughTextList": ["lineThroughs", "sentence"],
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "Test there two lineThroughs in a sentence.",
                    "textColor": "black",
                    "lineThroughTextList": ["lineThroughs", "sentence"],
                    "colorTextList": [
                        {
                            "content": "lineThroughs",
                            "color": "urgency red",
                            "opacity": "0.2"
                        },
                        {
                            "content": "sentence",
                            "color": "explore blue",
                            "opacity": "0.5"
                        }
                    ],
                    "modifier": {
                        "width": "full"
                    }
                },
                {
                    "viewType": "text",
                    "text": "Hi, there! Click me!",
                    "textColor": "black",
                    "boldTextList": ["Hi, there! Click me!"],
                    "italicTextList":  ["Hi, there! Click me!"],
                    "underlineTextList": ["Hi, there! Click me!"],
                    "colorTextList": [
                        {
                            "content": "Hi, there! Click me!",
                            "color": "urgency red",
                            "opacity": "0.2"
                        }
                    ],
                    "modifier": {
                        "width": "full"
                    },
                    "clickableTextList": [
                        {
                            "content": "Hi, there! Click me!",
                            "clickAction": {
                               "deeplink":"https://link.petcam.example/?action=openExternalBrowser&url=petcam.example/account"
                            }
                        }
                    ]
                }
            ]
        }
        """.trimIndent()
    }

    /**
     * Parses in two steps: JsonParser.parseString builds a JsonElement tree, and Gson then maps
     * that tree onto SelfServiceUnitView by reflection. Malformed text fails in the first step
     * with a Gson parse exception.
     */
    fun textWeightUnit(): SelfServiceUnitView {
        val jsonElement: JsonElement = JsonParser.parseString(textWeightJson())
        // Keys with no matching field in the model are skipped. Fields with no matching key keep
        // whatever Gson leaves in them, which may be null even for a Kotlin non-null type.
        return gson.fromJson(jsonElement, SelfServiceUnitView::class.java)
    }

    /**
     * Works the same way as textWeightUnit, but starts from textStyleJson and returns a fresh
     * object on each call.
     */
    fun textStyleUnit(): SelfServiceUnitView {
        val jsonElement: JsonElement = JsonParser.parseString(textStyleJson())
        // The nested span lists are mapped here too, so a model that lacks those fields parses
        // without error but carries no style data.
        return gson.fromJson(jsonElement, SelfServiceUnitView::class.java)
    }
}
