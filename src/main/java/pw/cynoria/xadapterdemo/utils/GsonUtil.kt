package pw.cynoria.xadapterdemo.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {

    val gson: Gson by lazy { Gson() }

    /** Reads json as T (generic types kept); null text gives null. */
    inline fun <reified T> fromJson(json: String?): T? =
        if (json == null) null else gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
}
