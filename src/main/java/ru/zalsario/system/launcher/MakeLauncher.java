package ru.zalsario.system.launcher;

import java.nio.file.Path;

public class MakeLauncher implements ProgramLauncher {

    /**
     * @param input  path to read from null if stdin
     * @param output path to write to, null if stdout
     * @return ProcessBuilder what redirect Program to read from stdin or path and write to stdout or to path
     */
    @Override
    public ProcessBuilder launcher(Path input, Path output) {
        var processBuilder = new ProcessBuilder();
        // Runs the "run" target of the makefile in the working directory. --silent keeps make's
        // own command echo out of the program's output.
        processBuilder.command("make", "--silent", "run");
        if (input != null) {
            processBuilder.redirectInput(input.toFile());
        }
        // A null argument keeps the pipe, as in JavaLauncher.
        if (output != null) {
            processBuilder.redirectOutput(output.toFile());
        }
        return processBuilder;
    }
}
