package com.galrato.c.a.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * A background worker thread inside SDK to handle background affairs.
 */
public final class BackgroundThread extends HandlerThread {

  private static BackgroundThread instance;
  private static Handler handler;

  private BackgroundThread() {
    super("sttbg.thread", Process.THREAD_PRIORITY_DEFAULT);
  }

  /**
   * Lazily creates and starts the single worker thread on first call; the class lock makes
   * concurrent first callers share one thread and one handler.
   */
  public static Handler getHandler() {
    synchronized (BackgroundThread.class) {
      if (instance == null) {
        instance = new BackgroundThread();
        // start() must run before getLooper(), which blocks until the thread has prepared its
        // looper.
        instance.start();
        handler = new Handler(instance.getLooper());
      }
      return handler;
    }
  }


  /**
   * Removes any pending posts of r that are in the message queue.
   *
   * @see Handler#removeCallbacks(Runnable)
   */
  public static void removeCallbacks(Runnable r) {
    getHandler().removeCallbacks(r);
  }

  /**
   * Pushes a message onto the end of the message queue after all pending messages before the current time. It will be received by background-thread in FIFO order.
   *
   * @see Handler#post(Runnable)
   */
  public static void post(Runnable r) {
    getHandler().post(r);
  }

  /**
   * Enqueue a message to background-thread after all pending messages before (current time + delayMillis).
   *
   * @see Handler#postDelayed(Runnable, long)
   */
  public static void postDelayed(Runnable r, long delayMillis) {
    getHandler().postDelayed(r, delayMillis);
  }
}
