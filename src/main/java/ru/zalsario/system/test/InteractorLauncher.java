/*
 * Runs the tested program once per interactor on the given pool and gathers each interactor's
 * Result in a Table keyed by its toString text. The calling thread counts submissions and the
 * workers count completions. The caller polls until both match, then shuts the pool down, so the
 * pool takes no more work afterwards.
 */
package ru.zalsario.system.test;

import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ru.zalsario.system.interactor.Interactor;
import ru.zalsario.system.launcher.ProgramLauncher;
import ru.zalsario.system.log.LogSettings;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;
import ru.zalsario.system.result.Table;

public class InteractorLauncher {
    /**
     * Launch program against every interactor
     *
     * @param programLauncher creator of processes
     * @param interactors      all interactors to test with
     * @param executorService executor to launch stresses simultaneously
     * @param limitsPack      set of limitations of tests
     * @return table with statistic
     * @throws InterruptedException if any next exception produced: executorService.awaitTermination
     */
    public static Table generate(ProgramLauncher programLauncher,
                                 Collection<Interactor> interactors,
                                 ExecutorService executorService,
                                 LimitsPack limitsPack) throws InterruptedException {
        var table = new Table();
        int launch = 0;
        // Shared with the worker tasks, while launch is only touched on this thread.
        AtomicInteger complete = new AtomicInteger(0);
        for (var interactor : interactors) {
            if (LogSettings.isLog) {
                System.out.println("=== Launch === " + interactor.toString());
            }
            launch++;
            executorService.submit(() -> {
                try {
                    var result = generate(programLauncher, interactor, limitsPack);
                    // Each interactor is a single row entry, so the test number is always 0.
                    table.addResult(interactor.toString(), 0, result);
                    if (result.resultType != ResultType.OK && LogSettings.isLog) {
                        System.out.println("ban on " + interactor + ". " + result.resultType + " " + result.result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Counted in finally, so a task that throws still lets the wait loop below
                    // finish.
                    complete.incrementAndGet();
                }
            });
        }
        while (launch != complete.get()) {
            if (LogSettings.isLog) {
                System.out.printf("Launched: %d, Complete: %d\n", launch, complete.get());
            }
            // Polls once a second and logs progress each time.
            Thread.sleep(1000);
        }
        if (LogSettings.isLog) {
            System.out.println("Done. Shutdown executor...");
        }
        executorService.shutdown();
        // Running tasks get one second after shutdown before shutdownNow interrupts them.
        boolean isTerminate = executorService.awaitTermination(1, TimeUnit.SECONDS);
        if (!isTerminate) {
            if (LogSettings.isLog) {
                System.out.println("Process not terminated. Shutdown force");
            }
            executorService.shutdownNow();
        }
        return table;
    }

    private static Result generate(ProgramLauncher programLauncher, Interactor interactor, LimitsPack limitsPack) {
        // No redirects, so the interactor talks to the process through its standard streams.
        var processBuilder = programLauncher.launcher(null, null);
        try {
            var process = processBuilder.start();
            return interactor.test(process, limitsPack);
        } catch (IOException e) {
            e.printStackTrace();
            return new Result(ResultType.RUNTIME_ERROR, e.getMessage());
        }
    }
}
