/*
 * A thread whose behaviour is fixed by the constructor used. Kind 0 loops, taking timed-out nodes
 * from the shared AsyncTimeout queue while holding its lock and notifying each one after releasing
 * it. Kind 1 runs the supplied Runnable.
 */
package io.buffer;

import java.util.concurrent.locks.ReentrantLock;

public final class CleanupThread extends Thread {
  public final int kind;

  public CleanupThread(String string) {
    super(string);
    this.kind = 0;
  }

  public CleanupThread(String string, Runnable target) {
    super(target, string);
    this.kind = 1;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        while (true) {
          // Interrupts are caught and ignored, so only the head check below ends this loop.
          try {
            AsyncTimeout node;
            ReentrantLock lock = AsyncTimeout.lock;
            lock.lock();
            try {
              node = Watchdog.instance.awaitTimeout();

              // When awaitTimeout hands back the head node itself, the head is cleared and the
              // thread exits.
              if (node == AsyncTimeout.head) {
                AsyncTimeout.head = null;
                break;
              }
            } finally {
              lock.unlock();
            }

            // The timed-out node is notified outside the lock.
            if (node != null) node.timedOut();
          } catch (InterruptedException ignored) {
          }
        }
        return;
      default:
        try {
          // Any Throwable from the target is swallowed, so the thread ends quietly.
          super.run();
        } catch (Throwable ignored) {
        }
    }
  }
}
