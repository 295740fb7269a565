// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.wbem;

import java.util.Iterator;

/** An iterator over a server's answer that can be closed before its end. */
public interface CloseableIterator<E> extends Iterator<E> {
    void close();
}
