/*
 * Checks RunLengthEncoder.encode on whole images. The band helper reads each band as an 8-byte
 * start marker, a 4-byte header, run-length rows and a 5-byte end marker, then expands it back for
 * comparison with the image.
 */
package com.fenvilia.printer.builder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class RunLengthEncoderTest {
    private static final byte[] START = {0x08, 0x43, 0x52, 0, 0, 0, 0, 0};
    private static final byte[] END = {0x08, 0x43, 0x52, (byte) 0xFF, 0};

    /** Reads one band at from; returns its rows, expanded, and moves past it. */
    private static byte[] band(byte[] encoded, int[] from, int width, int height) {
        int at = from[0];
        assertArrayEquals(START, Arrays.copyOfRange(encoded, at, at + 8));
        // The header is the width byte, then the height as low byte and high byte; for 501 rows
        // that is 245 and 1.
        assertArrayEquals(new byte[]{(byte) width, 0, (byte) (height % 256), (byte) (height / 256)},
                Arrays.copyOfRange(encoded, at + 8, at + 12));
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        at += 12;
        while (rows.size() < width / 8 * height) {
            byte b = encoded[at++];
            // 0 and 0xFF are always followed by an unsigned count byte; any other byte stands for
            // itself once.
            int count = b == 0 || b == (byte) 0xFF ? encoded[at++] & 0xFF : 1;
            for (int i = 0; i < count; i++) rows.write(b);
        }
        assertArrayEquals(END, Arrays.copyOfRange(encoded, at, at + 5));
        from[0] = at + 5;
        return rows.toByteArray();
    }

    @Test
    public void tallImageIsCutIntoBandsAtBlankRows() {
        // 16 dots wide, 700 rows; ink in the first byte of each row but rows 500 to 503
        byte[] image = new byte[2 * 700];
        for (int row = 0; row < 700; row++) {
            if (row < 500 || row > 503) image[2 * row] = (byte) 0x81;
        }
        // A single 0xFF byte in row 10 must still be written with a count, here 1.
        image[2 * 10 + 1] = (byte) 0xFF;

        byte[] encoded = RunLengthEncoder.encode(image, 16, 700, null);

        int[] at = {0};
        // Rows 0 to 500 make the first band, ending at row 500, the first blank row; rows 501 to
        // 699 make the second, and 501 plus 199 is 700.
        byte[] first = band(encoded, at, 16, 501);
        byte[] second = band(encoded, at, 16, 199);
        assertEquals(encoded.length, at[0]);
        assertArrayEquals(Arrays.copyOfRange(image, 0, 1002), first);
        assertArrayEquals(Arrays.copyOfRange(image, 1002, 1400), second);
    }

    @Test
    public void anImageBeyondTheBufferFailsInsteadOfComingBackCut() {
        // 512 dots wide with no runs to shorten: more bytes than the buffer holds
        byte[] image = new byte[64 * 2800];
        Arrays.fill(image, (byte) 0x55);
        // 64 bytes per row times 2800 rows is 179200 bytes of 0x55, which the run form does not
        // shorten.
        assertThrows(IllegalStateException.class, () -> RunLengthEncoder.encode(image, 512, 2800, null));
    }
}
