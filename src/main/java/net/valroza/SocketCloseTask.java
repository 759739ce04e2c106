/*
 * An async timeout that closes its socket when it fires. A failure to close is logged rather than
 * propagated. It also builds SocketTimeoutExceptions for callers.
 */
package net.valroza;

import okio.AsyncTimeout;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketCloseTask extends AsyncTimeout {
  public final Socket socket;

  public SocketCloseTask(Socket socket) {
    this.socket = socket;
  }

  public final IOException newTimeoutException(IOException cause) {
    SocketTimeoutException ioe = new SocketTimeoutException("timeout");
    // The cause is chained only when given, so a null cause leaves the exception without one.
    if (cause != null) ioe.initCause(cause);
    return ioe;
  }

  @Override
  public final void timedOut() {
    Socket socket = this.socket;
    try {
      socket.close();
    } catch (Exception e) {
      Util.logger.log(Level.WARNING, ("Failed to close timed out socket " + socket), e);
    } catch (AssertionError e) {
      // Assertion errors that Util treats as ignorable are logged like other failures; all others
      // are rethrown.
      if (!Util.isIgnorable(e)) throw e;
      Util.logger.log(Level.WARNING, ("Failed to close timed out socket " + socket), e);
    }
  }
}
