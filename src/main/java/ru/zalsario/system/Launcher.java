/*
 * Entry point that picks how the tested program is started and which suite runs against it.
 * Settings come from main.properties on the classpath. count_threads sizes the shared thread pool,
 * and a non-empty java entry selects a JavaLauncher for that path, otherwise make is used. The
 * generate, check and binary suites send their tables to result.html.
 */
package ru.zalsario.system;

import impl.evol.b.TestB;
import impl.evol.e.TestE;
import impl.olymp.binary.BinarySearchInteractor;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.zalsario.system.checker.EqualsAnswer;
import ru.zalsario.system.generator.CellGenerator;
import ru.zalsario.system.generator.RandomTestGenerator;
import ru.zalsario.system.launcher.JavaLauncher;
import ru.zalsario.system.launcher.MakeLauncher;
import ru.zalsario.system.launcher.ProgramLauncher;
import ru.zalsario.system.log.LogSettings;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.test.FilesGenerator;
import ru.zalsario.system.test.FilesTester;
import ru.zalsario.system.test.InteractorLauncher;

public class Launcher {

    private final static Properties properties = new Properties();

    static {
        try {
            properties.load(Launcher.class.getResourceAsStream("/main.properties"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The binary suite needs four more arguments, A N START POSITION, parsed as numbers.
     */
    public static void main(String[] args) throws InterruptedException {
        if (LogSettings.isLog) {
            System.out.println("Start...");
        }
        // The same pool is handed to whichever suite runs, and the FilesGenerator, FilesTester and
        // InteractorLauncher suites shut it down when finished.
        int countThreads = Integer.parseInt(properties.getProperty("count_threads"));
        ExecutorService executorService = Executors.newFixedThreadPool(countThreads);
        ProgramLauncher programLauncher;
        if (!properties.getProperty("java").isEmpty()) {
            programLauncher = new JavaLauncher(Path.of(properties.getProperty("java")));
        } else {
            programLauncher = new MakeLauncher();
        }
        // The first argument names the suite, none runs the E suite.
        switch (args.length == 0 ? "" : args[0]) {
            case "b" -> TestB.test(programLauncher, executorService);
            // binary A N START POSITION
            case "binary" -> InteractorLauncher.generate(programLauncher,
                    List.of(new BinarySearchInteractor(Long.parseLong(args[1]), Long.parseLong(args[2]),
                            Long.parseLong(args[3]), Integer.parseInt(args[4]))),
                    executorService, new LimitsPack(20000, null)).write(Path.of("result.html"));
            // Files.createDirectory refuses an existing path, so if the tests folder already
            // exists an IOException is printed and no test is generated.
            case "generate" -> {
                try {
                    FilesGenerator.generate(programLauncher, List.of(new CellGenerator(), new RandomTestGenerator()),
                            executorService, new LimitsPack(5000, new EqualsAnswer())).write(Path.of("result.html"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reads every generator folder under tests and compares each program answer with the
            // stored .out file through EqualsAnswer, with 5000 ms per test.
            case "check" -> FilesTester.test(programLauncher, Path.of("tests"), executorService,
                    new LimitsPack(5000, new EqualsAnswer())).write(Path.of("result.html"));
            // Also reached for any unrecognized first argument.
            default -> TestE.test(programLauncher, executorService);
        }
    }
}
