/*
 * Runs a list of Runnables in parallel on a fixed-size pool of daemon threads. A single background
 * coordinator drives the run, so execute returns at once. The coordinator wraps each task in a
 * BatchWorker that shares one CountDownLatch, waits on that latch, and then shuts the pool down.
 * Callers add tasks, call execute once, and may then poll getProgress, read the messages tasks add
 * concurrently, or cancel. Cancel drops queued tasks and counts the latch down once for each
 * dropped task.
 */
package com.soltevo.vcenter2.arrayhome.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BatchTaskMediator {

    List<Runnable> tasks;    
    ThreadPoolExecutor threadPool;
    /**
     * Runs only the coordinator task. It is shut down right after that task is submitted, so a
     * second call to execute is rejected by this executor.
     */
    ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Default of 12 threads. The int constructor overrides it, and it takes effect only when
     * execute builds the pool.
     */
    int threadPoolSize = 12;
    /**
     * Created on the coordinator thread inside execute, so it stays null until that thread starts.
     * Cancel checks for null for this reason.
     */
    CountDownLatch cdLatch;
    AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * A random id per instance; it prefixes every worker thread name.
     */
    String jobId = UUID.randomUUID().toString();
    List<String> messages = new ArrayList<String>();
    
    public BatchTaskMediator() {
        this(new ArrayList<Runnable>());
    }
    
    public BatchTaskMediator(int poolSize) {
        this(new ArrayList<Runnable>());
        this.threadPoolSize = poolSize;
    }
    
    public BatchTaskMediator(List<Runnable> tasks) {
        this.tasks = tasks;
    }
 
    /** Synchronized with addMessage: up to threadPoolSize tasks add messages at the same time. */
    public synchronized List<String> getMessages() {
        // Returns a copy, so callers can iterate over it while workers keep adding messages.
        return new ArrayList<String>(this.messages);
    }
    
    public void addTask(Runnable task) {
        // Tasks must be added before the coordinator builds its latch, because the latch count is
        // taken from tasks.size() at that moment.
        tasks.add(task);
    }
    
    public synchronized void addMessage(String message) {
        messages.add(message);
    }
    
    public void cancel() {
        // Set first, so a coordinator that has not started yet returns without queuing anything.
        cancelled.getAndSet(true);
        Collection<Runnable> cancelTaskList = new ArrayList<Runnable>();
        // Drain queued tasks from threadPool so they never run
        if (threadPool != null) {
            threadPool.getQueue().drainTo(cancelTaskList);
            // Stop threadpool
            threadPool.shutdown();
        }
        // Release the latch for every drained task
        if (cdLatch != null){
            // One countDown per drained task, matching the latch count for tasks that will now
            // never run.
            for (int i = 0; i < cancelTaskList.size(); i++) {
                cdLatch.countDown();
            }
        }
    }
    
    public int getProgress() {
        // Returns 0 before execute has built the pool, or when there are no tasks.
        if (threadPool == null || tasks == null || tasks.size() == 0 ) {
            return 0;
        }
        if (cancelled.get()) {
            // After cancel, progress jumps to the full task count, so a poller sees the job as
            // finished.
            return tasks.size();
        } else {
            // Counts tasks the pool has finished. For example, with 20 tasks on 12 threads and 5
            // done, this returns 5.
            return (int) threadPool.getCompletedTaskCount();
        }
    }
    
    public void execute() {  
        final AtomicInteger nextThreadId = new AtomicInteger();
        
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Produces names such as "<jobId> Execute Thread 3", with numbers starting at 1.
                Thread t = new Thread(r, jobId + " Execute Thread " + nextThreadId.incrementAndGet());
                // Daemon threads do not keep the JVM alive if a batch is still running at exit.
                t.setDaemon(true);
                return t;
            }
        };
        
        // Core and maximum sizes are equal with an unbounded queue, so extra tasks wait in the
        // queue that cancel drains. The zero keep-alive has no effect because no threads beyond
        // the core are created.
        threadPool = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
        
        Runnable executeTask = new Runnable() {
            public void run() {
                if (cancelled.get()) {
                    return;
                }
                // Sized to the task count, with each task wrapped with this same latch.
                cdLatch = new CountDownLatch(tasks.size());
                for (Runnable aTask: tasks) {
                    threadPool.execute(new BatchWorker(aTask, cdLatch));
                }
                try {
                    // Only the coordinator thread blocks here; the caller of execute has already
                    // returned.
                    cdLatch.await();
                } catch (InterruptedException e) {
                    System.out.println("Exception waiting for task to finish "  + e.getMessage());
                } finally {
                    // Shutdown lets running and queued work finish but accepts no new tasks. The
                    // check skips this when cancel has already shut the pool down.
                    if (threadPool != null && !threadPool.isShutdown()) {
                        threadPool.shutdown();
                    }
                }
            }
        };
        
        singleExecutor.execute(executeTask);    
        singleExecutor.shutdown();
    }

    public String getJobId() {
        return jobId;
    }

}
