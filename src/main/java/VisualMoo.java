/*
 * Starts the program by creating and showing the main window.
 */
import who.MainWindow;

public class VisualMoo {
    public static void main( String[] args )
    {
        MainWindow mainWnd = new MainWindow();
        mainWnd.show();
    }
}
