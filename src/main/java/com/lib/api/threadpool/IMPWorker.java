package com.lib.api.threadpool;

/**
 * Threads that are created by Thread pool are instances of this class
 */
class IMPWorker extends Thread {

    public ThreadPool mOwner;

    IMPWorker(ThreadPool aOwner) {
        this.mOwner = aOwner;
    }

    @Override
    public void run() {
        Runnable target = null;
        do {
            // Blocks until a job is queued; a null result ends the loop and lets the thread
            // finish.
            target = mOwner.getAssignment();
            // getAssignment() returns null only when this thread is terminating.
            if (target != null) {
                try {
                    target.run(); // execute the job assigned
                } catch (RuntimeException e) {
                    // A failed job ends only itself; the worker goes on to the next assignment.
                } finally {
                    // Balances the workerBegin() made in assign() however the job ends.
                    mOwner.mThreadInfo.workerEnd();
                }
            }
        } while (target != null);
    }
}
