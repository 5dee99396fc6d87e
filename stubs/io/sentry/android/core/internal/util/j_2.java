/*
 * Stand-in: Sentry's frame-metrics collector under the short name MultiTaskRunnable's library
 * case 3 casts to (it only checks that the Choreographer is there). Nothing in the app creates one.
 */
package io.sentry.android.core.internal.util;

public final class j_2 {
}
