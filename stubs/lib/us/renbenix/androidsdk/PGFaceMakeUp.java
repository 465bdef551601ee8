// Stand-in for the native image SDK (us.renbenix.androidsdk): face make-up types; only the point is used.
package us.renbenix.androidsdk;

public class PGFaceMakeUp {
    public static class PGMakeUpPoint {
        public int x;
        public int y;

        public void setXY(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return x + "," + y;
        }
    }
}
