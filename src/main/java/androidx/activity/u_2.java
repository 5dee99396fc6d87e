package androidx.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;
import android.view.View;

import app.lormera.android.ui.activities.HomeActivity;

import charting.ChartFactory;

import charts.ChartData;

import checks.NullChecks;

import com.google.android.gms.measurement.internal.zzfr;

import events.EventTracker;

import graphics.Edges;

import insets.InsetsListener;
import insets.WindowInsetsWrapper;

import io.sentry.a2_2;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.o0_2;
import io.sentry.e2_2;
import io.sentry.g3_2;

import java.io.IOException;

import lambdas.ComposableBlock;

import registry.FeatureCheck;

import runtime.GroupWriterImpl;
import runtime.SkippableScope;

import safety.CrashGuard;

import transform.JsonTransform;

import versioning.VersionComponent;

public final class u_2 implements InsetsListener, VersionComponent.Extractor, FeatureCheck.Callback, JsonTransform.Parser, a2_2.a_2 {
    /**
     * ("id=", 7, ";") gives "id=7;".
     */
    public static String d(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * The block runs before the group opens, so its output precedes that group.
     */
    public static void g(int changed, ComposableBlock block, SkippableScope scope, GroupWriterImpl composer, int groupKey) {
        block.invoke(scope, composer, changed);
        composer.startGroup(groupKey);
    }

    public static void h(zzfr client, String message) {
        client.zzay().zzd().zza(message);
    }

    /**
     * Codes other than 1 to 3 give the text "null".
     */
    public static String i(int position) {
        if (position == 1) {
            return "Left";
        }
        if (position == 2) {
            return "Middle";
        }
        if (position == 3) {
            return "Right";
        }
        return "null";
    }

    /**
     * Codes other than 1 to 6 give the text "null".
     */
    public static String j(int type) {
        if (type == 1) {
            return "WEBVIEW";
        }
        if (type == 2) {
            return "CUSTOM_URL";
        }
        if (type == 3) {
            return "CUSTOM_SCRIPT";
        }
        if (type == 4) {
            return "LIVE_CHAT";
        }
        if (type == 5) {
            return "ZENDESK_CHAT";
        }
        if (type == 6) {
            return "INTERCOM_CHAT";
        }
        return "null";
    }

    @Override
    public Object readFileEntry(JsonReader reader) throws IOException {
        return JsonTransform.clone(reader);
    }

    @Override
    public void b(g3_2 sentryOptions) {
        SentryAndroidOptions options = (SentryAndroidOptions) sentryOptions;
        e2_2 instance = o0_2.a;
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // An empty string when application info is absent; otherwise the target SDK as decimal
        // text, e.g. "34".
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public void enableFeature(boolean enabled) {
        if (enabled) {
            EventTracker tracker = EventTracker.INSTANCE;
            // Does nothing when disabled or when CrashGuard marks EventTracker as crashing; a
            // throw from start goes to CrashGuard instead of the caller.
            if (!CrashGuard.isCrashing(EventTracker.class)) {
                try {
                    EventTracker.enabled.set(true);
                    EventTracker.start();
                } catch (Throwable e) {
                    CrashGuard.handle(EventTracker.class, e);
                }
            }
        }
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsets) {
        int stable = HomeActivity.$stable;
        NullChecks.requireParameter(view, "view");
        Edges insets = windowInsets.getInsets(7);
        NullChecks.requireValue(insets, "windowInsets.getInsets(W\u2026Compat.Type.systemBars())");
        // Top padding stays zero; the top inset is stored in ChartFactory.topInset, and the insets
        // are returned consumed so they go no further.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        ChartData data = ChartFactory.data;
        ChartFactory.topInset = insets.top;
        return WindowInsetsWrapper.CONSUMED;
    }
}
