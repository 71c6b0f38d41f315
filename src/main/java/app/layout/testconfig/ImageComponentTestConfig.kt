/*
 * Holds three single-image layout descriptions as JSON text and turns each into a
 * SelfServiceUnitView through one shared Gson instance. The three differ only in the image source:
 * two name a local image through imageLocalName and one gives an imageUrl, while all three fill
 * full width and height over the same background colour. Each load method reads its own getter and
 * parses that text, with no logging and no caching, so every call returns a new object.
 */
package app.layout.testconfig

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView

object ImageComponentTestConfig {
    const val viewName = "ViewImageComponentTestConfig"
    val gson = Gson()

    val personImageJson: String
        get() =
            """
        {
            "viewType": "image",
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "imageLocalName": "gif_person_and_howling",
            "modifier": {
                "width": "full",
                "height": "full",
                "backgroundColor": "elvoro fun yellow"
            }
        }
            """.trimIndent()

    /**
     * Parses with JsonParser first, so malformed text throws before Gson binds any field.
     */
    fun loadPersonImageView(): SelfServiceUnitView {
        return gson.fromJson(JsonParser.parseString(personImageJson), SelfServiceUnitView::class.java)
    }

    val reactivationImageJson: String
        get() =
            """
        {
            "viewType": "image",
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "imageLocalName": "img_fdn_reactivation_gift_with_joy",
            "modifier": {
                "width": "full",
                "height": "full",
                "backgroundColor": "elvoro fun yellow"
            }
        }
            """.trimIndent()

    fun loadReactivationImageView(): SelfServiceUnitView {
        return gson.fromJson(JsonParser.parseString(reactivationImageJson), SelfServiceUnitView::class.java)
    }

    /**
     * The only entry here that uses imageUrl instead of imageLocalName; the other keys match the
     * two entries above.
     */
    val urlImageJson: String
        get() =
            """
        {
            "viewType": "image",
            "mainAxisAlignment": "center",
            "crossAxisAlignment": "center",
            "imageUrl": "https://source.unsplash.com/random/600x600?1",
            "modifier": {
                "width": "full",
                "height": "full",
                "backgroundColor": "elvoro fun yellow"
            }
        }
            """.trimIndent()

    fun loadUrlImageView(): SelfServiceUnitView {
        return gson.fromJson(JsonParser.parseString(urlImageJson), SelfServiceUnitView::class.java)
    }
}
