package who.html;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens an address in the system's web browser: through Desktop where the platform supports
 * browsing, otherwise through xdg-open.
 */
public class BrowserControl {
	/**
	 * Where the platform can't browse through Desktop, xdg-open is tried; any failure is only
	 * printed.
	 */
	public static void displayURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
			else
				Runtime.getRuntime().exec(new String[] { "xdg-open", url });
		} catch (Exception e) { System.out.println(e); }
	}
}
