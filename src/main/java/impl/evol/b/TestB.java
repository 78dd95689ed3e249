/*
 * Builds the list of InteractorB cases and runs it against a launched program, then writes the
 * result table to result.html.
 */
package impl.evol.b;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import ru.zalsario.system.interactor.Interactor;
import ru.zalsario.system.launcher.ProgramLauncher;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Table;
import ru.zalsario.system.test.InteractorLauncher;

public class TestB {
    public static void add(ArrayList<Interactor> interactors) {
        // A single-cell field with angle 0 and block chance 0.
        interactors.add(new InteractorB(new Point(1, 1), new Point(1, 1), 1, 1, 0, 0));

        // Block chance 1 blocks every cell, so every inside probe is answered as blocked.
        interactors.add(new InteractorB(new Point(-100, -100), new Point(1, 1), 5, 5, Math.PI / 2, 1));


        Random random = new Random(System.currentTimeMillis());
        // Thirty-six random fields with starts on a 1000-unit lattice from -3000 to 2000 on each
        // axis, 1 to 49 cells per side, a treasure offset within the field's extent and an angle
        // in [0, 1) radians.
        for (int x = -3000; x < 3000; x += 1000) {
            for (int y = -3000; y < 3000; y += 1000) {
                int n = random.nextInt(49) + 1;
                int m = random.nextInt(49) + 1;
                int treasureX = random.nextInt(n * 10);
                int treasureY = random.nextInt(m * 10);
                double angle = random.nextDouble();
                double chance = random.nextDouble();
                interactors.add(new InteractorB(new Point(x, y), new Point(treasureX, treasureY), n, m, angle, chance));
            }
        }

        // Trims the list down to its first entry, so only the single-cell case is run.
        while (interactors.size() > 1) {
            interactors.remove(interactors.size() - 1);
        }
    }

    public static void test(ProgramLauncher programLauncher, ExecutorService executorService) throws InterruptedException {
        ArrayList<Interactor> interactors = new ArrayList<>();
        add(interactors);
        Table table = InteractorLauncher.generate(programLauncher, interactors, executorService, new LimitsPack(200000, null));
        table.write(Path.of("result.html"));
    }
}
