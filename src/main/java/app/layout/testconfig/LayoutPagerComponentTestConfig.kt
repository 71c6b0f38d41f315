/*
 * Holds two small pager layouts as JSON text and parses each into a SelfServiceUnitView through a
 * shared Gson instance. The two trees are the same apart from the root viewType, horizontalPager
 * or verticalPager, and the page labels, so one renders against the other as a direct comparison.
 * Each unit function parses its text, and the vertical one also passes the raw text to
 * Logger.debug before converting it; no other state is kept between calls.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import logging.Logger

object LayoutPagerComponentTestConfig {
    /**
     * This single default-configured Gson is shared by both unit functions, and because Gson is
     * thread-safe it can be reused without locking.
     */
    private val gson = Gson()

    /**
     * The value matches the object's name and is inlined as a const wherever it is read.
     */
    const val configName = "LayoutPagerComponentTestConfig"



    /**
     * The root pager has two children, each a full-size verticalLayout holding one centered text.
     * Its indicatorModifier block is the same one used by every pager in the compound config, so a
     * change to the indicator's look has to be made in each copy.
     */
    private fun horizontalPagerJson() = """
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
    """.trimIndent()

    /**
     * This tree is the horizontal one with only the root viewType changed to verticalPager and the
     * page texts changed. The indicator block and sizes are kept identical, so any difference seen
     * at runtime comes from the pager direction alone.
     */
    private fun verticalPagerJson() = """
        {
            "viewType": "verticalPager",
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
                            "text": "basic vertical pager page 1",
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
                            "text": "basic vertical pager page 2",
                            "textColor": "black"
                        }
                    ]
                }
            ]
        }
    """.trimIndent()



    /*
     *	Scenario - horizontal pager component with 2 pages
     *	Outputs:
     *		*	Horizontal pager parsed into a SelfServiceUnitView
     */
    fun horizontalPagerUnit(): SelfServiceUnitView {
        val json = JsonParser.parseString(horizontalPagerJson())
        // Each call parses anew and returns a separate object graph.
        return gson.fromJson(json, SelfServiceUnitView::class.java)
    }



    /*
     *	Scenario - vertical pager component with 2 pages
     *	Outputs:
     *		*	Vertical pager parsed into a SelfServiceUnitView
     */
    fun verticalPagerUnit(): SelfServiceUnitView {
        val json = JsonParser.parseString(verticalPagerJson())
        // This line calls verticalPagerJson() a second time just to build the log text. Because it
        // runs after parseString, malformed JSON throws before anything is logged.
        Logger.debug("LayoutPagerComponentTestConfig ${verticalPagerJson()}")
        return gson.fromJson(json, SelfServiceUnitView::class.java)
    }
}
