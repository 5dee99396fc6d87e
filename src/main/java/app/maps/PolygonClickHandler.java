package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;

import io.sentry.n0_2;
import io.sentry.t1_2;
import io.sentry.u1_2;

import java.util.Iterator;

import app.maps.h_2;
import app.maps.r_2;

import le.a0_2;
import le.o1_2;
import le.x_2;

/**
 * kind holds a different receiver type per callback; each method casts it, so a wrong type throws
 * ClassCastException.
 */
public final class PolygonClickHandler implements h_2, GoogleMap.OnPolygonClickListener, u1_2 {
  /** Receiver used by whichever callback this instance serves. */
  public final Object kind;

  public PolygonClickHandler(Object kind) {
    this.kind = kind;
  }

  @Override // io.sentry.u1_2
  public final void d(t1_2 scope) {
    scope.c((n0_2) this.kind);
  }

  @Override // k1.h_2
  public final double g(double value) {
    r_2 rgb = (r_2) this.kind;
    return androidx.activity.s.x(rgb.k.g(value), rgb.e, rgb.f);
  }

  @Override // com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
  public final void onPolygonClick(Polygon polygon) {
    x_2 mapController = (x_2) this.kind;
    Iterator it = mapController.e.iterator();
    gg.l_2 callback = null;
    gg.l_2 lastCallback = null;
    while (true) {
      if (!it.hasNext()) {
        // Falls back to the handler of the last input-handler node.
        callback = lastCallback;
        break;
      }
      a0_2 mapOverlay = (a0_2) it.next();
      if (mapOverlay instanceof o1_2 && hg.m_2.b(null, polygon)) {
        // On a match callback is still null, so nothing is invoked.
        break;
      }
      // Each u_2 node overwrites lastCallback, so the last one in the list wins.
      if (mapOverlay instanceof le.u_2) {
        lastCallback = (gg.l_2) ((le.u_2) mapOverlay).c.getValue();
      }
    }
    if (callback != null) {
      callback.invoke(polygon);
    }
  }
}
