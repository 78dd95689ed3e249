/*
 * A state machine program read as five lines, one Semantic tree per state 0 to 4. Each getRequest
 * call loads the flag characters into stepper, evaluates the current state's tree down to a Mono,
 * returns that Mono's command text and moves to its next state.
 */
package impl.evol.e;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Bug {
    /**
     * Flags read by every Asking node in the trees; index k holds character k of the last answer,
     * where '1' means true.
     */
    public boolean[] stepper = new boolean[11];
    public final Semantic[] semantics;

    /**
     * Lines are read in order for states 0 to 4; on an IOException the trace is printed and the
     * remaining states stay null.
     */
    public Bug(String filename) {
        semantics = new Semantic[5];
        try (BufferedReader bufferedReader = Files.newBufferedReader(Path.of(filename))) {
            for (int i = 0; i < 5; i++) {
                semantics[i] = get(new Parser(bufferedReader.readLine()), this);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bug(Semantic[] semantics) {
        this.semantics = semantics;
    }

    public Semantic get(Parser parser, Bug bug) {
        if (parser.current() == '?' || parser.current() == 'M' || parser.current() == 'C') {
            return new Asking(parser, bug);
        } else {
            return new Mono(parser);
        }
    }

    /**
     * Index of the tree evaluated next; it starts at 0.
     */
    int state = 0;

    public String getRequest(final String answer) {
        for (int i = 0; i < answer.length(); i++) {
            stepper[i] = answer.charAt(i) == '1';
        }
        final Mono mono = semantics[state].getMove();
        final String request = mono.type.toString();
        state = mono.state;
        // Plus and minus carry state 0 from parsing; state is set to 6, outside the five trees.
        if (mono.type == MonoType.PLUS || mono.type == MonoType.MINUS) {
            state = 6;
        }
        return request;
    }

    /**
     * Deep-copies the trees and binds each of them to the new Bug so they read its stepper; the
     * copy starts again at state 0 with fresh flags.
     */
    public Bug copy() {
        Semantic[] newSemantics = new Semantic[5];
        final Bug bug;
        for (int i = 0; i < 5; i++) {
            newSemantics[i] = semantics[i].copy();
        }
        bug = new Bug(newSemantics);
        for (int i = 0; i < 5; i++) {
            newSemantics[i].setBug(bug);
        }
        return bug;
    }
}
