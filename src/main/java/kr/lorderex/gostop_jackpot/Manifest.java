/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package kr.lorderex.gostop_jackpot;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="kr.lorderex.gostop_jackpot.permission.C2D_MESSAGE";
    }
}
