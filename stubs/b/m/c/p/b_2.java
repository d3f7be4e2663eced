package b.m.c.p;

/**
 * Stand-in for the vivo ad SDK's debug switch.
 */
public class b_2 {
    static boolean debug;

    public static void a(boolean debug) {
        b_2.debug = debug;
    }
}
