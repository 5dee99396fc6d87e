package app.telemetry;

import app.lormera.android.ui.activities.MainActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;

import io.sentry.t1_2;
import io.sentry.u1_2;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.telemetry.p_2;
import app.telemetry.q;
import app.telemetry.v0_2;
import app.telemetry.v_2;
import app.telemetry.y_2;

import app.lormera.address.k9_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind matters only in e: 3 sets a flag, any other value installs the handler and sends stored
 * reports.
 */
public final class CrashShieldEnabler implements v_2, u1_2, com.google.android.material.tabs.d_2.b_2, la.m_2.a_2, dd.f_2, cb.e_2 {
  /** Selects which of the bundled callbacks this instance performs. */
  public final int kind;

  public CrashShieldEnabler(int kind) {
    this.kind = kind;
  }

  @Override // dd.f_2
  public final List a(ComponentRegistrar componentRegistrar) {
    return componentRegistrar.getComponents();
  }

  @Override
  public final Object apply(Object obj) {
    ld.b0_2 report = (ld.b0_2) obj;
    wd.d_2 encoder = md.a_2.a;
    StringWriter stringWriter = new StringWriter();
    try {
      // An IOException is swallowed, so a failed encode returns whatever was written, possibly no
      // bytes.
      encoder.a(stringWriter, report);
    } catch (IOException ignored) {
    }
    return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
  }

  @Override
  public final q b(v0_2 state) {
    p_2 source = state.e;
    return y_2.e(new q(source.a(source.c), source.a(source.d), state.b() == 1), state);
  }

  @Override // io.sentry.u1_2
  public final void d(t1_2 scope) {
    int ignored = MainActivity.s_2;
    // These are set as separate scope entries, not grouped under one context as in ScopeCallbacks.
    scope.b("AMSClientID", androidx.fragment.app.x0_2.f);
    scope.b("Code-Version", "2.1.16");
  }

  @Override // com.google.android.material.tabs.d_2.b_2
  public final void f(TabLayout.f_2 tab) {
    int ignored = k9_2.H;
  }

  @Override // la.m_2.a_2
  public final void e(boolean enabled) {
    switch (this.kind) {
      case 3:
        // Only enabling touches the flag; disabling leaves it as it was.
        if (enabled) {
          w9.v_2.m = true;
        } else {
          w9.v_2 ignored = w9.v_2.a;
        }
        return;
      default:
        if (enabled) {
          // The lock makes checking and installing one step, so a second call logs instead of
          // wrapping the handler again.
          synchronized (pa.c_2.l) {
            w9.v_2 ignoredSdk = w9.v_2.a;
            if (w9.p0_2.b()) {
              pa.c_2.a_2.a();
            }
            if (pa.c_2.m != null) {
              androidx.activity.s.s0("pa.c", "Already enabled!");
            } else {
              Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
              // The previous default handler is handed to the new one before it is replaced.
              Thread.setDefaultUncaughtExceptionHandler(pa.c_2.m = new pa.c_2(uncaughtExceptionHandler));
            }
          }
          la.m_2 crashShieldFeatures = la.m_2.a;
          if (la.m_2.c(la.m_2.b_2.CrashShield)) {
            bd.a_2.m = true;
            if (w9.p0_2.b() && !la.g0_2.x()) {
              File reportDir = a3.b_2.o();
              // A missing directory and a null from listFiles both end as an empty array, so the
              // loop runs zero times.
              File[] reportFiles = reportDir == null ? new File[0] : reportDir.listFiles(new na.d_2());
              if (reportFiles == null) {
                reportFiles = new File[0];
              }
              ArrayList requests = new ArrayList();
              for (File file : reportFiles) {
                na.b_2 report = new na.b_2(file);
                // Only files for which report.b() is true are sent.
                if (report.b()) {
                  JSONObject payload = new JSONObject();
                  // A report whose payload cannot be built is skipped and the rest still go out.
                  try {
                    payload.put("crash_shield", report.toString());
                    String ignoredTag = w9.y_2.j;
                    // If w9.v_2.b() returns "123", the path is "123/instruments"; copyOf only
                    // builds the format arguments.
                    String path = String.format("%s/instruments", Arrays.copyOf(new Object[]{w9.v_2.b()}, 1));
                    requests.add(w9.y_2.c_2.h(null, path, payload, new na.a_2(report, 0)));
                  } catch (JSONException ignored) {
                  }
                }
              }
              // No batch is built or executed when no report qualified.
              if (!requests.isEmpty()) {
                w9.c0_2 batch = new w9.c0_2(requests);
                String ignoredTag = w9.y_2.j;
                la.h0_2.c(batch);
                new w9.b0_2(batch).executeOnExecutor(w9.v_2.c(), new Void[0]);
              }
            }
            // Set whenever the CrashShield check passes, even when no reports were sent.
            qa.a_2.b = true;
          }
          la.m_2 threadCheckFeatures = la.m_2.a;
          if (la.m_2.c(la.m_2.b_2.ThreadCheck)) {
            int ignoredValue = sa.a_2.a;
          }
        }
        return;
    }
  }
}
