/*
 * Builds five InteractorE mazes, runs them through InteractorLauncher and writes the table to
 * result.html.
 */
package impl.evol.e;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import ru.zalsario.system.interactor.Interactor;
import ru.zalsario.system.launcher.ProgramLauncher;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Table;
import ru.zalsario.system.test.InteractorLauncher;

public class TestE {
    public static void add(ArrayList<Interactor> interactors) {
        // A 3x3 maze with no walls, run from corner to corner.
        interactors.add(new InteractorE(3, 3, new Point(0, 0), new Point(2, 2), 0, 0));
        // Start equals finish, so '+' is right at once.
        interactors.add(new InteractorE(1, 1, new Point(0, 0), new Point(0, 0), 0, 0));
        // Three 15x15 mazes with block chances 0, 0.15 and 0.5; start and finish are always open,
        // but in the walled ones the finish may be cut off, and then '-' is the right answer.
        interactors.add(new InteractorE(15, 15, new Point(1, 1), new Point(14, 14), 0, 0));
        interactors.add(new InteractorE(15, 15, new Point(1, 1), new Point(14, 14), 0, 0.15));
        interactors.add(new InteractorE(15, 15, new Point(1, 1), new Point(14, 14), 0, 0.5));
    }

    public static Table getTable(final ProgramLauncher programLauncher, ExecutorService executorService) throws InterruptedException {
        ArrayList<Interactor> interactors = new ArrayList<>();
        add(interactors);
        return InteractorLauncher.generate(programLauncher, interactors, executorService, new LimitsPack(20000, null));
    }

    public static void test(ProgramLauncher programLauncher, ExecutorService executorService) throws InterruptedException {
        final var table = getTable(programLauncher, executorService);
        table.write(Path.of("result.html"));
    }
}
