package impl.evol.e;

/**
 * A node of a bug program tree: either a branch or a command leaf.
 */
public abstract class Semantic {
    public abstract Mono getMove();

    public abstract Semantic copy();

    public abstract void setBug(Bug bug);
}
