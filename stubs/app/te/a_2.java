// Stand-in for outside code that can't be had (te.a_2, the unidentified od.j_2 helper made for an activity).
package te;

import android.app.Activity;

public class a_2 extends od.j_2 {
    public final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
        a = new qe.b_2();
    }
}
