/*
 * Gives a wrapper over a context's PackageManager, or null when the context has none.
 */
package lookup;

import android.content.Context;

import wrappers.PackageManagerWrapper;

public final class PackageManagers {
  private PackageManagers() {}

  public static PackageManagerWrapper of(Context context) {
    return context.getPackageManager() == null ? null : new PackageManagerWrapper(context);
  }
}
