/*
 * Collects test results from concurrent pool tasks and writes them as one HTML table. Both public
 * methods lock the table, so an addition cannot interleave with a write. Write sorts the list in
 * place, so page order depends only on name and number, not on which task finished first.
 */
package ru.zalsario.system.result;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Results of one launch, one row per test. Tasks of the pool add to it at once.
 */
public class Table {
    /**
     * One result of a test with its name and number
     */
    private record Row(String name, int number, Result result) {
    }

    /**
     * Guarded by the table's own lock, since ArrayList by itself gives no thread safety.
     */
    private final List<Row> rows = new ArrayList<>();

    /**
     * Add result of a test
     * @param name name of test group
     * @param number number of test in group
     * @param result result of test
     */
    public synchronized void addResult(String name, int number, Result result) {
        rows.add(new Row(name, number, result));
    }

    /**
     * Write table as HTML page, rows ordered by name, then by number
     * @param path path of page
     */
    public synchronized void write(Path path) {
        // Sorting changes rows itself, so rows added later sit after the sorted part until the
        // next write sorts again.
        rows.sort(Comparator.comparing(Row::name).thenComparingInt(Row::number));
        try (BufferedWriter writer = Files.newBufferedWriter(path)) {
            // The header row uses th cells, so a reader that keeps only lines starting with a td
            // cell skips it.
            writer.write("<html>\n<body>\n<table border=\"1\">\n<tr><th>Name</th><th>Test</th><th>Result</th><th>Message</th></tr>\n");
            for (Row row : rows) {
                writer.write(String.format("<tr><td>%s</td><td>%d</td><td>%s</td><td>%s</td></tr>\n", escape(row.name),
                        row.number, row.result.resultType.toHTML(), escape(row.result.result)));
            }
            writer.write("</table>\n</body>\n</html>\n");
        } catch (IOException e) {
            // A failing write is only printed; callers get no exception and the page may be left
            // partly written.
            e.printStackTrace();
        }
    }

    /**
     * Text for a cell, a null message gives an empty cell
     */
    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        // The ampersand is replaced first; replacing it later would turn the new &lt; and &gt;
        // into &amp;lt; and &amp;gt;.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
