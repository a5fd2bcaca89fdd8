/*
 * Looks packages up through the real PackageManager of a context.
 */
package wrappers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageManagerWrapper {
  public final Context context;

  public PackageManagerWrapper(Context context) {
    this.context = context;
  }

  /**
   * Swaps the argument order for PackageManager.getPackageInfo, which takes the name first, and
   * reads the manager from the context on each call; an unknown package throws
   * NameNotFoundException.
   */
  public PackageInfo getPackageInfo(int flags, String packageName)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }
}
