package ru.zalsario.system.result;

/**
 * Entity what type of result we get
 */
public enum ResultType {
    /**
     * Program ended normally getting right answer
     */
    OK {
        // toHTML returns a short code (OK, WA, TL, RE), not markup. The enum constants share one
        // abstract method, so each new constant must implement it.
        @Override
        public String toHTML() {
            return "OK";
        }
    },

    /**
     * Program ended normally getting wrong answer
     */
    WRONG_ANSWER {
        @Override
        public String toHTML() {
            return "WA";
        }
    },

    /**
     * Program ended with large run time
     */
    TIME_LIMIT {
        @Override
        public String toHTML() {
            return "TL";
        }
    },

    /**
     * Program problem with OS
     */
    RUNTIME_ERROR {
        @Override
        public String toHTML() {
            return "RE";
        }
    },;

    /**
     * Convert value to short text for printing in table
     * @return short text of value
     */
    public abstract String toHTML();
}
