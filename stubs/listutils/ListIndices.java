/*
 * Stand-in for Kotlin's CollectionsKt.getLastIndex(List) under the short name listutils.ListIndices
 * that the app's Java listeners import; hands on to the Kotlin stdlib.
 */
package listutils;

import java.util.List;

public final class ListIndices {
    private ListIndices() {}

    public static int lastIndex(List<?> list) { return kotlin.collections.CollectionsKt.getLastIndex(list); }
}
