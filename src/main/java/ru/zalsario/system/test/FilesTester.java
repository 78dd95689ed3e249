package ru.zalsario.system.test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import ru.zalsario.system.launcher.ProgramLauncher;
import ru.zalsario.system.log.LogSettings;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;
import ru.zalsario.system.result.Table;

/**
 * Reruns the program on each N.in, feeding the input through a pipe, and compares its output with
 * N.out using the checker.
 */
public class FilesTester {
    /**
     * Run tests from folders of generators in directory
     * @param programLauncher creator of processes
     * @param directory folder with folders of tests of generators
     * @param executorService executor to launch stresses simultaneously
     * @param limitsPack set of limitations of tests
     * @return table with statistic
     * @throws InterruptedException if any next exception produced: executorService.awaitTermination
     */
    public static Table test(ProgramLauncher programLauncher,
                             Path directory,
                             ExecutorService executorService,
                             LimitsPack limitsPack) throws InterruptedException {
        var table = new Table();
        int launch = 0;
        AtomicInteger complete = new AtomicInteger(0);
        // listFiles returns null when directory is not an existing directory, so the loop below
        // needs one that exists.
        File[] generators = directory.toFile().listFiles(File::isDirectory);
        for (var generator : generators) {
            if (LogSettings.isLog) {
                System.out.println("=== Launch === " + generator.getName());
            }
            // Only files ending in ".in" are tests, and each needs a matching ".out" beside it.
            File[] tests = generator.listFiles((pathname) -> pathname.isFile() && pathname.getName().endsWith(".in"));
            for (var test : tests) {
                var parent = generator.toPath();
                String nameIn = test.getName();
                // The name without ".in" must parse as an integer. "17.in" gives 17, and "007.in"
                // gives 7, so 7.out is looked up.
                int number = Integer.parseInt(nameIn.substring(0, nameIn.length() - 3));
                String nameOut = number + ".out";
                launch++;
                executorService.submit(() -> {
                    var result = test(programLauncher, parent.resolve(nameIn), parent.resolve(nameOut), limitsPack);
                    table.addResult(generator.getName(), number, result);
                    complete.incrementAndGet();
                });
            }
        }
        // Polls once a second until every task has counted itself complete.
        while (launch != complete.get()) {
            if (LogSettings.isLog) {
                System.out.printf("Launched: %d, Complete: %d\n", launch, complete.get());
            }
            Thread.sleep(1000);
        }
        if (LogSettings.isLog) {
            System.out.println("Done. Shutdown executor...");
        }
        // Shuts down the caller's executor, so it cannot be reused.
        executorService.shutdown();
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
     * Launching test by files, passing input through the process streams
     * @param programLauncher creator of processes
     * @param inPath input path
     * @param outPath output path
     * @param limitsPack limitations
     * @return Result of programLauncher
     */
    public static Result test(ProgramLauncher programLauncher, Path inPath, Path outPath, LimitsPack limitsPack) {
        String input, rightOutput;
        try (
                BufferedReader in = Files.newBufferedReader(inPath);
                BufferedReader out = Files.newBufferedReader(outPath)
        ) {
            // Lines are joined with the platform separator and the trailing newline is dropped.
            // The expected output is read the same way, so the two texts compare alike.
            input = in.lines().collect(Collectors.joining(System.lineSeparator()));
            rightOutput = out.lines().collect(Collectors.joining(System.lineSeparator()));
        } catch (IOException e) {
            e.printStackTrace();
            return new Result(ResultType.RUNTIME_ERROR, e.getMessage());
        }
        var processBuilder = programLauncher.launcher(null, null);
        try {
            var process = processBuilder.start();
            var writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            var reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Output is read on its own thread while the program runs, so it never fills the pipe.
            var participantOutput = new FutureTask<>(() -> reader.lines().collect(Collectors.joining(System.lineSeparator())));
            new Thread(participantOutput).start();
            writer.write(input);
            // Closed, so the program reads the end of its input.
            writer.close();
            // 10% slack over the limit, for example 1000 ms becomes 1100 ms.
            boolean isFast = process.waitFor((long) (limitsPack.timeLimit * 1.1), TimeUnit.MILLISECONDS);
            if (!isFast) {
                process.descendants().forEach(ProcessHandle::destroyForcibly);
                process.destroyForcibly();
                return new Result(ResultType.TIME_LIMIT, null);
            }
            String participantAnswer = participantOutput.get();
            // Each whole text goes in as a single-element array, so EqualsAnswer compares the full
            // output as one line.
            return limitsPack.checker.check(new String[]{input}, new String[]{rightOutput}, new String[]{participantAnswer});
        } catch (IOException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return new Result(ResultType.RUNTIME_ERROR, e.getMessage());
        }
    }
}
