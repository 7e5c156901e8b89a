// Stand-in for the POS printer SDK, which is not served: written from the app's calls alone.
package com.print.posprinterface;

import java.util.List;

/** Gives the byte arrays of one print job, in the order they are sent; null sends nothing. */
public interface DataSupplier {
    List<byte[]> supply();
}
