// Stand-in: ab.j_2.x is accompanist-pager's rememberPagerState(); hands on to the real one.
package ab;

import androidx.compose.runtime.Composer;
import com.google.accompanist.pager.PagerState;
import com.google.accompanist.pager.PagerStateKt;

public final class j_2 {
    private j_2() {}

    /** rememberPagerState() with the default initial page. */
    public static PagerState x(Composer composer, int changed) {
        return PagerStateKt.rememberPagerState(0, composer, 0, 1);
    }
}
