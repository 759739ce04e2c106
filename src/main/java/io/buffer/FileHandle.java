/*
 * Wraps a RandomAccessFile and hands out sources and sinks over it, counting each one in
 * openCount. The ReentrantLock guards the closed flag and that count. Actual file calls run under
 * the object's monitor instead. close() marks the handle closed, but it closes the file only when
 * the count is zero.
 */
package io.buffer;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandle implements Closeable, AutoCloseable {
  /**
   * Held only briefly around the closed check and the count update, and never during file I/O.
   */
  public final ReentrantLock lock;
  public final boolean readWrite;
  public final RandomAccessFile file;
  public boolean closed;
  /**
   * Raised by sink and source; it decides whether close() closes the file.
   */
  public int openCount;

  public FileHandle(boolean readWrite, RandomAccessFile file) {
    this.lock = new ReentrantLock();
    this.readWrite = readWrite;
    this.file = file;
  }

  public static FileHandleSink sink(FileHandle fileHandle) {
    // This check runs before the lock, so a closed read-only handle reports read-only rather than
    // closed.
    if (!fileHandle.readWrite) throw new IllegalStateException("file handle is read-only");
    ReentrantLock lock = fileHandle.lock;
    lock.lock();
    try {
      if (fileHandle.closed) throw new IllegalStateException("closed");
      fileHandle.openCount++;
    } finally {
      lock.unlock();
    }
    return new FileHandleSink(fileHandle);
  }

  public final void flush() {
    try {
      if (!readWrite) throw new IllegalStateException("file handle is read-only");
      ReentrantLock lock = this.lock;
      lock.lock();
      try {
        if (closed) throw new IllegalStateException("closed");
      } finally {
        lock.unlock();
      }
      synchronized (this) {
        // Forces buffered file contents out to the storage device, not just to the OS.
        file.getFD().sync();
      }
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public final void close() {
    try {
      ReentrantLock lock = this.lock;
      lock.lock();
      try {
        // A second close returns at once, so close can be called repeatedly.
        if (closed) return;
        closed = true;
        // If any source or sink was opened, the handle is only marked closed and the file stays
        // open.
        if (openCount != 0) return;
      } finally {
        lock.unlock();
      }
      synchronized (this) {
        file.close();
      }
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  public final long size() throws IOException {
    ReentrantLock lock = this.lock;
    lock.lock();
    try {
      if (closed) throw new IllegalStateException("closed");
    } finally {
      lock.unlock();
    }
    synchronized (this) {
      return file.length();
    }
  }

  public final FileHandleSource source(long offset) {
    ReentrantLock lock = this.lock;
    lock.lock();
    try {
      if (closed) throw new IllegalStateException("closed");
      openCount++;
    } finally {
      lock.unlock();
    }
    return new FileHandleSource(this, offset);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generics erase the cast, so the checked exception is rethrown unchanged; the return type
    // only lets callers write throw.
    throw (T) thrown;
  }
}
