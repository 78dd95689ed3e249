/*
 * Prints text as is, without a newline, only while logging is on.
 */
package ru.zalsario.system.log;

public class Writer {
    public static void writeOut(String s) {
        if (LogSettings.isLog) {
            System.out.print(s);
        }
    }
}
