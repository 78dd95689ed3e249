package ru.zalsario.system.launcher;

import java.nio.file.Path;

/**
 * Entity what launch stresser and participant with redirect
 */
public interface ProgramLauncher {

    /**
     * @param input  path to read from null if stdin
     * @param output path to write to, null if stdout
     * @return ProcessBuilder what redirect Program to read from stdin or path and write to stdout or to path
     */
    ProcessBuilder launcher(Path input, Path output);
}
