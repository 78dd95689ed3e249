/*
 * Helpers that block until submitted work is done and then shut the executor down, either by
 * polling a completion counter or by waiting on a Phaser.
 */
package ru.zalsario.system.test;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Phaser;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ru.zalsario.system.log.LogSettings;

public class Waiter {
    public static void wait(ExecutorService executorService, AtomicInteger completed, int count) throws InterruptedException {
        // count is the number of tasks submitted, and completed must reach it exactly.
        while (count != completed.get()) {
            if (LogSettings.isLog) {
                System.out.printf("Launched: %d, Complete: %d\n", count, completed.get());
            }
            Thread.sleep(1000);
        }
        stop(executorService);
    }

    public static void wait(ExecutorService executorService, Phaser phaser) throws InterruptedException {
        var logExecutor = Executors.newSingleThreadExecutor();
        // Prints the progress line once, on its own thread, since the caller blocks just below.
        logExecutor.submit(() -> {
            if (LogSettings.isLog) {
                System.out.printf("Launched: %d, Complete: %d\n", (phaser.getArrivedParties() + phaser.getUnarrivedParties()), phaser.getArrivedParties());
            }
        });
        // The caller must be a registered party; it arrives and waits until every other party
        // arrives.
        phaser.arriveAndAwaitAdvance();
        logExecutor.shutdown();
        stop(executorService);
    }


    public static void stop(ExecutorService executorService) throws InterruptedException {
        if (LogSettings.isLog) {
            System.out.println("Done. Shutdown executor...");
        }
        executorService.shutdown();
        // Running tasks get one second before shutdownNow interrupts them.
        boolean isTerminate = executorService.awaitTermination(1, TimeUnit.SECONDS);
        if (!isTerminate) {
            if (LogSettings.isLog) {
                System.out.println("Process not terminated. Shutdown force");
            }
            executorService.shutdownNow();
        }
    }
}
