package b.m.a.w;

/**
 * Stand-in for the vivo splash listener.
 */
public interface a_2 {
    void a(b.m.a.q.a_2 error);

    void onADClicked();

    void onADDismissed();

    void onADPresent();
}
