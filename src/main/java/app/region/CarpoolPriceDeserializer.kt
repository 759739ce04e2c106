/*
 * Lets Gson read a carpool price either as a JSON object of fee fields or as a bare number.
 */
package app.region

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.telletec.basemodule.data.CarpoolPrice
import java.lang.reflect.Type

class CarpoolPriceDeserializer : JsonDeserializer<CarpoolPrice> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CarpoolPrice {
        // Anything other than an object, such as 30 or "30", goes to the single-value constructor;
        // a non-numeric value throws from asDouble.
        return if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            // Each field is looked up by key; a missing key or JSON null gives null, and a numeric
            // string such as "12.5" gives 12.5.
            CarpoolPrice(
                jsonObject.get("total_fee")?.takeUnless { it.isJsonNull }?.asDouble,
                jsonObject.get("starting_fee")?.takeUnless { it.isJsonNull }?.asDouble,
                jsonObject.get("mileage_fee")?.takeUnless { it.isJsonNull }?.asDouble,
                jsonObject.get("long_mileage_fee")?.takeUnless { it.isJsonNull }?.asDouble,
                jsonObject.get("discount_amount")?.takeUnless { it.isJsonNull }?.asDouble,
                jsonObject.get("coupon_amount")?.takeUnless { it.isJsonNull }?.asDouble
            )
        } else {
            // A bare number is taken as the plain price
            CarpoolPrice(rawNumber = json.asDouble)
        }
    }
}
