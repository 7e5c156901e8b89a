/*
 * Turns a list of PrintData entries into printer commands, one line per entry, with the alignment
 * taken from the entry's style string.
 */
package com.valridex.kitchen_monitor.printing.stario;

import com.valridex.kitchen_monitor.printing.PrintData;
import com.starmicronics.starioextension.ICommandBuilder;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class EnglishReceiptsImpl extends ILocalizeReceipts {

    /**
     * modelInfo is ignored, so the inherited character code and language code stay unset.
     */
    public EnglishReceiptsImpl(ModelCapability.ModelInfo modelInfo) {

    }
    @Override
    public void append3inchTextReceiptData(ICommandBuilder builder, List<PrintData> printDataList) {
        for (PrintData data : printDataList) {
            String style = data.getStyle();
            // "center" is tested before "right", so a style containing both centers; any other
            // style aligns left, and alignment is set again for every entry.
            if (style.contains("center")) {
                builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            } else if (style.contains("right")) {
                builder.appendAlignment(ICommandBuilder.AlignmentPosition.Right);
            } else {
                builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
            }
            // Text is always encoded as UTF-8, whatever character code is set.
            builder.append(data.getText().getBytes(StandardCharsets.UTF_8));
            builder.appendLineFeed();
        }
    }
}
