/*
 * Passes a status and message to the Z3_2 constructor and adds an error code, size and detail
 * string, all fixed at construction.
 */
package assetpack;

import com.google.android.gms.internal.firebase_auth_api.Z3_2;

public final class PackException extends Z3_2 {
    public final int errorCode;
    public final long size;
    public final String detail;

    public PackException(int status, String message, int errorCode, String detail, long size) {
        super(status, message);
        this.errorCode = errorCode;
        this.size = size;
        this.detail = detail;
    }
}
