/*
 * Assembles a ZIP local file header from input that may arrive in pieces. feed buffers bytes until
 * the fixed 30-byte part is present, reads the signature, method, compressed size and the name and
 * extra lengths, then keeps copying up to the start of the entry data. build hands out what has
 * been gathered and, once the header is complete, resets the state for the next entry; until then,
 * state carries over between feed calls.
 */
package assetpack;

import java.util.Arrays;
import java.util.zip.ZipEntry;

public final class ZipEntryParser {

    private static final int DATA_OFFSET = ZipEntry.LOCHDR;
    /**
     * Grows by doubling when a header is larger; the grown array is kept after build resets the
     * other fields.
     */
    public byte[] buffer = new byte[4096];
    public int bufferPos = 0;
    public int fileNameLength = -1;
    public long signature = -1L;
    public boolean invalidHeader = false;
    public int dataOffset = DATA_OFFSET;
    public long compressedSize = -1L;
    public int compressionMethod = -1;

    public String fileName = null;

    /**
     * Returns the input bytes consumed, or -1 when all were taken and the header is still
     * incomplete.
     */
    public int feed(byte[] bytes, int offset, int length) {
        int read = 0;
        int res = this.fillBuffer(DATA_OFFSET, offset + read, length - read, bytes);
        if (res == -1) {
            return -1;
        } else {
            read += res;
            if (this.signature == -1L) {
                int signatureLow = LittleEndian.readUnsignedShort(0, this.buffer);
                // The high half is shifted as an int, which goes negative when its top bit is set;
                // the mask restores the unsigned 32-bit value.
                this.signature = (LittleEndian.readUnsignedShort(2, this.buffer) << 16 | signatureLow) & 4294967295L;
                // local file header signature "PK\3\4"
                if (this.signature == ZipEntry.LOCSIG) {
                    this.invalidHeader = false;
                    int sizeLow = LittleEndian.readUnsignedShort(ZipEntry.LOCSIZ, this.buffer);
                    this.compressedSize = (LittleEndian.readUnsignedShort(ZipEntry.LOCSIZ + 2, this.buffer) << 16 | sizeLow) & 4294967295L;
                    this.compressionMethod = LittleEndian.readUnsignedShort(ZipEntry.LOCHOW, this.buffer);
                    this.fileNameLength = LittleEndian.readUnsignedShort(ZipEntry.LOCNAM, this.buffer);
                    int extraLength = LittleEndian.readUnsignedShort(ZipEntry.LOCEXT, this.buffer);
                    this.dataOffset = DATA_OFFSET + this.fileNameLength + extraLength;
                    int bufferLength = this.buffer.length;

                    // Example: a 4096-byte buffer with a 5000-byte name and no extra field needs
                    // 5030 bytes, so it doubles once to 8192.
                    if (bufferLength < this.dataOffset) {
                        do {
                            bufferLength += bufferLength;
                        } while (bufferLength < this.dataOffset);

                        this.buffer = Arrays.copyOf(this.buffer, bufferLength);
                    }
                } else {
                    // With a bad signature dataOffset stays 30, so the second fill takes nothing
                    // and no name is decoded.
                    this.invalidHeader = true;
                }
            }

            int moreRead = this.fillBuffer(this.dataOffset, offset + read, length - read, bytes);
            if (moreRead == -1) {
                return -1;
            } else {
                read += moreRead;
                if (!this.invalidHeader && this.fileName == null) {
                    // Decoded once per entry with the platform default charset.
                    this.fileName = new String(this.buffer, DATA_OFFSET, this.fileNameLength);
                }

                return read;
            }
        }
    }

    public LocalFileHeader build() {
        LocalFileHeader entry;
        // When the header is incomplete, true is passed as the fourth argument, the bytes so far
        // are copied, and all state is kept so feeding can continue.
        if (this.bufferPos < this.dataOffset) {
            entry = new LocalFileHeader(this.fileName, this.compressedSize, this.compressionMethod, true, this.invalidHeader, Arrays.copyOf(this.buffer, this.bufferPos));
        } else {
            entry = new LocalFileHeader(this.fileName, this.compressedSize, this.compressionMethod, false, this.invalidHeader, Arrays.copyOf(this.buffer, this.dataOffset));
            this.bufferPos = 0;
            this.fileNameLength = -1;
            this.signature = -1L;
            this.invalidHeader = false;
            this.dataOffset = DATA_OFFSET;
            this.compressedSize = -1L;
            this.compressionMethod = -1;
            this.fileName = null;
        }

        return entry;
    }

    /**
     * Copies input until the buffer holds targetLength bytes; returns the bytes consumed, or -1 if still short.
     */
    public int fillBuffer(int targetLength, int offset, int length, byte[] bytes) {
        int toRead;
        if (this.bufferPos < targetLength) {
            toRead = Math.min(length, targetLength - this.bufferPos);
            System.arraycopy(bytes, offset, this.buffer, this.bufferPos, toRead);
            this.bufferPos += toRead;
            // If targetLength capped toRead the target is reached; otherwise all length bytes were
            // copied and -1 reports the shortfall.
            return this.bufferPos < targetLength ? -1 : toRead;
        } else {
            return 0;
        }
    }
}
