/*
 * Adds Firebase client headers to outgoing gRPC metadata: a log-type code, the user-agent string
 * and the application ID. The three ASCII header keys are built once in the static block, while
 * both providers are read afresh on each call to a, so header values can differ between requests.
 * Nothing is added unless both providers currently return non-null.
 */
package app.network;

import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.remote.GrpcMetadataProvider;
import com.google.firebase.inject.Provider;

import enums.EnumCodes;
import platform.DefaultPlatformInfo;
import rpc.AsciiHeaderKey;
import rpc.HeaderKeyBase;
import rpc.HeaderMap;
import rpc.HeaderMarshaller;
import useragent.UserAgentSource;

import java.util.BitSet;

public final class FirestoreMetadataProvider implements GrpcMetadataProvider {
    public static final AsciiHeaderKey logTypeHeader;
    public static final AsciiHeaderKey clientHeader;
    public static final AsciiHeaderKey gmpIdHeader;
    public final FirebaseOptions options;
    public final Provider platformInfoProvider;
    public final Provider userAgentProvider;

    @Override
    public final void a(HeaderMap headers) {
        // Either provider returning null leaves the headers untouched, the application ID
        // included.
        if (this.platformInfoProvider.get() != null && this.userAgentProvider.get() != null) {
            int logType = EnumCodes.codeOf(((DefaultPlatformInfo) this.platformInfoProvider.get()).logType());
            // A code of 0 is left out rather than sent.
            if (logType != 0) {
                headers.put(logTypeHeader, Integer.toString(logType));
            }

            headers.put(clientHeader, ((UserAgentSource) this.userAgentProvider.get()).getUserAgent());
            // Options may be null, and then the ID header is skipped; an empty application ID is
            // skipped too.
            if (this.options != null) {
                String applicationId = this.options.getApplicationId();
                if (applicationId.length() != 0) {
                    headers.put(gmpIdHeader, applicationId);
                }
            }
        }
    }

    static {
        HeaderMarshaller marshaller = HeaderMap.ASCII_MARSHALLER;
        // Read only so that the header key class is initialized first.
        BitSet validChars = HeaderKeyBase.VALID_CHARS;
        logTypeHeader = new AsciiHeaderKey("x-firebase-client-log-type", marshaller);
        clientHeader = new AsciiHeaderKey("x-firebase-client", marshaller);
        gmpIdHeader = new AsciiHeaderKey("x-firebase-gmpid", marshaller);
    }

    public FirestoreMetadataProvider(Provider userAgentProvider, Provider platformInfoProvider, FirebaseOptions options) {
        this.userAgentProvider = userAgentProvider;
        this.platformInfoProvider = platformInfoProvider;
        this.options = options;
    }
}
