/*
 * Tests EnglishReceiptsImpl by writing a receipt into a StarIO command builder and reading back
 * the bytes, with no printer attached. One test checks that each line's text appears in order for
 * two model numbers and that changing one line's alignment changes the bytes. The other checks
 * that the cash drawer command for the second model differs between peripheral channels.
 */
package com.valridex.kitchen_monitor.printing.stario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;
import com.valridex.kitchen_monitor.printing.PrintData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Star path without a printer: StarIO's network search is not run here. */
@RunWith(RobolectricTestRunner.class)
public class EnglishReceiptsImplTest {
    private static PrintData line(String text, String style) {
        PrintData data = new PrintData();
        data.setText(text);
        data.setStyle(style);
        return data;
    }

    /**
     * beginDocument and endDocument bracket the append, so the returned bytes are one whole
     * document for that model's emulation.
     */
    private static byte[] receipt(List<PrintData> lines, ModelCapability.ModelInfo model) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(model.getEmulation());
        builder.beginDocument();
        new EnglishReceiptsImpl(model).append3inchTextReceiptData(builder, lines);
        builder.endDocument();
        return builder.getCommands();
    }

    @Test
    public void receiptHoldsEachLineInOrderWithItsAlignment() {
        // Wrapped in an ArrayList because List.of is immutable and the test later replaces the
        // first line with set.
        List<PrintData> lines = new ArrayList<>(List.of(line("TAKEAWAY#10042", "text-align:center; font-size: 24px;"),
                line("     3     Salad", "text-align: left;font-size: 18px")));
        for (int model : new int[]{3, 6}) {
            // ISO-8859-1 maps each byte to exactly one char, so indexOf finds the ASCII text
            // wherever it sits among the binary commands.
            String commands = new String(receipt(lines, ModelCapability.getModelInfo(model)), StandardCharsets.ISO_8859_1);
            int header = commands.indexOf("TAKEAWAY#10042");
            assertTrue(header >= 0);
            // Searching the whole string and requiring a larger index proves the second line comes
            // after the header.
            assertTrue(commands.indexOf("     3     Salad") > header);
        }
        byte[] centred = receipt(lines, ModelCapability.getModelInfo(3));
        lines.set(0, line("TAKEAWAY#10042", "text-align: right"));
        // Only the first line's style changed, from centred to right, so unequal bytes show that
        // the alignment reaches the printer commands.
        assertFalse(Arrays.equals(centred, receipt(lines, ModelCapability.getModelInfo(3))));
    }

    @Test
    public void drawerCommandFollowsTheChannel() {
        StarIoExt.Emulation emulation = ModelCapability.getModelInfo(6).getEmulation();
        byte[] first = CashDrawerFunctions.createData(emulation, ICommandBuilder.PeripheralChannel.No1);
        byte[] second = CashDrawerFunctions.createData(emulation, ICommandBuilder.PeripheralChannel.No2);
        assertTrue(first.length > 0);
        // Non-empty and unequal bytes show that the channel argument is encoded in the drawer
        // command.
        assertFalse(Arrays.equals(first, second));
    }
}
