/*
 * Checks the MicroBrowser that an HTMLView builds, against a local HTTP server. The server answers
 * every path with a page naming that path, and with status 404 when the path contains missing.
 * Addresses are either entered in the browser's text field or followed as hyperlink activations.
 * Each change is awaited by polling the editor's text, since pages load in the background. The
 * first test checks that browsing stays within the given base address and that two buttons beside
 * the field return to earlier pages. The second checks the messages shown for addresses the
 * browser cannot load.
 */
package who.html;

import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import who.StatesTable;
import who.gui.HTMLView;

public class MicroBrowserTest {
    private HttpServer server;
    private String root;

    @Before
    public void servePages() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("<html><body><p>Page " + path + "</p></body></html>").getBytes();
            // The length sent is the body's byte count. A path containing missing gets a 404 with
            // the same kind of body.
            exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The root address uses the port the server was actually given.
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Waits for the text while the editor's loader may still be writing the page, when reading it can fail. */
    private static void waitFor(JEditorPane editor, String text) throws Exception {
        // Read failures while a page loads are swallowed and retried. If the text never appears,
        // the failure message is the last text read.
        String shown = "";
        for (int i = 0; i < 50 && !shown.contains(text); i++) {
            Thread.sleep(100);
            try { shown = editor.getText(); } catch (RuntimeException busy) { }
        }
        if (!shown.contains(text)) fail(shown);
    }

    private static void enter(JTextField field, String address) throws Exception {
        StatesTable.onEventThread(() -> {
            field.setText(address);
            // Fires the field's action as pressing Enter would, on the event thread.
            field.postActionEvent();
        });
    }

    @Test
    public void loadsPagesInTheBaseAndKeepsTheirHistory() throws Exception {
        String base = root + "course/";
        MicroBrowser browser = (MicroBrowser) new HTMLView(base + "a.html", base).getComponent();
        JEditorPane editor = StatesTable.find(browser, JEditorPane.class);
        JTextField field = StatesTable.find(browser, JTextField.class);
        waitFor(editor, "Page /course/a.html");
        enter(field, base + "b.html");
        waitFor(editor, "Page /course/b.html");
        URL link = new URL(base + "c.htm");
        // Simulates a click on a link to c.htm, going through the editor's hyperlink listeners
        // rather than the field.
        StatesTable.onEventThread(() -> editor.fireHyperlinkUpdate(new HyperlinkEvent(editor, HyperlinkEvent.EventType.ACTIVATED, link)));
        waitFor(editor, "Page /course/c.htm");
        // The field's parent holds the buttons; component 0 takes the browser from c back to b.
        StatesTable.onEventThread(() -> ((JButton) field.getParent().getComponent(0)).doClick());
        waitFor(editor, "Page /course/b.html");
        // Component 2 then takes it from b to a, the starting page.
        StatesTable.onEventThread(() -> ((JButton) field.getParent().getComponent(2)).doClick());
        waitFor(editor, "Page /course/a.html");
        enter(field, root + "outside.html");
        // outside.html lies outside the base, so a is expected to stay shown. The pause gives any
        // load time to happen before the check.
        Thread.sleep(300);
        waitFor(editor, "Page /course/a.html");
        enter(field, base + "notes.txt");
        // A text file under the base is refused as not HTML.
        waitFor(editor, "Sorry: can view HTML only.");
        enter(field, base + "missing.html");
        // The 404 answer produces the read error message.
        waitFor(editor, "Page not available or read error.");
    }

    @Test
    public void showsItsMessagesForAddressesItCannotLoad() throws Exception {
        // No base argument here; the first page loads from the server root.
        MicroBrowser browser = (MicroBrowser) new HTMLView(root + "about.htm").getComponent();
        JEditorPane editor = StatesTable.find(browser, JEditorPane.class);
        JTextField field = StatesTable.find(browser, JTextField.class);
        waitFor(editor, "Page /about.htm");
        enter(field, "ftp://127.0.0.1/file.html");
        waitFor(editor, "Sorry: unsupported protocol: ftp");
        enter(field, "no address");
        // Text that is not an address at all gives the malformed URL message.
        waitFor(editor, "Sorry: malformed URL.");
    }
}
