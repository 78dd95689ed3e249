package impl.evol.e;

/**
 * Branch conditions of an Asking node, each printing the text the parser reads for it; the ? forms
 * take no direction, while M and C take one.
 */
public enum AskingType {
    IF_CAN_MOVE {
        @Override
        public String toString() {
            return "M";
        }
    },

    IF_BETTER_MOVE {
        @Override
        public String toString() {
            return "C";
        }
    },

    IF_IT_SAVED {
        @Override
        public String toString() {
            return "?S";
        }
    },

    IF_BETTER_THAN_SAVED {
        @Override
        public String toString() {
            return "?B";
        }
    },

    IF_AT_TARGET {
        @Override
        public String toString() {
            return "?T";
        }
    };

    public abstract String toString();
}
