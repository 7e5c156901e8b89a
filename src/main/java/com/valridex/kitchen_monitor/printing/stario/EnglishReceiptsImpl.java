package com.valridex.kitchen_monitor.printing.stario;

import com.valridex.kitchen_monitor.printing.PrintData;
import com.starmicronics.starioextension.ICommandBuilder;

import java.util.List;

/**
 * The English receipt layout that StarIO uses for every print.
 */
public class EnglishReceiptsImpl extends ILocalizeReceipts {

    public EnglishReceiptsImpl(ModelCapability.ModelInfo modelInfo) {

    }
    @Override
    public void append3inchTextReceiptData(ICommandBuilder builder, List<PrintData> printDataList) {
    }
}
