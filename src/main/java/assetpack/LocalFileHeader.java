/*
 * What ZipEntryParser gathered of one ZIP local file header: the entry's name, compressed size and
 * method, whether the header is still incomplete or invalid, and its raw bytes.
 */
package assetpack;

public final class LocalFileHeader {
    public final String fileName;
    public final long compressedSize;
    public final int compressionMethod;
    public final boolean incomplete;
    public final boolean invalid;
    public final byte[] headerBytes;

    public LocalFileHeader(String fileName, long compressedSize, int compressionMethod, boolean incomplete,
            boolean invalid, byte[] headerBytes) {
        this.fileName = fileName;
        this.compressedSize = compressedSize;
        this.compressionMethod = compressionMethod;
        this.incomplete = incomplete;
        this.invalid = invalid;
        this.headerBytes = headerBytes;
    }
}
