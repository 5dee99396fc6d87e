// Stand-in: j1.n_2 is Compose's BlendModeColorFilter built from its platform filter; a real androidx.compose.ui.graphics.ColorFilter.
package j1;

import androidx.compose.ui.graphics.ColorFilter;

public class n_2 extends ColorFilter {
    /** [color] (packed) tinted with BlendMode [blendMode]; [nativeColorFilter] is the platform filter that draws it. */
    public n_2(long color, int blendMode, android.graphics.ColorFilter nativeColorFilter) {
        super(nativeColorFilter);
    }
}
