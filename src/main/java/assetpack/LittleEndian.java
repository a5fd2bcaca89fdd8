/*
 * Reads little-endian values from a byte array.
 */
package assetpack;

public final class LittleEndian {
    private LittleEndian() {}

    /** The unsigned 16-bit value at offset. */
    public static int readUnsignedShort(int offset, byte[] bytes) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }
}
