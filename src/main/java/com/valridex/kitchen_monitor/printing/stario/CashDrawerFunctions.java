package com.valridex.kitchen_monitor.printing.stario;

import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

/**
 * Builds the command that opens the cash drawer on the given peripheral channel.
 */
public class CashDrawerFunctions {
    public static byte[] createData(StarIoExt.Emulation emulation, ICommandBuilder.PeripheralChannel channel) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        builder.appendPeripheral(channel);
        builder.endDocument();
        return builder.getCommands();
    }
}
