/*
 * Stand-in for the Google Maps service behind maps-compose's GoogleMap (the stand-ins in
 * com.google.maps.android.compose). The Maps renderer lives in a Google Play services module that
 * is not here, so the map draws nothing: GoogleMap only hosts its content (the markers, see
 * Marker.kt), and the model classes the app uses
 * (BitmapDescriptorFactory, Marker) get the delegates Play services would give them: a bitmap
 * descriptor keeps its bitmap, a marker keeps what is set on it. The delegate interfaces are
 * play-services-maps 18.0.x's (zzi: the bitmap descriptor factory, zzx: a marker).
 */
package maps

import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.internal.maps.zzx
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import java.lang.reflect.Proxy

object MapsStandIn {
    /** What MapsInitializer installs: BitmapDescriptorFactory's delegate (here each descriptor wraps its source). */
    fun initialize() {
        BitmapDescriptorFactory.zza(proxy(zzi::class.java) { _, args -> Wrap.of(args?.firstOrNull()) })
    }

    // zzx's getter/setter names (play-services-maps 18.0.x) for each marker property
    private val property = mapOf(
        "zzd" to "alpha", "zzo" to "alpha", "zze" to "rotation", "zzv" to "rotation", "zzf" to "zIndex", "zzA" to "zIndex",
        "zzh" to "tag", "zzx" to "tag", "zzi" to "position", "zzu" to "position", "zzk" to "snippet", "zzw" to "snippet",
        "zzl" to "title", "zzy" to "title", "zzD" to "draggable", "zzq" to "draggable", "zzE" to "flat", "zzr" to "flat",
        "zzG" to "visible", "zzz" to "visible", "zzs" to "icon", "zzF" to "infoWindowShown"
    )
    private var markers = 0

    /** A marker as the map would hand it to a click handler; it keeps what is set on it. */
    fun marker(): Marker {
        val values = HashMap<String, Any?>(mapOf("alpha" to 1f, "visible" to true, "tag" to Wrap.of(null)))
        val id = "m" + markers++
        lateinit var self: zzx
        self = proxy(zzx::class.java) { method, args ->
            val key = property[method.name]
            when {
                method.name == "zzj" -> id
                method.name == "zzg" -> id.hashCode()
                method.name == "zzC" -> args!![0] === self
                method.name == "zzB" || method.name == "zzm" -> { values["infoWindowShown"] = method.name == "zzB"; null }
                key != null && args?.size == 1 -> { values[key] = args[0]; null }
                key != null -> values[key] ?: when (method.returnType) { java.lang.Float.TYPE -> 0f; java.lang.Boolean.TYPE -> false; else -> null }
                else -> null
            }
        }
        return Marker(self)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (java.lang.reflect.Method, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "asBinder" -> null
                "toString" -> type.simpleName + " stand-in"
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args!![0]
                else -> answer(method, args)
            }
        } as T
}

