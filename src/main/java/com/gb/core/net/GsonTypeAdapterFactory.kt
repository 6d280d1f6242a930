/*
 * Gson asks this factory about every type it handles. The factory answers only for String and
 * returns null for anything else, so Gson falls back to its other adapters.
 */
package com.gb.core.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON null as "" for String values, so the models' non-null strings stay non-null.
 */
class GsonTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != String::class.java) return null
        // The cast holds because this adapter is returned only when T is String.
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<String>() {
            override fun write(out: JsonWriter, value: String?) {
                // A null value is written as JSON null; only reading maps null to "".
                out.value(value)
            }

            override fun read(reader: JsonReader): String {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return ""
                }
                // A number token comes back as its text from nextString.
                return reader.nextString()
            }
        } as TypeAdapter<T>
    }
}
