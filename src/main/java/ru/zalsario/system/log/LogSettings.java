/*
 * Shared switch; when false, the launchers and Writer print no progress.
 */
package ru.zalsario.system.log;

public class LogSettings {
    public static boolean isLog = true;
}
