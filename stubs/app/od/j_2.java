// Stand-in for outside code that can't be had (od.j_2, an unidentified library's base helper): holds a settings
// object in `a` and applies it with a(). What the real one applies is unknown, so this applies nothing.
package od;

public class j_2 {
    public Object a;

    public void a() {
    }
}
