/*
 * Participant that skips the first line, asks for the distance at three probe points, then solves
 * for the treasure by subtracting squared distances and prints it as integers.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Participant for TestB's case, a grid that starts at 1 1: probes three points inside it and
 * works out the treasure from the distances.
 */
public class Treasure {
    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        in.readLine();
        int[][] probes = {{3, 3}, {8, 3}, {3, 8}};
        double[] d = new double[3];
        for (int i = 0; i < 3; i++) {
            System.out.println("activate " + probes[i][0] + " " + probes[i][1]);
            System.out.flush();
            // The distance is the second space-separated token of the reply.
            d[i] = Double.parseDouble(in.readLine().split(" ")[1]);
        }
        // Subtracting the circles about the probes leaves two lines: 10x and 10y.
        long x = Math.round((d[0] * d[0] - d[1] * d[1] + 55) / 10);
        // For treasure 2 2, d0 squared is 2 and d2 squared is 1 + 36 = 37, so y = (2 - 37 + 55) /
        // 10 = 2; rounding absorbs the double error.
        long y = Math.round((d[0] * d[0] - d[2] * d[2] + 55) / 10);
        System.out.println("found " + x + " " + y);
        System.out.flush();
        // Reads one more line after found before exiting.
        in.readLine();
    }
}
