package b.m.c.n;

/**
 * Stand-in for the vivo ad SDK's error: a code and a message.
 */
public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String b() {
        return code + " " + message;
    }
}
