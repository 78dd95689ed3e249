package ru.zalsario.system.test;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ru.zalsario.system.generator.Generator;
import ru.zalsario.system.launcher.ProgramLauncher;
import ru.zalsario.system.log.LogSettings;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;
import ru.zalsario.system.result.Table;

/**
 * Runs the program once per generated test, with stdin read from N.in and stdout written to N.out,
 * producing the reference outputs.
 */
public class FilesGenerator {
    /**
     * Generate tests and create them in tests folder
     *
     * @param programLauncher creator of processes
     * @param generators      all generators of tests
     * @param executorService executor to launch stresses simultaneously
     * @param limitsPack      set of limitations of tests
     * @return table with statistic
     * @throws IOException          if any next exception produced: Files.createDirectory(Path.of("tests"))
     *                              or Files.createDirectory(Path.of("tests").resolve(generator.getName()))
     * @throws InterruptedException if any next exception produced: executorService.awaitTermination
     */
    public static Table generate(ProgramLauncher programLauncher,
                                 Collection<Generator> generators,
                                 ExecutorService executorService,
                                 LimitsPack limitsPack) throws IOException, InterruptedException {
        // createDirectory throws if "tests" already exists, so the folder from an earlier run must
        // be removed first.
        Files.createDirectory(Path.of("tests"));
        var table = new Table();
        int launch = 0;
        // Atomic because worker threads increment it while this thread polls it.
        AtomicInteger complete = new AtomicInteger(0);
        for (var generator : generators) {
            if (LogSettings.isLog) {
                System.out.println("=== Launch === " + generator.getName());
            }
            int count = generator.getCount();
            // Also throws on an existing folder, so generator names must be distinct.
            Files.createDirectory(Path.of("tests").resolve(generator.getName()));
            for (int i = 0; i < count; i++) {
                // Tests are drawn on this thread one by one because generators keep their own
                // counter. Only running the program is parallel.
                String test = generator.nextTest();
                // Copy of i, because the lambda needs an effectively final value.
                int finalI = i;
                launch++;
                executorService.submit(() -> {
                    var result = generate(programLauncher, generator.getName(), finalI, test, limitsPack);
                    table.addResult(generator.getName(), finalI, result);
                    complete.incrementAndGet();
                });
            }
        }
        // Polls once a second until every submitted task has counted itself complete.
        while (launch != complete.get()) {
            if (LogSettings.isLog) {
                System.out.printf("Launched: %d, Complete: %d\n", launch, complete.get());
            }
            Thread.sleep(1000);
        }
        if (LogSettings.isLog) {
            System.out.println("Done. Shutdown executor...");
        }
        // The executor is shut down here, so the caller cannot reuse it afterwards.
        executorService.shutdown();
        // All tasks have finished by now, so this short wait only covers worker threads exiting.
        boolean isTerminate = executorService.awaitTermination(1, TimeUnit.SECONDS);
        if (!isTerminate) {
            if (LogSettings.isLog) {
                System.out.println("Process not terminated. Shutdown force");
            }
            executorService.shutdownNow();
        }
        return table;
    }

    /***
     * Launching tests by files with redirects
     *
     * @param programLauncher creator of processes
     * @param nameGenerator   name of generator
     * @param numberTest      number of test
     * @param test            test to write in a file
     * @param limitsPack      limitations
     * @return Result of programLauncher
     */
    public static Result generate(ProgramLauncher programLauncher, String nameGenerator, int numberTest, String test, LimitsPack limitsPack) {
        // Files are named by the 0-based test index, for example tests/random/0.in and
        // tests/random/0.out.
        var input = Path.of("tests").resolve(nameGenerator).resolve(numberTest + ".in");
        var output = Path.of("tests").resolve(nameGenerator).resolve(numberTest + ".out");
        // CREATE_NEW fails if the file already exists. A write failure is only printed, and the
        // program is still launched.
        try (BufferedWriter bufferedWriter = Files.newBufferedWriter(input, StandardOpenOption.CREATE_NEW, StandardOpenOption.TRUNCATE_EXISTING)) {
            bufferedWriter.write(test);
        } catch (IOException e) {
            e.printStackTrace();
        }
        var processBuilder = programLauncher.launcher(input, output);
        try {
            var process = processBuilder.start();
            // 10% slack, so a timeLimit of 1000 waits 1100 ms.
            boolean isFast = process.waitFor((long) (limitsPack.timeLimit * 1.1), TimeUnit.MILLISECONDS);
            if (!isFast) {
                process.descendants().forEach(ProcessHandle::destroyForcibly);
                process.destroyForcibly();
                return new Result(ResultType.TIME_LIMIT, null);
            }
            // OK here means only that the process finished in time. The exit code and output are
            // not examined.
            return new Result(ResultType.OK, null);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return new Result(ResultType.RUNTIME_ERROR, e.getMessage());
        }
    }
}
