package b.m.a.x;

/**
 * Stand-in for the vivo reward video listener.
 */
public interface b_2 {
    void a();

    void a(c_2 ad);

    void b();

    void c();

    void d();

    void onVideoStart();

    void b(String error);

    void c(String error);

    void a(String error);

    void a(int event);
}
