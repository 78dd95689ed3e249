/*
 * Reads longs until the input ends or a token is not a long, then prints their sum once; empty
 * input prints 0.
 */
import java.util.Scanner;

/**
 * Reference program for the file tests: the sum of all numbers of its input.
 */
public class Sum {
    public static void main(String[] args) {
        Scanner in = new Scanner(System.in);
        long sum = 0;
        while (in.hasNextLong()) {
            sum += in.nextLong();
        }
        System.out.println(sum);
    }
}
