/*
 * Supplies one fixed, nested layout description as JSON text and turns it into a
 * SelfServiceUnitView on request. The text describes a horizontalPager with an indicator and three
 * children: a column with an image, a caption and a button; a card holding two rows of two text
 * cells; and a column with a vertical scroll area above a horizontal scroll area. loadCompoundView
 * reads the compoundJson getter, passes the text to Logger.debug, then parses it with the shared
 * Gson instance. Nothing is cached, so each call rebuilds the string and returns a new view
 * object.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import logging.Logger

/**
 * Kotlin creates the single instance of this object on first use, so the gson field below is built
 * once and then reused by every loadCompoundView call for the life of the process.
 */
object CommonCompoundTestConfig {
    /**
     * Constant string name for this test layout, readable without parsing anything;
     * loadCompoundView does not use it, so it only matters to code that refers to this config by
     * name.
     */
    const val viewName = "ViewCommonCompoundTestConfig"
    /**
     * One Gson with default settings, shared by every load in this object. Under the defaults,
     * each JSON key is matched to a SelfServiceUnitView field of the same name, and a key with no
     * matching field is skipped rather than causing an error.
     */
    val gson = Gson()

    /**
     * Because this is a getter and not a stored value, its body runs on every read: the literal is
     * trimmed again each time, so two reads give two equal but separate strings. trimIndent
     * removes the common leading indentation and drops the blank first and last lines; JSON
     * ignores that whitespace, so trimming only changes how the logged text looks. Sizes appear as
     * the word "full", as fractions such as "0.2", "0.4" or "0.5", and as whole numbers such as
     * "18", "50" or "70".
     */
    val compoundJson: String
        get() =
            """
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
              "crossAxisAlignment": "start",
              "modifier": {
                "width": "full",
                "height": "full",
                "backgroundColor": "white"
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
                  "viewType": "image",
                  "mainAxisAlignment": "center",
                  "crossAxisAlignment": "center",
                  "boxFit": "fill",
                  "imageUrl": "https://source.unsplash.com/random/600x600?1",
                  "modifier": {
                    "width": "full",
                    "height": "0.4"
                  }
                },
                {
                  "viewType": "spacer",
                  "modifier": {
                    "width": "full",
                    "height": "18"
                  }
                },
                {
                  "viewType": "text",
                  "text": "This image is soooo beautiful! <3",
                  "textColor": "black"
                },
                {
                  "viewType": "spacer",
                  "modifier": {
                    "width": "full",
                    "height": "18"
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
                    "cornerRadius": "50",
                    "backgroundColor": "elvoro fun yellow"
                  },
                  "children": [
                    {
                      "viewType": "text",
                      "text": "Yes, That's true!",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black"
                    }
                  ]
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
                  "viewType": "card",
                  "modifier": {
                    "width": "0.8",
                    "height": "0.6",
                    "shape": "roundedRectangle",
                    "cornerRadius": "12",
                    "backgroundColor": "BDE0FE",
                    "shadow": {
                      "color": "black",
                      "radius": "40"
                    }
                  },
                  "children": [
                    {
                      "viewType": "verticalLayout",
                      "mainAxisAlignment": "start",
                      "crossAxisAlignment": "start",
                      "modifier": {
                        "width": "full",
                        "height": "full"
                      },
                      "children": [
                        {
                          "viewType": "horizontalLayout",
                          "mainAxisAlignment": "start",
                          "crossAxisAlignment": "start",
                          "modifier": {
                            "width": "full",
                            "height": "0.5"
                          },
                          "children": [
                            {
                              "viewType": "text",
                              "text": "First",
                              "fontSize": "20",
                              "fontWeight": "semiBold",
                              "textColor": "black",
                              "modifier": {
                                "width": "0.5",
                                "height": "full",
                                "backgroundColor": "white"
                              }
                            },
                            {
                              "viewType": "text",
                              "text": "Second",
                              "fontSize": "20",
                              "fontWeight": "semiBold",
                              "textColor": "black",
                              "modifier": {
                                "width": "0.5",
                                "height": "full",
                                "backgroundColor": "urgency red"
                              }
                            }
                          ]
                        },
                        {
                          "viewType": "horizontalLayout",
                          "mainAxisAlignment": "start",
                          "crossAxisAlignment": "start",
                          "modifier": {
                            "width": "full",
                            "height": "0.5"
                          },
                          "children": [
                            {
                              "viewType": "text",
                              "text": "Third",
                              "fontSize": "20",
                              "fontWeight": "semiBold",
                              "textColor": "black",
                              "modifier": {
                                "width": "0.5",
                                "height": "full",
                                "backgroundColor": "explore blue"
                              }
                            },
                            {
                              "viewType": "text",
                              "text": "Fourth",
                              "fontSize": "20",
                              "fontWeight": "semiBold",
                              "textColor": "black",
                              "modifier": {
                                "width": "0.5",
                                "height": "full",
                                "backgroundColor": "customer love coral"
                              }
                            }
                          ]
                        }
                      ]
                    }
                  ]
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
                  "viewType": "verticalScrollLayout",
                  "mainAxisAlignment": "center",
                  "crossAxisAlignment": "center",
                  "modifier": {
                    "width": "full",
                    "height": "70"
                  },
                  "children": [
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    },
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    },
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    },
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    },
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    }
                  ]
                },
                {
                  "viewType": "spacer",
                  "modifier": {
                    "width": "full",
                    "height": "0.2"
                  }
                },
                {
                  "viewType": "horizontalScrollLayout",
                  "mainAxisAlignment": "center",
                  "crossAxisAlignment": "center",
                  "modifier": {
                    "width": "70",
                    "height": "0.4"
                  },
                  "children": [
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    },
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    },
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    },
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    },
                    {
                      "viewType": "text",
                      "text": "Fourth",
                      "fontSize": "20",
                      "fontWeight": "semiBold",
                      "textColor": "black",
                      "modifier": {
                        "width": "full",
                        "height": "full",
                        "backgroundColor": "customer love coral"
                      }
                    }
                  ]
                }
              ]
            }
          ]
        }
            """.trimIndent()

    /**
     * Returns a new SelfServiceUnitView on every call, built in two stages. JsonParser.parseString
     * first turns the text into a JsonElement tree, so malformed JSON throws a JsonSyntaxException
     * before any binding starts. gson.fromJson then binds that tree to SelfServiceUnitView by
     * reflection, and a value that cannot be converted to its field's type surfaces as an
     * exception from fromJson. Nested "children" arrays and objects such as "modifier" or
     * "indicatorModifier" reach the result only where SelfServiceUnitView declares fields with
     * those names; anything else in the text is dropped without complaint.
     */
    fun loadCompoundView(): SelfServiceUnitView {
        // First read of compoundJson: the whole pager string is built and handed, behind a fixed
        // prefix, to Logger.debug before parsing starts, so the text is logged even if the parse
        // that follows throws.
        Logger.debug("Wow $compoundJson")
        // Second read of compoundJson; the getter yields identical content each time, so the
        // parsed text matches what was just logged, character for character.
        return gson.fromJson(JsonParser.parseString(compoundJson), SelfServiceUnitView::class.java)
    }
}
