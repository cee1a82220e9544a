package com.lib.api.threadpool;

import java.util.Vector;

/**
 * ThreadPool manager used in application to run asynchronous operations
 */
public class ThreadPool {

    private static final int MAX_NO_OF_THREADS = 5;

    private static ThreadPool mThreadPoolObject = null;

    private Thread[] mThreads = null;

    private Vector mAssignments = null;

    protected ThreadPoolDone mThreadInfo = null;

    private boolean isMaxThreadReached;

    /**
     * Starts one worker, then the remaining four through threadNumberIncrease(), so all five slots
     * are filled.
     */
    private ThreadPool() {
        this.mThreadInfo = new ThreadPoolDone();

        this.mAssignments = new Vector();

        this.mThreads = new IMPWorker[MAX_NO_OF_THREADS];
        this.mThreads[0] = new IMPWorker(this);
        this.mThreads[0].start();
        threadNumberIncrease();
    }


    /**
     * Fills slots 1 to 4 once; the flag makes later calls do nothing.
     */
    public void threadNumberIncrease() {
        if (!isMaxThreadReached) {
            for (int i = 1; i < MAX_NO_OF_THREADS; ++i) {
                this.mThreads[i] = new IMPWorker(this);
                this.mThreads[i].start();
            }
            isMaxThreadReached = true;
        }
    }


    /**
     * Creates the pool lazily on first call; synchronized, so only one pool is ever created.
     */
    public static synchronized ThreadPool getInstance() {
        if (mThreadPoolObject == null) {
            mThreadPoolObject = new ThreadPool();
        }
        return mThreadPoolObject;
    }

    /**
     * Counts the job as begun before queuing it, so the counter covers it while it waits in the
     * queue.
     */
    public synchronized void assign(Runnable aRunnable) {
        mThreadInfo.workerBegin();
        mAssignments.addElement(aRunnable);

        // notify anybody waiting that there is an assignment
        notify();
    }

    // Waits for assignment(s) and returns it(them) when available
    public synchronized Runnable getAssignment() {
        try {
            // Loops rather than checks once, since a woken thread may find the queue already
            // emptied by another worker.
            while (mAssignments.size() <= 0)
                wait();

            // Takes from the front, so jobs start in the order they were assigned.
            Runnable r = (Runnable) mAssignments.elementAt(0);
            mAssignments.removeElementAt(0);
            return r;
        } catch (InterruptedException e) {
            // Counts an interrupt as an end, and the null return tells the worker to stop.
            mThreadInfo.workerEnd();
            return null;
        }
    }


    /**
     * Calls waitBegin() and then waitDone() on the shared counter.
     */
    public void complete() {
        mThreadInfo.waitBegin();
        mThreadInfo.waitDone();
    }


}
