// Stand-in for the POS printer SDK, which is not served: written from the app's calls alone.
package com.print.posprinterface;

/** Answer of a printer call, delivered on the main thread. */
public interface UiExecute {
    void onsucess();

    void onfailed();
}
