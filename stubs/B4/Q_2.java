// Stand-in for ExoPlayer's Util: the platform SDK version.
package B4;

import android.os.Build;

public final class Q_2 {
    public static final int a = Build.VERSION.SDK_INT;
}
