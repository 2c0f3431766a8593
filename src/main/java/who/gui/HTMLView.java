/*
 * Wraps a MicroBrowser for the given address as a View and returns the browser itself as its
 * component.
 */
package who.gui;

import java.awt.Component;

import who.html.MicroBrowser;

public class HTMLView extends View {

  public HTMLView (String url, String baseUrl) {
	browser= new MicroBrowser(url,baseUrl);
	}

  public HTMLView (String url) {
	browser= new MicroBrowser(url);
	}

  public Component getComponent () {
	return browser;
	}

  private MicroBrowser browser;
  }
