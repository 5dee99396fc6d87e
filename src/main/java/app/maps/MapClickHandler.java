package app.maps;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvomex.baselibrary.webview.AMSSimpleWebView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PointOfInterest;

import io.sentry.t1_2;
import io.sentry.u1_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.maps.h_2;
import app.maps.s;

import le.a0_2;
import le.f0_2;
import le.l1_2;
import le.x_2;

public final class MapClickHandler implements h_2, GoogleMap.OnInfoWindowClickListener, u1_2, SwipeRefreshLayout.f_2, GoogleMap.OnPoiClickListener {
  /** Receiver used by whichever callback this instance serves. */
  public final Object kind;

  public MapClickHandler(Object kind) {
    this.kind = kind;
  }

  @Override // io.sentry.u1_2
  public void d(t1_2 scope) {
    ((AtomicReference) this.kind).set(scope.d);
  }

  @Override // k1.h_2
  public double g(double value) {
    s params = (s) this.kind;
    double b = params.b;
    double e = params.e;
    double d = params.d;
    // Piecewise: at or above e*d the root branch, below it a plain division. With a=2, b=1, c=0,
    // d=1, e=1: 4 gives 2 and 0.5 gives 0.5.
    return value >= e * d ? (Math.pow(value, 1.0 / params.a) - params.c) / b : value / d;
  }

  @Override // com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
  public void onInfoWindowClick(Marker marker) {
    x_2 mapController = (x_2) this.kind;
    gg.l_2 callback = null;
    // A matching marker node ends the search with its e; without a match the last u_2 node seen
    // supplies f.
    for (a0_2 mapOverlay : (ArrayList<a0_2>) mapController.e) {
      if (mapOverlay instanceof l1_2) {
        l1_2 markerNode = (l1_2) mapOverlay;
        if (hg.m_2.b(markerNode.b, marker)) {
          callback = markerNode.e;
          break;
        }
      }
      if (mapOverlay instanceof le.u_2) {
        callback = (gg.l_2) ((le.u_2) mapOverlay).f.getValue();
      }
    }
    if (callback != null) {
      callback.invoke(marker);
    }
  }

  @Override // com.google.android.gms.maps.GoogleMap.OnPoiClickListener
  public void onPoiClick(PointOfInterest pointOfInterest) {
    f0_2 mapState = (f0_2) this.kind;
    ((gg.l_2) mapState.b.g.getValue()).invoke(pointOfInterest);
  }

  @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.f_2
  public void onRefresh() {
    AMSSimpleWebView simpleWebView = (AMSSimpleWebView) this.kind;
    int ignored = AMSSimpleWebView.q;
    SwipeRefreshLayout swipeRefreshLayout = simpleWebView.m;
    hg.m_2.d(swipeRefreshLayout);
    // The indicator is cleared at once, not when the page finishes loading.
    swipeRefreshLayout.setRefreshing(false);
    View view = simpleWebView.l;
    hg.m_2.d(view);
    // 0 is View.VISIBLE.
    view.setVisibility(0);
    WebView webView = simpleWebView.k;
    hg.m_2.d(webView);
    String str = simpleWebView.n;
    hg.m_2.d(str);
    // Loads the stored n, so the page starts over from it rather than from where the user was.
    webView.loadUrl(str);
  }
}
