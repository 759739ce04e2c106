package com.telletec.basemodule.response

import H2.h
import H2.i
import J2.n
import app.util2.a_2
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import p2.A_2
import p2.y_2

class ApiGsonRequestConverter<T> internal constructor(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : n {
    @Throws(IOException::class)
    override fun convert(value: T): A_2? {
        val buffer = i()
        // UTF-8 here must match the charset declared in MEDIA_TYPE.
        val writer = OutputStreamWriter(h(buffer, 0), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the writer so every written character is in place before the body is
        // built.
        jsonWriter.close()
        return y_2(MEDIA_TYPE, buffer.F(buffer.b_2))
    }

    companion object {
        private val MEDIA_TYPE = a_2.o("application/json; charset=UTF-8");
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
