/*
 * A batch of N tasks needs one latch made with count N and one BatchWorker per task. Each worker
 * lowers the count by one, so the latch's await returns once the Nth task has ended.
 */
package com.soltevo.vcenter2.arrayhome.server;

import java.util.concurrent.CountDownLatch;

/**
 * Runs one task of a batch on the pool and counts the batch's latch down once when it ends,
 * whether it finished or threw, so that BatchTaskMediator's await returns.
 */
public class BatchWorker implements Runnable {

    Runnable task;
    CountDownLatch latch;

    public BatchWorker(Runnable task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            latch.countDown();
        }
    }

}
