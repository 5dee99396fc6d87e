// Stand-in: ab.j_2.x is accompanist-pager's rememberPagerState(); hands on to the real one.
package ab;

import androidx.compose.runtime.Composer;
import com.google.accompanist.pager.PagerState;
import com.google.accompanist.pager.PagerStateKt;

public final class j_2 {
    private j_2() {}

    /** rememberPagerState() with the default initial page. */
    public static State x(Composer composer, int changed) {
        return new State(PagerStateKt.rememberPagerState(0, composer, 0, 1));
    }

    /** The real PagerState; i() and g() are its currentPage. */
    public static final class State {
        public final PagerState state;

        State(PagerState state) {
            this.state = state;
        }

        public int i() { return state.getCurrentPage(); }

        public int g() { return state.getCurrentPage(); }
    }
}
