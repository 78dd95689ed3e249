/*
 * A leaf of a bug program holding one command and the state to enter next; getMove returns the
 * leaf itself. Parsing reads one command character and then, for all commands but + and -, one
 * digit giving the next state.
 */
package impl.evol.e;

public class Mono extends Semantic {
    public final MonoType type;
    public final int state;

    public Mono(final MonoType type, final int state) {
        this.type = type;
        this.state = state;
    }

    public Mono(final Parser parser) {
        MonoType monoType = null;
        for (MonoType it : MonoType.values()) {
            if (parser.currentString().equals(it.toString())) {
                monoType = it;
            }
        }
        if (monoType == null) {
            throw new IllegalStateException("Wrong mono: " + parser.currentString());
        } else {
            type = monoType;
        }
        if (type == MonoType.MINUS || type == MonoType.PLUS) {
            state = 0;
        } else {
            parser.next();
            // The state is one character, so it ranges from 0 to 9.
            state = Integer.parseInt(parser.currentString());
        }
        parser.next();
    }

    @Override
    public Mono getMove() {
        return this;
    }

    @Override
    public Semantic copy() {
        return new Mono(type, state);
    }

    @Override
    public void setBug(Bug bug) {
    }
}
