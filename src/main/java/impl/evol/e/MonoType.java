package impl.evol.e;

/**
 * Commands a bug can return; each toString is both the text parsed from the program file and the
 * request InteractorE handles: + reached, - unreachable, N nothing, F forward, S save, [ left
 * turn, ] right turn.
 */
public enum MonoType {
    PLUS {
        @Override
        public String toString() {
            return "+";
        }
    },

    MINUS {
        @Override
        public String toString() {
            return "-";
        }
    },

    NOTHING {
        @Override
        public String toString() {
            return "N";
        }
    },

    MOVE {
        @Override
        public String toString() {
            return "F";
        }
    },

    SAVE {
        @Override
        public String toString() {
            return "S";
        }
    },

    TURN_LEFT {
        @Override
        public String toString() {
            return "[";
        }
    },

    TURN_RIGHT {
        @Override
        public String toString() {
            return "]";
        }
    };

    public abstract String toString();
}
