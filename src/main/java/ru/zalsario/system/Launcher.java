package ru.zalsario.system;

import impl.evol.b.TestB;
import impl.evol.e.TestE;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.zalsario.system.launcher.JavaLauncher;
import ru.zalsario.system.launcher.MakeLauncher;
import ru.zalsario.system.launcher.ProgramLauncher;
import ru.zalsario.system.log.LogSettings;

public class Launcher {

    private final static Properties properties = new Properties();

    static {
        try {
            // An IOException here is only printed, which leaves the properties empty for main.
            properties.load(Launcher.class.getResourceAsStream("/main.properties"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        if (LogSettings.isLog) {
            System.out.println("Start...");
        }
        // count_threads must be present and hold an integer, or parseInt throws.
        int countThreads = Integer.parseInt(properties.getProperty("count_threads"));
        ExecutorService executorService = Executors.newFixedThreadPool(countThreads);
        ProgramLauncher programLauncher;
        // An empty "java" value selects make instead. The key itself must be present.
        if (!properties.getProperty("java").isEmpty()) {
            programLauncher = new JavaLauncher(Path.of(properties.getProperty("java")));
        } else {
            programLauncher = new MakeLauncher();
        }
        // The first argument names the suite, none runs the E suite.
        switch (args.length == 0 ? "" : args[0]) {
            case "b" -> TestB.test(programLauncher, executorService);
            default -> TestE.test(programLauncher, executorService);
        }
    }
}
