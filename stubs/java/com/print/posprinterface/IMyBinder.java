// Stand-in for the POS printer SDK, which is not served: written from the app's calls alone.
package com.print.posprinterface;

import com.print.service.PosprinterService;

/** What PosprinterService's binder offers: one network printer connection at a time. */
public interface IMyBinder {
    PosprinterService getService();

    void connectNetPort(String ip, int port, UiExecute execute);

    void disconnectCurrentPort(UiExecute execute);

    void writeDataByYouself(UiExecute execute, DataSupplier data);
}
