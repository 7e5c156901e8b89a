/*
 * Runs one print job on its own thread. Under a shared lock it opens or reuses a StarIO port,
 * writes the command bytes between beginCheckedBlock and endCheckedBlock, and checks printer
 * status at both ends. The result is advanced before each stage, so a thrown StarIOPortException
 * leaves it naming the stage that failed. A port opened here by name is released afterward, while
 * a port passed in stays open, and the outcome is posted to the main looper for the callback.
 */
package com.valridex.kitchen_monitor.printing.stario;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

class SendCommandThread extends Thread {

    /**
     * Threads built with the same lock object run their port work one at a time; StarIO passes
     * itself here.
     */
    private final Object mLock;

    private byte[] mCommands;
    private StarIOPort mPort;
    private int mEndCheckedBlockTimeout;

    private Communication.SendCallback mCallback;

    // Set only when the thread opens and releases the port itself
    private String mPortName = null;

    private String mPortSettings;
    private int mTimeout;
    private Context mContext;


    /*** Uses an already opened port and does not release it
     */
    SendCommandThread(Object lock, byte[] commands, StarIOPort port, int endCheckedBlockTimeoutMillis, Communication.SendCallback callback){
        mCommands = commands;
        mPort = port;
        mEndCheckedBlockTimeout = endCheckedBlockTimeoutMillis;
        mCallback = callback;
        mLock = lock;
    }

    /*** Opens the port by name and releases it when done      *******/
    SendCommandThread(Object lock, byte[] commands, String portName, String portSettings, int timeout, int endCheckedBlockTimeoutMillis, Context context, Communication.SendCallback callback){
        mCommands = commands;
        mPortName = portName;
        mPortSettings = portSettings;
        mTimeout = timeout;
        mEndCheckedBlockTimeout = endCheckedBlockTimeoutMillis;
        mContext = context;
        mCallback = callback;
        mLock = lock;
    }

    @Override
    public void run(){
        // Starts as ErrorOpenPort so a failure inside getPort is reported as such.
        Communication.Result result   = Communication.Result.ErrorOpenPort;

        synchronized (mLock) {
            int                  errorCode = 0;
            try {
                if (mPort == null) {
                    // With neither a port nor a name there is nothing to open, so ErrorOpenPort
                    // with code -1 is reported and the thread ends.
                    if (mPortName == null) {
                        resultSendCallback(result, -1, mCallback);
                        return;
                    }
                    mPort = StarIOPort.getPort(mPortName, mPortSettings, mTimeout, mContext);
                }

                if (mPort == null) {
                    result = Communication.Result.ErrorOpenPort;

                    resultSendCallback(result, -1, mCallback);
                    return;
                }

                // Set before the call so a throw from beginCheckedBlock reports
                // ErrorBeginCheckedBlock.
                result = Communication.Result.ErrorBeginCheckedBlock;

                StarPrinterStatus status = mPort.beginCheckedBlock();

                // Stops before any bytes are written if the printer already reports offline.
                if (status.offline) {
                    throw new StarIOPortException("A printer is offline.");
                }

                result = Communication.Result.ErrorWritePort;

                mPort.writePort(mCommands, 0, mCommands.length);

                result = Communication.Result.ErrorEndCheckedBlock;

                // The timeout has to be set before endCheckedBlock, which it bounds.
                mPort.setEndCheckedBlockTimeoutMillis(mEndCheckedBlockTimeout);

                StarPrinterStatus endStatus = mPort.endCheckedBlock();

                // Checked in order cover, paper, offline; the first that holds decides the
                // message.
                if (endStatus.coverOpen == true) {
                    throw new StarIOPortException("Printer cover is open");
                } else if (endStatus.receiptPaperEmpty == true) {
                    throw new StarIOPortException("Receipt paper is empty");
                } else if (endStatus.offline == true) {
                    throw new StarIOPortException("Printer is offline");
                }

                result = Communication.Result.Success;
            } catch (StarIOPortException e) {
                // errorCode stays 0 on success; result keeps the stage set last before the throw.
                errorCode = e.getErrorCode();
            }

            // mPortName is non-null only for the by-name constructor, so a supplied port is not
            // released; a failed release is ignored so the callback still fires.
            if ((mPort != null) && (mPortName != null)) {
                try {
                    StarIOPort.releasePort(mPort);
                } catch (StarIOPortException e) {
                }

                mPort = null;
            }

            // The callback is only posted here; it runs later on the main thread, after the lock
            // is released.
            resultSendCallback(result, errorCode, mCallback);
        }
    }

    /**
     * A null callback means no report; otherwise onStatus runs on the main looper, not on this
     * thread.
     */
    private static void resultSendCallback(final Communication.Result result, final int code, final Communication.SendCallback callback) {
        if (callback == null) {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStatus(new Communication.CommunicationResult(result, code));
            }
        });
    }
}
