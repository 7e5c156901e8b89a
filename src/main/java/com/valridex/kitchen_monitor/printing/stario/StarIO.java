/*
 * Prints a list of PrintData entries, or opens a cash drawer, on a networked Star printer, all
 * during construction. The constructor builds a TCP port name and calls starPort synchronously,
 * which searches TCP printers for the model name, opens the port and checks status. It then either
 * hands a drawer command to a background SendCommandThread or builds receipt bytes with
 * EnglishReceiptsImpl and writes them in a checked block. Results reach the Starresult listener on
 * the main looper: 600 ms after a print finishes or fails, or through mCallback for the drawer.
 */
package com.valridex.kitchen_monitor.printing.stario;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.valridex.kitchen_monitor.printing.PrintData;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.util.List;

public class StarIO {
    /**
     * Receives the outcome on the main thread; failure gets a message prefixed with "Print fail: "
     * or "Drawer fail: ".
     */
    public interface Starresult{
        void success();
        void failure(String errormsg);
    }
    private String portSettings;
    private String modelName = "";
    private int paperSize = 3;
    /**
     * Used as the port-open timeout, inside the settings string, and times three for
     * endCheckedBlock, giving 30000 ms.
     */
    int ioTimeoutMillis = 10000;

    private String portName;
    private Context context;
    private Starresult starresult;
    private List<PrintData> printData;
    private StarIoExt.Emulation emulation;
    private ModelCapability.ModelInfo modelInfo;
    /**
     * All printing and status checks happen inside this call, because it ends by calling starPort.
     */
    public StarIO(Context context, String Wifiaddress, List<PrintData> printData, Starresult starresult){
        this.context=context;
        // The "TCP:" prefix must match the form PortInfo.getPortName returns for the model lookup
        // in starPort to succeed.
        portName = "TCP:"+Wifiaddress;
        this.printData = printData;
        this.starresult=starresult;
        ioTimeoutMillis =10000;
        starPort();
    }

    /**
     * permitAll lifts StrictMode limits on the calling thread, so the network search and port I/O
     * below are not flagged when the constructor runs on the main thread.
     */
    private void enableStrictMode() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Accepts null; a failed release is only logged.
     */
    private void releasePrinter(StarIOPort port) {
        if(port != null) {
            try {
                StarIOPort.releasePort(port);
            } catch (StarIOPortException e1) {
                Log.e("Release port error: - ", ""+e1.getMessage());
            }
        }
    }

