/*
 * Wraps Gson in static JSON helpers that parse strings, Readers and JsonReaders into objects and
 * turn objects back into JSON text.
 */
package com.velnenor.magicfootball.net

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader

import java.io.Reader
import java.lang.reflect.Type

class Convert {

    companion object {

        /**
         * Returns a new default Gson on every call, so no configuration or state is shared between
         * conversions.
         */
        private fun create(): Gson {
            return Gson()
        }

        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun <T> fromJson(json: String, type: Class<T>): T {
            return create().fromJson(json, type)
        }

        /**
         * The Type overloads accept generic types, such as a TypeToken's type, which a Class
         * cannot express for parameterized targets.
         */
        fun <T> fromJson(json: String, type: Type): T {
            return create().fromJson(json, type)
        }

        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun <T> fromJson(reader: JsonReader, typeOfT: Type): T {
            return create().fromJson(reader, typeOfT)
        }

        @Throws(JsonSyntaxException::class, JsonIOException::class)
        fun <T> fromJson(json: Reader, classOfT: Class<T>): T {
            return create().fromJson(json, classOfT)
        }

        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun <T> fromJson(json: Reader, typeOfT: Type): T {
            return create().fromJson(json, typeOfT)
        }

        fun toJson(src: Any): String {
            return create().toJson(src)
        }

        /**
         * Passing typeOfSrc makes Gson serialise by the declared generic type rather than by the
         * runtime class of src.
         */
        fun toJson(src: Any, typeOfSrc: Type): String {
            return create().toJson(src, typeOfSrc)
        }
    }
}
