/*
 * A character cursor over one program line: next advances it, and current reads the character
 * under it.
 */
package impl.evol.e;

public class Parser {
    public final String s;
    int it = 0;

    public Parser(final String s) {
        this.s = s;
    }

    public void next() {
        it++;
    }

    public char current() {
        return s.charAt(it);
    }

    public String currentString() {
        return "" + current();
    }
}
