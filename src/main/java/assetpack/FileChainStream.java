/*
 * Concatenates the contents of the files yielded by an Enumeration into a single InputStream,
 * opening each file only when the one before it is used up. The constructor opens the first file
 * at once. Both read methods call openNext when the open file reports end of stream, and a null
 * current stream marks the end of the whole chain.
 */
package assetpack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

/**
 * Reads a sequence of files as one continuous stream.
 */
public final class FileChainStream extends InputStream {
    /**
     * Consumed as the chain advances; each element must be a File, or openNext throws
     * ClassCastException.
     */
    public final Enumeration files;
    public FileInputStream current;

    public FileChainStream(Enumeration files) throws IOException {
       super();
       this.files = files;
       this.openNext();
    }

    @Override
    public final void close() throws IOException {
       super.close();
       if(this.current != null) {
          this.current.close();
          this.current = null;
       }

    }

    public final void openNext() throws IOException {
       // The used-up stream is closed before it is replaced, so at most one file is held open at a
       // time.
       if(this.current != null) {
          this.current.close();
       }

       if(this.files.hasMoreElements()) {
          this.current = new FileInputStream((File)this.files.nextElement());
       } else {
          this.current = null;
       }

    }

    @Override
    public final int read() throws IOException {
       while(true) {
          InputStream stream = this.current;
          // Null means the enumeration is exhausted, so every later call also returns -1; empty
          // files are skipped by looping.
          if(stream == null) {
             return -1;
          }

          int value = stream.read();
          if(value != -1) {
             return value;
          }

          this.openNext();
       }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
       if(current != null) {
          // Throws NullPointerException for a null buffer before the bounds check.
          Objects.requireNonNull(buffer);
          if (offset >= 0 && length >= 0 && length <= buffer.length - offset) {
             if(length == 0) {
                return 0;
             } else {
                do {
                   int count = current.read(buffer, offset, length);
                   // A zero or negative count moves on to the next file, and -1 is returned once
                   // no file is left.
                   if(count > 0) {
                      return count;
                   }

                   openNext();
                } while(current != null);
                return -1;
             }
          } else {
             throw new IndexOutOfBoundsException();
          }
       } else {
          return -1;
       }
    }
 }
