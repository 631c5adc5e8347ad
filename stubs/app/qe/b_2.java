// Stand-in for outside code that can't be had (qe.b_2, the unidentified settings of od.j_2): two flags.
package qe;

public class b_2 {
    public boolean a = true;
    public boolean c = false;
}
