/*
 * A branch node of a bug program: it reads one stepper flag of its Bug and delegates to its true
 * or false subtree, each of which is another branch or a Mono leaf. It can be built directly or
 * parsed from text. The copy and setBug methods together rebind a whole tree to a new Bug.
 */
package impl.evol.e;

public class Asking extends Semantic {
    public AskingType type;
    public Semantic ifTrue, ifFalse;
    public final int move;
    public Bug bug;

    public Asking(AskingType type, Semantic ifTrue, Semantic ifFalse, int move, Bug bug) {
        this.type = type;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
        this.move = move;
        this.bug = bug;
    }

    /**
     * Accepts ?S, ?B or ?T with no direction, or M or C followed by a one-digit direction; after
     * that come the true subtree, the false subtree and one trailing character.
     */
    public Asking(Parser parser, Bug bug) {
        this.bug = bug;
        if (parser.current() == '?') {
            parser.next();
            if (parser.current() == 'S') {
                type = AskingType.IF_IT_SAVED;
            }
            if (parser.current() == 'B') {
                type = AskingType.IF_BETTER_THAN_SAVED;
            }
            if (parser.current() == 'T') {
                type = AskingType.IF_AT_TARGET;
            }
            move = -1;
        } else {
            if (parser.current() == 'M') {
                type = AskingType.IF_CAN_MOVE;
            }
            if (parser.current() == 'C') {
                type = AskingType.IF_BETTER_MOVE;
            }
            parser.next();
            move = Integer.parseInt(parser.currentString());
        }
        // skip the separator before each branch
        parser.next();
        parser.next();
        ifTrue = bug.get(parser, bug);
        parser.next();
        parser.next();
        ifFalse = bug.get(parser, bug);
        parser.next();
    }

    @Override
    public Mono getMove() {
        boolean condition = switch (type) {
            // Flags 0-3 tell whether each relative direction is open and flags 4-7 whether it is
            // closer to the target, so move selects the direction.
            case IF_CAN_MOVE -> bug.stepper[move];
            case IF_BETTER_MOVE -> bug.stepper[4 + move];
            case IF_AT_TARGET -> bug.stepper[8];
            case IF_IT_SAVED -> bug.stepper[9];
            case IF_BETTER_THAN_SAVED -> bug.stepper[10];
            default -> throw new IllegalStateException("Can't be another move");
        };
        return condition ? ifTrue.getMove() : ifFalse.getMove();
    }

    @Override
    public Semantic copy() {
        // Copies the subtrees but keeps the old bug; Bug.copy then calls setBug to rebind them.
        return new Asking(type, ifTrue.copy(), ifFalse.copy(), move, bug);
    }

    @Override
    public void setBug(Bug bug) {
        this.bug = bug;
        ifTrue.setBug(bug);
        ifFalse.setBug(bug);
    }
}
