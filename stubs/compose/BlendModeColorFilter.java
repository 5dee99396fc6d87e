/*
 * Compose UI's BlendModeColorFilter as the compiled product-list cell and post card build it: from
 * the packed colour, the BlendMode's number and the platform filter that draws it (a constructor
 * Compose keeps internal). It is a real androidx.compose.ui.graphics.ColorFilter over that filter.
 */
package compose;

import androidx.compose.ui.graphics.ColorFilter;

public class BlendModeColorFilter extends ColorFilter {
    /** [color] (packed) tinted with BlendMode [blendMode]; [nativeColorFilter] is the platform filter that draws it. */
    public BlendModeColorFilter(long color, int blendMode, android.graphics.ColorFilter nativeColorFilter) {
        // Drops color and blendMode; Compose's own filter keeps both.
        super(nativeColorFilter);
    }
}
