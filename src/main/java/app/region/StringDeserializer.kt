package app.region

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads any JSON value into a String field: a primitive as its text, an object or array as its
 * JSON, null as null.
 */
class StringDeserializer : JsonDeserializer<String> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String? =
        if (json.isJsonNull) null else if (json.isJsonPrimitive) json.asString else json.toString()
}
