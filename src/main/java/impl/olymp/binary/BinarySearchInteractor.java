/*
 * Judges an interactive search program. It sends the array size n, then answers each 1-based index
 * the program asks for with the value at that index of the arithmetic progression. It stops when
 * the program asks for the index equal to position, asks for an index outside 1..n, or uses up its
 * query budget. Each run returns a Result that InteractorLauncher records.
 */
package impl.olymp.binary;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import ru.zalsario.system.interactor.Interactor;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;

/**
 * We have array $A_i = start + a * (i-1)$, we are looking for value
 */
public class BinarySearchInteractor extends Interactor {
    public final long a;
    public final long n;
    public final long start;
    public final int position;

    /**
     * Query budget: 500 requests are read and answered, and a 501st is never read.
     */
    public final int COUNT = 500;

    public BinarySearchInteractor(long a, long n, long start, int position) {
        this.a = a;
        this.n = n;
        this.start = start;
        this.position = position;
    }

    @Override
    public String toString() {
        return String.format("BinarySearch. Start: %d, A: %d, size: %d", start, a, n);
    }

    @Override
    public Result test(Process process, LimitsPack limitsPack) {
        BufferedWriter input = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            send(input, String.format("%d\n", n));
            int trying = 0;
            while (++trying <= COUNT) {
                // A closed stream makes readLine return null and parseInt throw, which ends as
                // RUNTIME_ERROR.
                int request = Integer.parseInt(output.readLine());
                if (request == position) {
                    send(input, "OK\n");
                    return new Result(ResultType.OK, null);
                } else if (request < 1 || request > n) {
                    return new Result(ResultType.WRONG_ANSWER, "Incorrect request");
                } else {
                    // Shifts the index to 0-based: with start 5, a 3 and request 4, the reply is 5
                    // + 3 * 3 = 14.
                    request--;
                    send(input, (start + a * request) + "\n");
                }
            }
            return new Result(ResultType.WRONG_ANSWER, "Count of request exceeded");
        } catch (Exception e) {
            e.printStackTrace();
            return new Result(ResultType.RUNTIME_ERROR, e.getMessage());
        }
    }
}
