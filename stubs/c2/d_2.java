// Stand-in: c2.d_2.a is Compose UI's painterResource(id); hands on to the real one.
package c2;

import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.runtime.Composer;

public final class d_2 {
    private d_2() {}

    public static Painter a(int id, Composer composer) {
        return PainterResources_androidKt.painterResource(id, composer, 0);
    }
}
