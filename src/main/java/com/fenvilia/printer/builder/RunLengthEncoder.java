/*
 * Packs a bitmap stored one bit per dot into bands for the printer stream. encode cuts the rows
 * into bands and writes a header for each band with the width in dots and the band height.
 * compress run-length encodes the band's bytes, and a trailer closes the band. Outside orgMode,
 * searchPositionForCuttingAvailable moves the cut of each full band to a stretch of blank rows, so
 * the split avoids printed content. The first band takes up to FIRST_HEIGHT rows and later bands
 * up to HEIGHT.
 */
package com.fenvilia.printer.builder;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class RunLengthEncoder {

    private static final String TAG = "RunLengthEncoder";
    /**
     * Band header. encode follows it with the width in dots and then the band height, each written
     * as two little-endian bytes.
     */
    private static byte[] RLE_COMMAND1 = new byte[]{0x08, 0x43, 0x52, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Band trailer, written after each band's compressed data.
     */
    private static byte[] RLE_COMMAND3 = new byte[]{0x08, 0x43, 0x52, (byte) 0xFF, 0x00};
    private static int FIRST_HEIGHT = 600;
    private static int HEIGHT = 200;
    /**
     * Capacity of the buffer that encode allocates when no destination is passed. Output larger
     * than this stops encoding with an exception.
     */
    static int BUFFER_CAPACITY = 172032;

    /**
     * When true, full bands keep their set height instead of being cut at blank rows.
     */
    private static boolean orgMode = false;

    /**
     * When destination is null, returns the encoded bytes trimmed to what was written. Otherwise
     * writes into destination from its current position and returns null. Width is rounded up to
     * whole bytes: 100 dots gives 13 bytes per row and a header width of 104, written as 104, 0.
     */
    public static byte[] encode(byte[] source, int width, int height, ByteBuffer destination) {
        int source_position = 0;
        int length = 0;
        int height_block = RunLengthEncoder.FIRST_HEIGHT;
        boolean firstPage = true;
        ByteBuffer converted = destination != null ? destination : ByteBuffer.allocate(BUFFER_CAPACITY);
        int widthBytes = width % 8 == 0 ? width / 8 : width / 8 + 1;
        try {
            while (height > 0) {
                // Only a band that leaves rows over is cut. The remaining rows go out whole in the
                // else branch, with their exact height.
                if (height > height_block) {
                    converted.put(RLE_COMMAND1);
                    int shiftw = widthBytes * 8;
                    converted.put((byte) (shiftw % 256));
                    converted.put((byte) (shiftw / 256));
                    if (orgMode) {
                        converted.put((byte) (height_block % 256));
                        converted.put((byte) (height_block / 256));
                    } else {
                        // After the first band, height_block is reset to HEIGHT once. From then
                        // on, each band's search starts from the previous band's result.
                        height_block = RunLengthEncoder.searchPositionForCuttingAvailable(source, converted, widthBytes, source_position, height_block, 150);
                        converted.put((byte) (height_block % 256));
                        converted.put((byte) (height_block / 256));
                    }
                    int block_byte_size = widthBytes * height_block;
                    // length marks the end of this band in source, so a run counted by compress
                    // cannot reach past the band's last byte.
                    length += block_byte_size;
                    // compress returns the number of bytes it consumed, which moves
                    // source_position to the start of the next band.
                    source_position += compress(source, converted, block_byte_size, source_position, length);
                    converted.put(RLE_COMMAND3);
                    height = height - height_block;
                    if (firstPage) {
                        firstPage = false;
                        height_block = RunLengthEncoder.HEIGHT;
                    }
                } else {
                    converted.put(RLE_COMMAND1);
                    int shiftw = widthBytes * 8;
                    converted.put((byte) (shiftw % 256));
                    converted.put((byte) (shiftw / 256));
                    // Header height: 600 rows is written as 88, 2 (600 % 256, then 600 / 256).
                    converted.put((byte) (height % 256));
                    converted.put((byte) (height / 256));
                    int block_byte_size = widthBytes * height;
                    length += block_byte_size;
                    source_position += compress(source, converted, block_byte_size, source_position, length);
                    converted.put(RLE_COMMAND3);
                    height = 0;
                }
            }
        } catch (Exception e) {
            // a stream cut short, such as one that overflows the buffer, is no result
            throw new IllegalStateException("encoding stopped", e);
        }
        if (destination == null) {
            return Arrays.copyOfRange(converted.array(), 0,
                    converted.position());
        }
        return null;
    }


    /**
     * Copies each byte of the band as it is, except 0x00 and 0xFF. Those are written as the value
     * followed by a run count from getCodeCount, so a run of 300 zero bytes becomes 0x00 255 0x00
     * 45. Returns the number of source bytes consumed.
     */
    private static int compress(byte[] src, ByteBuffer dest, int length, int offset, int limit) {
        int i = 0;
        int count;
        while (i < length) {
            if (src[i + offset] == (byte) 0) {
                count = getCodeCount(src, (byte) 0, i + offset, limit);
                dest.put((byte) 0);
                dest.put((byte) count);
                // Together with the i++ below, this skips the whole run of count bytes.
                i += count - 1;
            } else if ((src[i + offset] & 0xFF) == 0xFF) {
                count = getCodeCount(src, (byte) 0xFF, i + offset, limit);
                dest.put((byte) 0xFF);
                dest.put((byte) count);
                i += count - 1;
            } else {
                dest.put(src[i + offset]);
            }
            i++;
        }
        return i;
    }

    /**
     * Scans rows from height down to height - senseforArea and returns the first row where a cut
     * lands inside enough blank rows. If none is found, returns height unchanged. Three earlier
     * blank rows are always enough. Looser rules allow two or one deep in a large block, but they
     * never trigger for blocks of 200 or 600 rows, since no scanned row falls below 250 or 200.
     */
    private static int searchPositionForCuttingAvailable(byte[] array, ByteBuffer converted, int widthBytes, int offset, int height, int senseforArea) {
        if (height <= senseforArea)
            return height;
        // Each entry counts the blank rows found so far in the current stretch. The entry above a
        // non-blank row stays zero, so the count restarts after it.
        byte[] verticalLineConsecutive = new byte[height + 1];
        for (int i = height; i >= height - senseforArea; i--) {
            boolean abort = true;
            // a row counts as blank when none of its bytes holds a dot
            for (int j = 0; j < widthBytes; j++) {
                // Byte j of row i - 1 of the band that starts at offset.
                if (array[(i - 1) * widthBytes + offset + j] != (byte) 0) {
                    abort = false;
                    break;
                }
            }
            if (i <= height) {
                if (abort) {
                    verticalLineConsecutive[i - 1] = (byte) (verticalLineConsecutive[i] + 1);
                    if (verticalLineConsecutive[i] >= 3) {
                        return i;
                    } else if (height > senseforArea + 100 && i < senseforArea + 100 && verticalLineConsecutive[i] >= 2) {
                        return i;
                    } else if (height > senseforArea + 50 && i < senseforArea + 50 && verticalLineConsecutive[i] >= 1) {
                        return i;
                    }
                } else {
                    verticalLineConsecutive[i] = -1;
                }
            }
        }
        return height;
    }

    private static int getCodeCount(byte[] src, byte code, int start, int limit) {
        int count = 0;
        while (start < limit && code == src[start]) {
            ++count;
            ++start;
            if (count == 255) {
                break;
            }

        }
        return count;
    }
}
