/*
 * Participant that reads n and prints the indexes 1 to n, flushing each so it is sent before the
 * reply is read, and stops at the first reply OK.
 */
import java.util.Scanner;

/**
 * Participant for the binary search: asks the indexes one by one until it reads OK.
 */
public class Linear {
    public static void main(String[] args) {
        Scanner in = new Scanner(System.in);
        long n = in.nextLong();
        for (long i = 1; i <= n; i++) {
            System.out.println(i);
            System.out.flush();
            if (in.next().equals("OK")) {
                return;
            }
        }
    }
}
