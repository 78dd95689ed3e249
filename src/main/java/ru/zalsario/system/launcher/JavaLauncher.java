package ru.zalsario.system.launcher;

import java.nio.file.Path;

public class JavaLauncher implements ProgramLauncher {

    public final Path path;

    public JavaLauncher(Path path) {
        this.path = path;
    }

    /**
     * @param input  path to read from null if stdin
     * @param output path to write to, null if stdout
     * @return ProcessBuilder what redirect Program to read from stdin or path and write to stdout or to path
     */
    @Override
    public ProcessBuilder launcher(Path input, Path output) {
        var processBuilder = new ProcessBuilder();
        // The path is passed as the only argument to the java command found on PATH.
        processBuilder.command("java", path.toString());
        // A null input or output leaves that stream as a pipe, which callers use to talk to the
        // process.
        if (input != null) {
            processBuilder.redirectInput(input.toFile());
        }
        if (output != null) {
            processBuilder.redirectOutput(output.toFile());
        }
        return processBuilder;
    }
}
