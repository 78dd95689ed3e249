package ru.zalsario.system.result;

/**
 * Entity with result of Checker and result of running of Stressed or partisan
 */
public class Result {
    /**
     * result type
     */
    public final ResultType resultType;
    /**
     * result string
     */
    public final String result;

    /**
     * Constructor
     * @param resultType result type
     * @param result result string
     */
    public Result(ResultType resultType, String result) {
        this.resultType = resultType;
        // May be null, as for OK results and TIME_LIMIT.
        this.result = result;
    }
}
