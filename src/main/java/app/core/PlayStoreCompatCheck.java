/*
 * Answers a yes/no check in one of two modes, fixed by which constructor ran. Mode 0 reads the
 * installed Play Store package's versionCode through a package manager wrapper and passes only
 * when it is at least 80837300. Mode 1 only reports whether the logger's tag is loggable at DEBUG.
 * In mode 0, a missing package manager or any exception is logged at info level and the answer is
 * false.
 */
package app.core;

import android.content.pm.PackageManager;
import android.util.Log;

import lookup.PackageManagers;
import wrappers.PackageManagerWrapper;

public final class PlayStoreCompatCheck
{
    /**
     * Set to 0 by the DatabaseHelper constructor and 1 by the other one; any value other than 0
     * takes the default branch of isCompatible.
     */
    public final int mode;
    public final ComponentContext host;


    public PlayStoreCompatCheck(DatabaseHelper helper)
    {
        this.mode = 0;
        this.host = helper.context;
    }


    /**
     * The owner argument is not stored; only the host context is kept.
     */
    public PlayStoreCompatCheck(ComponentContext host, LoggingComponent owner)
    {
        this.mode = 1;
        this.host = host;
    }


    public final boolean isCompatible()
    {
        boolean isCompatible;

        switch (this.mode)
        {
            case 0:
            {
                // Starts false so that a null package manager or a thrown exception both leave the
                // check failed.
                isCompatible = false;

                try
                {
                    PackageManagerWrapper packageManager = PackageManagers.of(this.host.appContext);

                    if (packageManager != null)
                    {
                        int version = packageManager.getPackageInfo(PackageManager.GET_META_DATA, "com.android.vending").versionCode;
                        // For example, versionCode 80837299 gives false and 80837300 gives true.
                        isCompatible = version >= 80837300;
                    }
                    else {
                        // requireLogger is called on the logger before it is used, as at every
                        // other logging site here.
                        ComponentContext.requireLogger(this.host.logger);
                        this.host.logger.info.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                    }
                }
                catch (Exception e)
                {
                    ComponentContext.requireLogger(this.host.logger);
                    this.host.logger.info.logValue(e, "Failed to retrieve Play Store version for Install Referrer");
                }

                break;
            }
            default:
            {
                ComponentContext.requireLogger(this.host.logger);
                // The answer depends only on the log level set for the logger's tag, not on any
                // package lookup.
                isCompatible = Log.isLoggable(this.host.logger.getTag(), Log.DEBUG);
                break;
            }
        }

        return isCompatible;
    }
}
