/*
 * Holds two fixed JSON layout trees as raw strings and turns each into a SelfServiceUnitView on
 * request. Each public unit function takes the text from its private JSON builder and parses it
 * with JsonParser into a JsonElement tree. It then hands that tree to the one shared Gson
 * instance, which maps it onto SelfServiceUnitView. No state changes between calls, so the two
 * functions can be called in any order and any number of times, and each call parses from scratch
 * and returns a new object. One tree nests layouts several levels deep inside a two-page
 * horizontal pager; the other stacks three labelled horizontal pagers in a vertical scroll layout.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView

/**
 * Being a Kotlin object, this exists once per process and is initialised on first access, so the
 * Gson instance below is built only once no matter how many units are requested.
 */
object LayoutCommonCompoundTestConfig {
    /**
     * One Gson with default settings serves both unit functions; a Gson instance keeps no per-call
     * state and is thread-safe, so sharing it needs no locking. With default settings, JSON keys
     * are matched to field names exactly as written, keys with no matching field are skipped
     * without error, and a value whose JSON type cannot be converted to the field's type makes
     * fromJson throw.
     */
    private val gson = Gson()

    /**
     * The text is the same as the object's own name; as a const it is inlined at compile time into
     * every place that reads it, so code in other modules that reads it only sees a change after
     * it is recompiled.
     */
    const val configName = "LayoutCommonCompoundTestConfig"



    /**
     * The raw triple-quoted string needs no escaping of quotes, but a dollar sign followed by a
     * name would start a Kotlin template, so none may be added. trimIndent strips only the shared
     * leading indent and the blank first and last lines, which JSON parsing ignores anyway. The
     * root is a horizontalPager whose two children are its two pages. Page one is a
     * horizontalLayout holding a verticalLayout of width 0.3, a text, and an identical second
     * verticalLayout. Each of those holds a horizontalLayout of height 0.3, a text, and another
     * such horizontalLayout, each wrapping one text.
     */
    private fun compoundLayoutJson() = """
        {
            "viewType": "horizontalPager",
            "hasNavTitle": false,
            "isShowIndicator": true,
            "indicatorModifier": {
                "activeColor": "FD7D3DFF",
                "inactiveColor": "FD7D3D60",
                "indicatorSize": 15,
                "space": 6,
                "alignment": "center"
            },
            "modifier": {
                "width": "full",
                "height": "full",
                "backgroundColor": "white"
            },
            "children": [
                {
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
                },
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
                }
            ]
        }
    """.trimIndent()

    /**
     * The root is a verticalScrollLayout with mainAxisAlignment start, holding six children that
     * alternate between a text label and a horizontalPager. The order is label 1, pager, label 2,
     * pager, label 3, pager. The three pagers are identical, each with two pages whose only
     * content is a single centered text, and every label carries paddingTop and paddingBottom of
     * 10.
     */
    private fun pagerLayoutJson() = """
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
                    "text": "horizontal pager 1",
                    "textColor": "black",
                    "modifier": {
                        "paddingTop": 10,
                        "paddingBottom": 10
                    }
                },
                {
                    "viewType": "horizontalPager",
                    "hasNavTitle": false,
                    "isShowIndicator": true,
                    "indicatorModifier": {
                        "activeColor": "FD7D3DFF",
                        "inactiveColor": "FD7D3D60",
                        "indicatorSize": 15,
                        "space": 6,
                        "alignment": "center"
                    },
                    "modifier": {
                        "width": "full",
                        "height": 500,
                        "backgroundColor": "white"
                    },
                    "children": [
                        {
                            "viewType": "verticalLayout",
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
                                    "text": "basic horizontal pager page 1",
                                    "textColor": "black"
                                }
                            ]
                        },
                        {
                            "viewType": "verticalLayout",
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
                                    "text": "basic horizontal pager page 2",
                                    "textColor": "black"
                                }
                            ]
                        }
                    ]
                },
                {
                    "viewType": "text",
                    "text": "horizontal pager 2",
                    "textColor": "black",
                    "modifier": {
                        "paddingTop": 10,
                        "paddingBottom": 10
                    }
                },
                {
                    "viewType": "horizontalPager",
                    "hasNavTitle": false,
                    "isShowIndicator": true,
                    "indicatorModifier": {
                        "activeColor": "FD7D3DFF",
                        "inactiveColor": "FD7D3D60",
                        "indicatorSize": 15,
                        "space": 6,
                        "alignment": "center"
                    },
                    "modifier": {
                        "width": "full",
                        "height": 500,
                        "backgroundColor": "white"
                    },
                    "children": [
                        {
                            "viewType": "verticalLayout",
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
                                    "text": "basic horizontal pager page 1",
                                    "textColor": "black"
                                }
                            ]
                        },
                        {
                            "viewType": "verticalLayout",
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
                                    "text": "basic horizontal pager page 2",
                                    "textColor": "black"
                                }
                            ]
                        }
                    ]
                },
                {
                    "viewType": "text",
                    "text": "horizontal pager 3",
                    "textColor": "black",
                    "modifier": {
                        "paddingTop": 10,
                        "paddingBottom": 10
                    }
                },
                {
                    "viewType": "horizontalPager",
                    "hasNavTitle": false,
                    "isShowIndicator": true,
                    "indicatorModifier": {
                        "activeColor": "FD7D3DFF",
                        "inactiveColor": "FD7D3D60",
                        "indicatorSize": 15,
                        "space": 6,
                        "alignment": "center"
                    },
                    "modifier": {
                        "width": "full",
                        "height": 500,
                        "backgroundColor": "white"
                    },
                    "children": [
                        {
                            "viewType": "verticalLayout",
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
                                    "text": "basic horizontal pager page 1",
                                    "textColor": "black"
                                }
                            ]
                        },
                        {
                            "viewType": "verticalLayout",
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
                                    "text": "basic horizontal pager page 2",
                                    "textColor": "black"
                                }
                            ]
                        }
                    ]
                }
            ]
        }
    """.trimIndent()



    /*
     *	Scenario - compound layout with label
     *	Outputs:
     *		*	Compound layout parsed into a SelfServiceUnitView
     */
    fun compoundLayoutUnit(): SelfServiceUnitView {
        // JsonParser.parseString throws a JsonParseException subtype when the text is not valid
        // JSON, such as an unbalanced brace. Because of that, an edit that breaks the string
        // compiles fine and only fails here when the function is called.
        val json = JsonParser.parseString(compoundLayoutJson())
        // fromJson with a JsonElement walks the already parsed tree, so the text is not parsed a
        // second time. The nested children arrays are filled in only if SelfServiceUnitView
        // declares a field named children of a type Gson can build. Each call returns a new object
        // graph, so a caller that mutates one result does not change what later calls return.
        return gson.fromJson(json, SelfServiceUnitView::class.java)
    }



    /*
     *	Scenario - three horizontal pagers in a vertical scroll layout
     *	Outputs:
     *		*	Pager layout parsed into a SelfServiceUnitView
     */
    fun pagerLayoutUnit(): SelfServiceUnitView {
        // This follows the same two steps as compoundLayoutUnit, with the scroll layout text, so a
        // malformed edit to that string also surfaces here as a parse exception at call time.
        val json = JsonParser.parseString(pagerLayoutJson())
        // The three pager subtrees become three separate objects even though their JSON is
        // identical, since Gson builds a new instance for every JSON object it reads.
        return gson.fromJson(json, SelfServiceUnitView::class.java)
    }
}
