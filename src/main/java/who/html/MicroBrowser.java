/*
 * A Swing panel that shows web pages in a read-only editor pane, with a URL field, Back and Home
 * buttons and clickable links. Each navigation pushes its URL string onto a shared stack before
 * display, and every page is shown through setEditorPage, which also decides whether the panel or
 * BrowserControl handles the URL.
 */
package who.html;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.html.HTMLEditorKit;

public class MicroBrowser extends javax.swing.JPanel {

	private javax.swing.JTextField urlField;
	private javax.swing.JButton backButton;
	private javax.swing.JButton homeButton;
	private javax.swing.JEditorPane editor;

	/**
	 * URL strings in visit order; the bottom entry is the initial URL, which Back and Home never
	 * pop.
	 */
	private java.util.Stack stack = new java.util.Stack();
	private javax.swing.text.html.HTMLEditorKit htmlEditorKit = new HTMLEditorKit();

	private String urlBase = null;


	public MicroBrowser(String initialurl) {

		stack.push(initialurl);

		urlField = new JTextField(initialurl, 30);
		urlField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String urlstr = urlField.getText();
				// Pushes even when the text equals the current page, so Back may redisplay the
				// same URL.
				stack.push(urlstr);
				setEditorPage(urlstr);
			}
		});

		backButton = new JButton("Back");
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With only the initial URL left there is nothing to go back to.
				if (stack.size() <= 1) return;
				stack.pop();
				String urlstr = (String) stack.peek();
				urlField.setText(urlstr);
				setEditorPage(urlstr);
			}
		});

		homeButton = new JButton("Home");
		homeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (stack.size() <= 1) return;
				while (stack.size() > 1)
					stack.pop();
				String urlstr = (String) stack.peek();
				urlField.setText(urlstr);
				setEditorPage(urlstr);
			}
		});

		editor = new JEditorPane();
		editor.setEditable(false);
		editor.addHyperlinkListener(
				new HyperlinkListener() {
					public void hyperlinkUpdate(HyperlinkEvent event) {
						if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
							URL url = event.getURL();
							if (url == null) 
								return;
							String urlstr = url.toString();
							stack.push(urlstr);
							urlField.setText(urlstr);
							setEditorPage(urlstr);
						}
					}
				}
		);

		this.setLayout(new BorderLayout());
		JPanel panel1 = new JPanel(new FlowLayout());
		// FlowLayout places the three controls left to right in add order; the BorderLayout
		// constraint does not position them.
		panel1.add(backButton, BorderLayout.CENTER);
		panel1.add(urlField, BorderLayout.CENTER);
		panel1.add(homeButton, BorderLayout.CENTER);
		this.add(panel1, BorderLayout.NORTH);
		this.add(new JScrollPane(editor), BorderLayout.CENTER);

		setEditorPage(initialurl); 
	}

	public MicroBrowser(String initialurl, String urlbase) {
		this(initialurl);
		// Set only after this(initialurl) has shown the initial page, so that first page is not
		// checked against the prefix.
		this.urlBase = urlbase;
	}

	private void setEditorPage(String urlstr) {

		// pages outside urlBase are opened in the system browser
		if ( urlBase!=null && (!urlstr.startsWith(urlBase)) ) {
			BrowserControl.displayURL(urlstr);
			return;
		}
		try {
			URL url = new URL(urlstr);
			String protocol = url.getProtocol();
			// The match is exact, so an https URL shows "Sorry: unsupported protocol: https".
			if (protocol.equals("http")) {
				// getFile keeps the query, so "/page.php?id=1" does not end in ".php" and gets the
				// HTML-only message.
				String fileName = url.getFile();
				if ((fileName.endsWith(".htm")) || (fileName.endsWith(".html")) || (fileName.endsWith(".php"))) {
					editor.setEditorKit(htmlEditorKit);
					// Opens the page in this call, so that an unavailable page throws here and not in
					// the editor's background loader.
					((AbstractDocument) editor.getDocument()).setAsynchronousLoadPriority(-1);
					editor.setPage(url);
				} else {
					editor.setText("Sorry: can view HTML only.");
				}
			} else {
				editor.setText("Sorry: unsupported protocol: " + protocol);
			}
		} catch (java.net.MalformedURLException ex) {
			editor.setText("Sorry: malformed URL.");
		} catch (java.io.IOException ex) {
			editor.setText("Page not available or read error.");
		} catch (Exception ex) {
			editor.setText("Error: " + ex);
		}
	}

}
