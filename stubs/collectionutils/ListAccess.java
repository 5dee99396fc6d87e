/*
 * Stand-in for Kotlin's CollectionsKt.last(List) under the short name collectionutils.ListAccess
 * that the app's Java listeners import; hands on to the Kotlin stdlib.
 */
package collectionutils;

import java.util.List;

public final class ListAccess {
    private ListAccess() {}

    public static <T> T last(List<? extends T> list) { return kotlin.collections.CollectionsKt.last(list); }
}
