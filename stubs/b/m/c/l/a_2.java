package b.m.c.l;

/**
 * Stand-in for the vivo banner and interstitial listener: failed, ready, closed, shown, clicked.
 */
public interface a_2 {
    void a(b.m.c.n.b_2 error);

    void b();

    void w();

    void z();

    void a();
}
