/*
 * Routes Runnables to five execution contexts: a bounded thread pool, an unbounded cached pool, a
 * one-thread serial pool, the background HandlerThread through BackgroundThread, and the Android
 * main thread through a lazily created MainHandler. Work for the main thread is wrapped in a Pair
 * of the Runnable and an optional CountDownLatch, sent as a message with what 1, and unpacked by
 * MainHandler. init builds both handlers up front instead of on first use.
 */
package com.galrato.c.a.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.galrato.c.common.log.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * pools.
 */
public final class ThreadPools {

  static final String TAG = ThreadPools.class.getSimpleName();

  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * With 4 processors this gives 5 core threads and, from the next line, a maximum of 9.
   */
  private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
  /**
   * Shared by THREAD_POOL_EXECUTOR and serialExecutor, so threads from both pools are numbered
   * from the same counter, starting at #1.
   */
  private static final ThreadFactory threadFactory = new ThreadFactory() {
    private final AtomicInteger counter = new AtomicInteger(1);

    public Thread newThread(Runnable r) {
      return new Thread(r, "STTSDKThread #" + counter.getAndIncrement());
    }
  };
  private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
  /**
   * The pool keeps up to CORE_POOL_SIZE threads and then queues up to 128 tasks. Threads beyond
   * the core count are added only once the queue is full, and they die after 1 second idle. When
   * threads and queue are all full, the handler only logs, so the task is dropped without running.
   */
  static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, workQueue, threadFactory, new RejectedExecutionHandler() {
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
      Logger.e(TAG, "tkrejeted");
    }
  });
  /**
   * Creates threads as needed with no queue limit; execute() uses this pool, not the bounded one.
   */
  static final Executor cachedExecutor = Executors.newCachedThreadPool();

  /**
   * One thread with an unbounded queue runs tasks one at a time in submission order.
   */
  static final Executor serialExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory, new RejectedExecutionHandler() {
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
      Logger.e(TAG, "sinepolrect!");
    }
  });


  public static void init() {
    getMainHandler();
    BackgroundThread.getHandler();
  }

  public static
  void execute(Runnable runnable) {
    cachedExecutor.execute(runnable);
  }

  /**
   * background-thread,immediately
   */
  public static void postToBackground(Runnable r) {
    BackgroundThread.post(r);

  }

  /**
   * background-thread
   */
  public static void removeFromBackground(Runnable r) {
    BackgroundThread.removeCallbacks(r);
  }

  /**
   * background-thread
   */
  public static void postToBackgroundDelayed(Runnable r, int delayMillis) {
    // The int delay is widened to long for Handler.postDelayed.
    BackgroundThread.postDelayed(r, delayMillis);
  }

  public static
  void executeSerial(Runnable runnable) {
    serialExecutor.execute(runnable);
  }

  /**
   * main-thread
   */
  public static void postDelayed(Runnable r, long delayMillis) {
    getMainHandler().postDelayed(r, delayMillis);
  }

  public static void runOnMainThread(Runnable runnable) {
    // On the main thread the task runs synchronously before this returns; otherwise it is queued
    // and this returns at once.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      runnable.run();
    } else {
      // The latch is null, so the caller does not wait and MainHandler skips the countDown.
      Pair<Runnable, CountDownLatch> task = new Pair<Runnable, CountDownLatch>(runnable, null);
      getMainHandler().obtainMessage(1, task).sendToTarget();
    }
  }

  //~ main ==============================================================================

  private static Handler mainHandler;

  /**
   * Class-level locking ensures concurrent first calls share a single handler.
   */
  public static Handler getMainHandler() {
    synchronized (ThreadPools.class) {
      if (mainHandler == null) {
        mainHandler = new MainHandler();
      }
      return mainHandler;
    }
  }

  static final class MainHandler extends Handler {
    public MainHandler() {
      super(Looper.getMainLooper());
    }

    public void handleMessage(Message msg) {
      // Messages with any other what value are ignored.
      if (msg.what == 1) {
        Pair<Runnable, CountDownLatch> task = (Pair<Runnable, CountDownLatch>) msg.obj;
        try {
          task.first.run();
        } finally {
          // Counting down in finally releases a waiting thread even if the task throws.
          if (task.second != null) {
            task.second.countDown();
          }
        }
      }
    }
  }
}
