/*
 * Stand-in for kotlin.jvm.internal.Intrinsics under the short name hg.Intrinsics that the app's
 * Java listeners import (g = checkNotNullParameter, f = checkNotNullExpressionValue,
 * n = throwUninitializedPropertyAccessException, d = checkNotNull, b = areEqual). Each method
 * hands on to the Kotlin runtime's own.
 */
package hg;

public final class Intrinsics {
    private Intrinsics() {}

    public static void g(Object value, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

    public static void f(Object value, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void n(String property) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(property); }

    public static void d(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }

    public static boolean b(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }

    public static void checkNotNullParameter(Object value, String name) { g(value, name); }

    public static void checkNotNullExpressionValue(Object value, String expression) { f(value, expression); }

    public static void checkNotNull(Object value) { d(value); }

    public static boolean areEqual(Object first, Object second) { return b(first, second); }

    public static void throwUninitializedPropertyAccessException(String property) { n(property); }
}
