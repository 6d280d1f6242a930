/*
 * Serves stroke data for each character from one JSON object. The object is parsed on the first
 * getInstance call and then kept for the life of the process. getStrokeData builds one SVG path
 * per stroke from that stroke's median points, so the paths and the raw medians always come from
 * the same data.
 */
package app.misc

import app.runtime.AppRuntime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stroke order data of single characters, read once from the asset stroke_data.json. The asset
 * maps each character to the medians of its strokes in writing order: a point list [[x, y], ...]
 * per stroke in a 100 x 100 box, y downwards. Each stroke is drawn along its median.
 */
class FontStrokeStore private constructor(private val characters: JSONObject) {

    /**
     * [strokes]: JSON array of SVG paths; [medians]: JSON array of point lists. Both are "" when
     * there is no data.
     */
    class StrokeData(val strokes: String, val medians: String)

    /**
     * Returns null for a character without data.
     */
    fun getStrokeData(hanzi: String): StrokeData? {
        val medians = characters.optJSONArray(hanzi) ?: return null
        val strokes = JSONArray()
        for (i in 0 until medians.length()) {
            val points = medians.getJSONArray(i)
            // Each stroke becomes "M x0 y0 L x1 y1 ...", so [[10,20],[30,40]] gives "M 10 20 L 30
            // 40". A median with no points gives an empty path.
            strokes.put((0 until points.length()).joinToString(" ") { j ->
                val point = points.getJSONArray(j)
                (if (j == 0) "M " else "L ") + point.getInt(0) + " " + point.getInt(1)
            })
        }
        return StrokeData(strokes.toString(), medians.toString())
    }

    /**
     * Like [getStrokeData], with empty data for a character without data.
     */
    fun query(text: String): StrokeData = getStrokeData(text) ?: StrokeData("", "")

    companion object {
        private const val ASSET_NAME = "stroke_data.json"

        // Synchronized, so concurrent first calls read and parse the asset only once. Reading the
        // asset needs AppRuntime.init to have run.
        private val instance: Lazy<FontStrokeStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val json = AppRuntime.instance.application.assets.open(ASSET_NAME).bufferedReader().use { it.readText() }
            FontStrokeStore(JSONObject(json))
        }

        fun getInstance(): FontStrokeStore {
            return instance.value
        }
    }
}
