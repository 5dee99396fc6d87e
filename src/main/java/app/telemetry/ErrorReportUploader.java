package app.telemetry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.telemetry.q;
import app.telemetry.v0_2;
import app.telemetry.v_2;
import app.telemetry.y_2;

import org.json.JSONArray;

public final class ErrorReportUploader implements v_2, la.m_2.a_2, mb.t_2.a_2, cb.e_2 {
  /** Selects which of the bundled callbacks this instance performs. */
  public final int kind;

  public ErrorReportUploader(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object obj) {
    ie.b_2 report = (ie.b_2) obj;
    xd.h_2 encoder = he.t_2.a;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      // An IOException is swallowed; the bytes written so far are returned.
      encoder.a(report, byteArrayOutputStream);
    } catch (IOException ignored) {
    }
    return byteArrayOutputStream.toByteArray();
  }

  @Override
  public final q b(v0_2 state) {
    return y_2.a(state, v_2.a_2.b.a);
  }

  @Override // la.m_2.a_2
  public final void e(boolean enabled) {
    switch (this.kind) {
      // Kind 1: enabling sets w9.v_2.n; disabling changes nothing.
      case 1:
        if (enabled) {
          w9.v_2.n = true;
        } else {
          w9.v_2 ignored = w9.v_2.a;
        }
        return;
      default:
        if (enabled) {
          w9.v_2 ignoredSdk = w9.v_2.a;
          if (w9.p0_2.b() && !la.g0_2.x()) {
            File reportDir = a3.b_2.o();
            File[] reportFiles = reportDir == null ? new File[0] : reportDir.listFiles(new ra.d_2(0));
            ArrayList reports = new ArrayList();
            for (File file : reportFiles) {
              ra.a_2 report = new ra.a_2(file);
              // Only reports with both b and c set are kept.
              if (report.b != null && report.c != null) {
                reports.add(report);
              }
            }
            // Sorting happens before the cap, so the order decides which reports are dropped: with
            // 1200, the last 200 after sorting are not sent.
            uf.r_2.U(reports, new ra.b_2());
            JSONArray jSONArray = new JSONArray();
            // At most 1000 reports are sent.
            for (int i = 0; i < reports.size() && i < 1000; i++) {
              jSONArray.put(reports.get(i));
            }
            // The full list, not only the sent part, goes to ra.c_2.
            a3.b_2.z("error_reports", jSONArray, new ra.c_2(reports));
          }
        }
        return;
    }
  }
}
