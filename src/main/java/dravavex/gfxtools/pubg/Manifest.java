/*
 * Exposes this package's C2D_MESSAGE permission name as a string constant.
 */
package dravavex.gfxtools.pubg;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="dravavex.gfxtools.pubg.permission.C2D_MESSAGE";
  }
}
