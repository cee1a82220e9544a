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
                target.run(); // execute the job assigned
                // Balances the workerBegin() made in assign() once the job returns normally.
                mOwner.mThreadInfo.workerEnd();
            }
        } while (target != null);
    }
}
