package com.lib.api.threadpool;

/**
 * Counter of the pool's outstanding jobs, shared by the pool and its workers. A job counts from
 * assign() until its worker ends it; waiting threads are woken on every change.
 */
public class ThreadPoolDone {

    private int mActiveJobs = 0;

    private boolean mStarted = false;

    /**
     * Blocks until at least one job has begun.
     */
    public synchronized void waitBegin() {
        try {
            while (!mStarted) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Blocks until every begun job has ended.
     */
    public synchronized void waitDone() {
        try {
            while (mActiveJobs > 0) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void workerBegin() {
        mActiveJobs++;
        mStarted = true;
        notifyAll();
    }

    public synchronized void workerEnd() {
        mActiveJobs--;
        notifyAll();
    }
}
