package ru.zalsario.system.interactor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;

/**
 * Entity what launched tests of Application to interaction.
 */
public abstract class Interactor {
    /**
     * Flushes after every write so the process sees each message at once. Otherwise both sides can
     * block, each waiting for the other.
     */
    protected void send(BufferedWriter bufferedWriter, String s) throws IOException {
        bufferedWriter.write(s);
        bufferedWriter.flush();
    }

    /**
     * Returns null once the process closes its output.
     */
    protected String getLine(BufferedReader bufferedReader) throws IOException {
        return bufferedReader.readLine();
    }

    /**
     * Tested Interactor
     * @param process process to interaction by Interactor.
     * @param limitsPack set of limitation for test
     * @return result of test
     */
    public abstract Result test(Process process, LimitsPack limitsPack);

    @Override
    public abstract String toString();
}
