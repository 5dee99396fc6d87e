/*
 * Stand-in for kotlin.collections.CollectionsKt.first under the name the decompiled Java listeners
 * import.
 */
package collections

object CollectionUtils {
    @JvmStatic
    fun <T> first(list: List<T>): T = list.first()
}
