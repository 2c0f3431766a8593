package who;

import java.awt.event.WindowAdapter;

/**
 * Window listener of the main window; MainWindow overrides the events it handles.
 */
public class MainWindowAdapter extends WindowAdapter {
}
