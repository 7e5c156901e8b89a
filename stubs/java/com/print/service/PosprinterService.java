// Stand-in for the POS printer SDK, which is not served: written from the app's calls alone.
package com.print.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.print.posprinterface.DataSupplier;
import com.print.posprinterface.IMyBinder;
import com.print.posprinterface.UiExecute;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one TCP connection to a network printer. Socket work runs on one background thread, and
 * every call is answered through its UiExecute on the main thread.
 */
public class PosprinterService extends Service {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "pos-printer");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Socket socket;

    private final IBinder binder = new PosBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isConnected() {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    private void answer(UiExecute execute, boolean ok) {
        mainHandler.post(() -> {
            if (ok) execute.onsucess();
            else execute.onfailed();
        });
    }

    private void close() {
        Socket current = socket;
        socket = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        io.execute(this::close);
        io.shutdown();
        super.onDestroy();
    }

    private class PosBinder extends Binder implements IMyBinder {
        @Override
        public PosprinterService getService() {
            return PosprinterService.this;
        }

        @Override
        public void connectNetPort(String ip, int port, UiExecute execute) {
            io.execute(() -> {
                close();
                Socket next = new Socket();
                try {
                    next.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
                    socket = next;
                    answer(execute, true);
                } catch (IOException e) {
                    answer(execute, false);
                }
            });
        }

        @Override
        public void disconnectCurrentPort(UiExecute execute) {
            io.execute(() -> {
                close();
                answer(execute, true);
            });
        }

        /** The data is gathered on the calling thread, then written in the background. */
        @Override
        public void writeDataByYouself(UiExecute execute, DataSupplier data) {
            List<byte[]> list = data.supply();
            io.execute(() -> {
                Socket current = socket;
                if (list == null || current == null) {
                    answer(execute, false);
                    return;
                }
                try {
                    OutputStream out = current.getOutputStream();
                    for (byte[] bytes : list) {
                        out.write(bytes);
                    }
                    out.flush();
                    answer(execute, true);
                } catch (IOException e) {
                    answer(execute, false);
                }
            });
        }
    }
}
