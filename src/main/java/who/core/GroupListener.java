/*
 * Receives the path of a node inserted into or removed from a group tree.
 */
package who.core;

import java.util.EventListener;
import java.util.Vector;

public interface GroupListener extends EventListener {
    public void nodeInserted(Vector path);
    public void nodeRemoved(Vector path);
}
