/*
 * Static helpers for asset packs: a SHA-256 digest over a list of files read in order, a check for
 * a set of failure status codes, and a check for disallowed changes between two status codes.
 */
package assetpack;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

public abstract class PackUtil {

   public static final Level LEVEL_LOW = new Level(2);
   public static final Level LEVEL_HIGH = new Level(4);

   /**
    * Returns the URL-safe Base64 SHA-256 digest over the contents of all given files in order.
    */
   public static String computeDigest(List files) throws IOException, NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance("SHA256");
      byte[] buf = new byte[8192];
      Iterator iterator = files.iterator();

      while (true) {
         if (!iterator.hasNext()) {
            // Reached once every file is hashed; an empty list yields the digest of zero bytes.
            return Base64.encodeToString(digest.digest(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
         }

         File file = (File) iterator.next();
         // Each file is streamed through one reused 8192-byte buffer, so file size does not affect
         // memory use.
         InputStream in = new FileInputStream(file);

         try {
            int bytesRead;
            do {
               bytesRead = in.read(buf);
               if (bytesRead > 0) {
                  digest.update(buf, 0, bytesRead);
               }
            } while (bytesRead != -1);
         } catch (Throwable error) {
            // If reading fails, the stream is closed and any close failure is added to the first
            // error as suppressed; the first error is then rethrown.
            try {
               in.close();
            } catch (Throwable closeError) {
               error.addSuppressed(closeError);
            }

            throw error;
         }

         in.close();
      }
   }

   public static boolean isFailedStatus(int status) {
      return status == 2 || status == 7 || status == 3;
   }

   public static boolean isInvalidTransition(int oldStatus, int newStatus) {
      // Worked cases: from 5 only 5 is allowed, from 6 only 6 or 5, and from 4 only 4. From 3 the
      // values 2, 7, 1 and 8 are rejected, and from 2 the values 1 and 8. Any other old value
      // accepts every new value.
      if (oldStatus == 5) {
         if (newStatus != 5) {
            return true;
         }
      }

      if (oldStatus == 6) {
         if (newStatus != 6 && newStatus != 5) {
            return true;
         }
      }

      if (oldStatus == 4 && newStatus != 4) {
         return true;
      } else if (oldStatus == 3) {
         if (newStatus == 2 || newStatus == 7 || newStatus == 1 || newStatus == 8) {
            return true;
         }
      }
      return oldStatus == 2 && (newStatus == 1 || newStatus == 8);
   }
}
