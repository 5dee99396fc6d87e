package hg;

/**
 * Stand-in for Kotlin's null-check helpers (kotlin.jvm.internal.Intrinsics) under the short
 * package name the app's Java code imports; each call hands on to Kotlin's.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
