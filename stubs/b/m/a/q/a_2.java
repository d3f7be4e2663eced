package b.m.a.q;

/**
 * Stand-in for the vivo splash error: a code and a message.
 */
public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String c() {
        return code + " " + message;
    }
}
