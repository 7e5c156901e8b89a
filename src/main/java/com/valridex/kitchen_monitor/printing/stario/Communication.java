/*
 * Defines the result codes and result holder for a printer send, and starts a background
 * SendCommandThread that opens the named port, writes the command bytes inside a checked block and
 * reports the outcome through a SendCallback on the main thread.
 */
package com.valridex.kitchen_monitor.printing.stario;

import android.content.Context;

public class Communication {
    /**
     * Each error value names the stage that was running when the send failed; SendCommandThread
     * updates its result before each stage.
     */
    public enum Result {
        Success,
        ErrorUnknown,
        ErrorOpenPort,
        ErrorBeginCheckedBlock,
        ErrorEndCheckedBlock,
        ErrorWritePort,
        ErrorReadPort,
    }


    public static class CommunicationResult {
        private Result mResult = Result.ErrorUnknown;
        private int mCode = -1;

        public CommunicationResult(Result result, int code) {
            mResult = result;
            mCode = code;
        }

        public Result getResult() {
            return mResult;
        }
        public int getCode() { return mCode; }
    }

    interface SendCallback {
        public void onStatus(CommunicationResult communicationResult);
    }

    /**
     * Returns at once; sends given the same lock object run one at a time.
     */
    public static void sendCommands(Object lock, byte[] commands, String portName, String portSettings, int timeout, int endCheckedBlockTimeoutMillis, Context context, Communication.SendCallback callback) {
        SendCommandThread commandThread = new SendCommandThread(lock,
                commands,
                portName,
                portSettings,
                timeout,
                endCheckedBlockTimeoutMillis,
                context,
                callback);
        commandThread.start();
    }

}
