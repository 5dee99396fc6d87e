package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import he.i0_2;
import he.j0_2;

import io.sentry.u0_2;
import io.sentry.v0_2;

import java.util.ArrayList;

import app.maps.h_2;
import app.maps.s;

import le.a0_2;
import le.l1_2;
import le.x_2;

public final class InfoWindowCloseHandler implements h_2, la.m_2.a_2, nb.b_2.a_2, OnCompleteListener, GoogleMap.OnInfoWindowCloseListener, u0_2.b_2 {
  /** Receiver used by whichever callback this instance serves. */
  public final Object kind;

  public InfoWindowCloseHandler(Object kind) {
    this.kind = kind;
  }

  @Override // io.sentry.u0_2.b_2
  public final Object b() {
    return ((v0_2) this.kind).H();
  }

  @Override // la.m_2.a_2
  public final void e(boolean enabled) {
    // Here kind is a path, read only when enabled is true.
    String reportPath = (String) this.kind;
    int ignored = w9.o_2.k;
    if (enabled) {
      try {
        // Any exception while reading or writing the report is dropped.
        ra.a_2 report = new ra.a_2(reportPath);
        if (report.b != null && report.c != null) {
          // Written only when both b and c are set, under report.a.
          a3.b_2.D(report.a, report.toString());
        }
      } catch (Exception ignoredError) {
      }
    }
  }

  @Override // nb.b_2.a_2
  public final Object execute() {
    lb.k_2 task = (lb.k_2) this.kind;
    for (fb.s entry : task.b.B()) {
      // Every entry from B() is passed to c.b with the fixed value 1.
      task.c.b(entry, 1);
    }
    return null;
  }

  @Override // k1.h_2
  public final double g(double value) {
    s params = (s) this.kind;
    double b = params.b;
    double e = params.e;
    double d = params.d;
    // Same form as in MapClickHandler, with f taken off before the root and g before the division.
    // With a=2, b=1, c=0, f=1 and e*d at most 5: 5 gives 2.
    return value >= e * d ? (Math.pow(value - params.f, 1.0 / params.a) - params.c) / b : (value - params.g) / d;
  }

  @Override // com.google.android.gms.tasks.OnCompleteListener
  public final void onComplete(Task task) {
    j0_2.a_2 pending = (j0_2.a_2) this.kind;
    int ignored = i0_2.d;
    // Completes with null whether the observed task succeeded or failed; trySetResult does nothing
    // if already completed.
    pending.b.trySetResult(null);
  }

  @Override // com.google.android.gms.maps.GoogleMap.OnInfoWindowCloseListener
  public final void onInfoWindowClose(Marker marker) {
    x_2 mapController = (x_2) this.kind;
    gg.l_2 callback = null;
    // Same search as for info-window clicks, but a matched node supplies f and u_2 nodes supply g.
    for (a0_2 mapOverlay : (ArrayList<a0_2>) mapController.e) {
      if (mapOverlay instanceof l1_2) {
        l1_2 markerNode = (l1_2) mapOverlay;
        if (hg.m_2.b(markerNode.b, marker)) {
          callback = markerNode.f;
          break;
        }
      }
      if (mapOverlay instanceof le.u_2) {
        callback = (gg.l_2) ((le.u_2) mapOverlay).g.getValue();
      }
    }
    if (callback != null) {
      callback.invoke(marker);
    }
  }
}
