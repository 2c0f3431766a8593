/*
 * Checks the MOO terminal pane against a socket server that the test runs on a loopback port. The
 * host and port are passed through the who.moo.host and who.moo.port system properties, set before
 * the pane is built. Lines from the server appear in the pane's text area. A line entered in its
 * InputField is echoed there after a "> " prefix, sent to the server and cleared from the field.
 * When the server closes, the pane says so. The last test drives the InputField's line recall
 * directly through its key listeners.
 */
package who.gui;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.Test;

import who.StatesTable;

public class MooTerminalPaneTest {
    private static void waitForText(JTextArea area, String text) throws InterruptedException {
        // Waits up to 50 times, 100 ms apart, for the text to appear. It then requires that text
        // to be the end of the area's content.
        for (int i = 0; i < 50 && !area.getText().contains(text); i++) Thread.sleep(100);
        assertEquals(text, area.getText().substring(area.getText().indexOf(text)));
    }

    @Test
    public void showsServerLinesSendsTypedLinesAndTellsWhenClosed() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of one is enough for the pane's
        // single connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("who.moo.host", "127.0.0.1");
            System.setProperty("who.moo.port", "" + server.getLocalPort());
            MooTerminalPane pane = new MooTerminalPane(new JFrame());
            JTextArea output = StatesTable.find(pane, JTextArea.class);
            InputField input = StatesTable.find(pane, InputField.class);
            try (Socket socket = server.accept()) {
                // Auto-flush sends each printed line at once.
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                out.println("Welcome");
                waitForText(output, "Welcome\n");
                input.setText("look");
                input.postActionEvent();
                // The typed text reaches the server as one line, without the echo prefix.
                assertEquals("look", new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                assertEquals("Welcome\n> look\n", output.getText());
                assertEquals("", input.getText());
            }
            // Closing the socket at the end of the try block makes the pane append its closing
            // notice after the echoed line.
            waitForText(output, "> look\nConnection closed.\n");
        }
    }

    @Test
    public void withNoServerTypedLinesAreOnlyEchoed() {
        System.setProperty("who.moo.host", "127.0.0.1");
        // Port 1 is expected to refuse the connection, leaving the pane with no server.
        System.setProperty("who.moo.port", "1");
        MooTerminalPane pane = new MooTerminalPane(new JFrame());
        InputField input = StatesTable.find(pane, InputField.class);
        input.setText("look");
        input.postActionEvent();
        // The line is still echoed and the field cleared, and nothing else is written.
        assertEquals("> look\n", StatesTable.find(pane, JTextArea.class).getText());
        assertEquals("", input.getText());
    }

    private static void press(InputField field, int key) {
        // Delivers a key press straight to the field's listeners, with no visible window and no
        // focus needed.
        KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : field.getKeyListeners()) listener.keyPressed(event);
    }

    @Test
    public void upAndDownRecallEarlierLines() {
        InputField field = new InputField();
        // Only one and two are recalled below, so Enter on the line of two spaces is expected to
        // store nothing.
        for (String line : new String[] { "one", "two", "  " }) {
            field.setText(line);
            press(field, KeyEvent.VK_ENTER);
        }
        // Unsent text that comes back once recall moves past the newest line.
        field.setText("thr");
        String seen = "";
        int[] keys = { KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN };
        for (int key : keys) {
            press(field, key);
            seen += field.getText() + " ";
        }
        // Up stops at the oldest line, one. Down past the newest line returns the unsent thr, and
        // pressing Down again keeps it.
        assertEquals("two one one two thr thr ", seen);
    }
}
