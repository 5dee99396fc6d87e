package androidx.activity;

import android.database.Cursor;
import android.os.SystemClock;
import android.util.Base64;
import android.util.JsonReader;

import checks.NullChecks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.d_2;
import com.onesignal.common.services.ServiceBuilder;

import encoding.DataEncoder;

import java.io.IOException;

import messaging.RpcHelper;

import node.UiNode;

import report.FileEntry;

import runtime.GroupWriter;

import store.EventStore;

import telemetry.Adjustment;
import telemetry.SearchQueryListener;
import telemetry.Span;
import telemetry.SpanInfo;
import telemetry.SpanLayout;

import transform.JsonTransform;

import transport.Descriptor;

public final class r_2 implements Adjustment, d_2.b_2, EventStore.Transform, JsonTransform.Parser, Continuation, io.sentry.transport.d_2 {
    /**
     * One step of a running hash; true with seed 0 and multiplier 31 gives (1231 + 0) * 31 =
     * 38161.
     */
    public static int c(boolean flag, int seed, int multiplier) {
        return (Boolean.hashCode(flag) + seed) * multiplier;
    }

    /**
     * Appends "true" or "false" and then suffix; "x=" with false and ')' gives "x=false)".
     */
    public static String d(StringBuilder builder, boolean flag, char suffix) {
        builder.append(flag);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The key is recorded before the setter is applied with hash.
     */
    public static void e(int key, GroupWriter writer, int hash, UiNode.Companion.HashSetter setter) {
        writer.recordKey(key);
        writer.apply(hash, setter);
    }

    /**
     * Registers two implementations in order, each exposed under its own service type.
     */
    public static void g(ServiceBuilder builder, Class first, Class firstService, Class second, Class secondService) {
        builder.register(first).provides(firstService);
        builder.register(second).provides(secondService);
    }

    /**
     * Codes other than 1 and 2 give the text "null".
     */
    public static String h(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }

    @Override
    public Object readFileEntry(JsonReader reader) throws IOException {
        DataEncoder encoder = JsonTransform.ENCODER;
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (!name.equals("filename")) {
                if (!name.equals("contents")) {
                    reader.skipValue();
                    continue;
                }
                // Malformed Base64 makes decode throw IllegalArgumentException before the null
                // check.
                contents = Base64.decode(reader.nextString(), 2);
                if (contents == null) {
                    throw new NullPointerException("Null contents");
                }
                continue;
            }
            filename = reader.nextString();
            if (filename == null) {
                throw new NullPointerException("Null filename");
            }
        }
        reader.endObject();
        String missing;
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (contents == null) {
            missing = missing.concat(" contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new FileEntry(filename, contents);
    }

    @Override
    public Object apply(Object o) {
        // Returns the first column of the next row as a Long, or null once no row is left.
        Cursor cursor = (Cursor) o;
        Descriptor descriptor = EventStore.DESCRIPTOR;
        return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public Span adjust(SpanLayout layout) {
        // Without a previous span an initial adjustment is made; otherwise only the moving anchor
        // is recomputed, and a new span is built only if that anchor changed.
        Span previous = layout.previous;
        if (previous == null) {
            previous = SearchQueryListener.adjustWith(layout, Adjustment.Companion.Initial.INSTANCE);
        } else {
            SpanInfo info = layout.info;
            boolean isStart = layout.isStart;
            Span.Anchor moved = previous.start;
            Span.Anchor end = previous.end;
            Span.Anchor updated;
            Span.Anchor start;
            if (isStart) {
                updated = SearchQueryListener.updateAnchor(layout, info, moved);
                start = updated;
            } else {
                updated = SearchQueryListener.updateAnchor(layout, info, end);
                start = moved;
                moved = end;
                end = updated;
            }
            if (!NullChecks.areEqual(updated, moved)) {
                // True for direction 1, or for direction 3 only when start lies after end, since
                // && binds tighter than ||.
                boolean crossed = layout.direction() == 1 || layout.direction() == 3 && start.offset > end.offset;
                previous = SearchQueryListener.normalize(new Span(start, end, crossed), layout);
            }
        }
        return previous;
    }

    @Override
    public void f(TabLayout.f_2 tab) {}

    @Override
    public long getCurrentTimeMillis() {
        int value = io.sentry.android.core.a_2.v;
        // Uptime stops during deep sleep, so this suits measuring intervals, not wall-clock time.
        return SystemClock.uptimeMillis();
    }

    @Override
    public Object then(Task task) {
        Object shared = RpcHelper.shared;
        return 403;
    }
}
