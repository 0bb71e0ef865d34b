package app.ui

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken

/** The Gson adapter that writes a field of the hand-written model serializers. */
object AdapterFactory {
    @JvmStatic
    fun <T> classAdapter(gson: Gson, type: Class<T>, value: T?): TypeAdapter<T> = gson.getAdapter(type)

    @JvmStatic
    fun <T> adapterFor(gson: Gson, type: Class<T>, value: T?): TypeAdapter<T> = classAdapter(gson, type, value)

    /** For generic fields (lists of a model), whose element type only the token keeps. */
    @JvmStatic
    fun <T> typeTokenAdapter(gson: Gson, token: TypeToken<T>, value: T?): TypeAdapter<T> = gson.getAdapter(token)

    /** The adapter of the value's own class (a subclass keeps its fields), else of the declared type. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> runtimeTypeAdapter(gson: Gson, type: Class<T>, value: T?): TypeAdapter<T> =
        if (value != null) gson.getAdapter(value.javaClass as Class<T>) else gson.getAdapter(type)
}
