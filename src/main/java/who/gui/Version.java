/*
 * Returns a fixed true, so ViewPane always adds the course tabs.
 */
package who.gui;

public class Version {

  static public boolean isStaf11() {
    return true;
  }

}