    private void starPort() {
        StarIOPort port = null;
        try {
            enableStrictMode();
            List<PortInfo> portList;
            // The search is used only to learn the model name. If no entry matches, modelName
            // stays "" and the settings are still built.
            portList = StarIOPort.searchPrinter("TCP:");
            for (PortInfo portInfo : portList) {
                if (portName.equals(portInfo.getPortName())) {
                    modelName = portInfo.getModelName();
                    break;
                }
            }
            // For example, with no matching search entry and the 10000 ms timeout this yields
            // ";l10000".
            portSettings= modelName + ";l" + ioTimeoutMillis;


            // A StarIOPortException from getPort jumps to the catch with port still null, which
            // releasePrinter accepts.
            port = StarIOPort.getPort(portName, portSettings, ioTimeoutMillis,context);

            try {
                Thread.sleep(100); //Buffer clear wait
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            StarPrinterStatus starPrinterStatus = port.beginCheckedBlock();

            if (starPrinterStatus.offline) {
                throw new StarIOPortException("A printer is offline");
            }
            // The model info index depends on whether portName contains one specific address: 3
            // there, 6 otherwise; it also fixes the emulation used to build commands.
            if (portName.contains("192.168.1.101"))
                modelInfo = ModelCapability.getModelInfo(3);
            else
                modelInfo = ModelCapability.getModelInfo(6);
            emulation = modelInfo.getEmulation();
            // The drawer path is chosen when the first entry's text contains "pNOSALE"; an empty
            // list throws IndexOutOfBoundsException out of the constructor before any callback.
            if(printData.get(0).getText().contains("pNOSALE")){
                // The drawer thread opens the port itself, so this one is released first.
                releasePrinter(port);
                openDrawer(ICommandBuilder.PeripheralChannel.No1);
            }
            else {
                // 832 selects the 4-inch branch in createLocalizeReceipts.
                paperSize = 832;
                ILocalizeReceipts localizeReceipts = createLocalizeReceipts();
                byte[] commands = createTextReceiptData(emulation, localizeReceipts);
                port.writePort(commands, 0, commands.length);
                port.setEndCheckedBlockTimeoutMillis(ioTimeoutMillis * 3);
                starPrinterStatus = port.endCheckedBlock();
                // Checked in order cover, drawer compulsion switch, paper, offline; the first that
                // holds becomes the failure message.
                if (starPrinterStatus.coverOpen) {
                    throw new StarIOPortException("Printer cover is open");
                } else if (starPrinterStatus.compulsionSwitch) {
                    throw new StarIOPortException("CashDrawer open");
                } else if (starPrinterStatus.receiptPaperEmpty) {
                    throw new StarIOPortException("Receipt paper is empty");
                } else if (starPrinterStatus.offline) {
                    throw new StarIOPortException("Printer is offline");
                }
                // The port is released before success is posted, and success is delayed 600 ms on
                // the main looper.
                releasePrinter(port);
                Log.e("Star:", "onComplete print: success");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    starresult.success();        }, 600);
            }
        } catch (StarIOPortException e) {
            releasePrinter(port);
            Log.e("Star:", "starport : failure");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                starresult.failure("Print fail: "+e.getMessage());        }, 600);

        }
    }

    /**
     * Picks paper-size labels by dot width, e.g. 832 gives "4\"" for both; for 576 or 512 the
     * second pair of setters overwrites the first, leaving "3\"" and "4\"". Language is fixed at
     * 0.
     */
    private ILocalizeReceipts createLocalizeReceipts() {
        ILocalizeReceipts localizeReceipts = new EnglishReceiptsImpl(modelInfo);

        switch (paperSize) {
            case 832:
                //4 inch
                localizeReceipts.setPaperSizeStr("4\"");
                localizeReceipts.setScalePaperSizeStr("4\"");
                break;
            case 576:
            case 512:
                //3 inch
                localizeReceipts.setPaperSizeStr("4\"");
                localizeReceipts.setScalePaperSizeStr("4\"");
                localizeReceipts.setPaperSizeStr("3\"");
                localizeReceipts.setScalePaperSizeStr("4\"");
                break;
            case 384:
                //2 inch
                localizeReceipts.setPaperSizeStr("2\"");
                localizeReceipts.setScalePaperSizeStr("3\"");
                break;
            case 210:
                localizeReceipts.setPaperSizeStr("3\"");
                localizeReceipts.setScalePaperSizeStr("4\"");
                break;
            default:
                localizeReceipts.setPaperSizeStr("4\"");
                localizeReceipts.setScalePaperSizeStr("3\"");
                break;
        }
        localizeReceipts.setLanguage(0);  // ========================= Print Language ==================
        localizeReceipts.setPaperSize(paperSize);
        return localizeReceipts;
    }
    /**
     * Wraps the entries between beginDocument and endDocument, adds a partial cut with feed, and
     * returns the accumulated bytes for the given emulation.
     */
    private byte[] createTextReceiptData(StarIoExt.Emulation emulation, ILocalizeReceipts localizeReceipts) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        localizeReceipts.append3inchTextReceiptData(builder, printData);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();
        return builder.getCommands();
    }
    /**
     * Builds drawer bytes for the channel and sends them on a new thread, reusing portSettings and
     * timeout with a 30000 ms end-block wait; it returns at once, and the result arrives through
     * mCallback.
     */
    private void openDrawer(ICommandBuilder.PeripheralChannel channel) {
        byte [] openingCommands = CashDrawerFunctions.createData(emulation, channel);
        Communication.sendCommands(this, openingCommands, portName, portSettings, ioTimeoutMillis, 30000, context, mCallback);
    }
    /**
     * Runs on the main thread; Success maps to success(), any other result to failure with its
     * name, e.g. "Drawer fail: ErrorOpenPort"; the numeric code is not passed on.
     */
    private final Communication.SendCallback mCallback = new Communication.SendCallback() {
        @Override
        public void onStatus(Communication.CommunicationResult result) {
            Log.e("Star:", "onStatus: " + result.getResult());
            if (result.getResult() == Communication.Result.Success) starresult.success();
            else starresult.failure("Drawer fail: " + result.getResult());

        }

    };
}
