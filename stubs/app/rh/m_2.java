// Stand-in for outside code that can't be had (rh.m_2, unidentified): makes the int request key that the card
// look-up by serial number sends, a random number below t.
package rh;

import java.util.Random;

public class m_2 {
    public final Source v = new Source();
    public int t = 1000000;

    public static final class Source {
        private final Random random = new Random();

        public Source q() {
            return this;
        }

        public int b(int bound) {
            return random.nextInt(bound);
        }
    }
}
