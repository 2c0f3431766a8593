/*
 * Holds every view as a tab and fans data out to them: setUsers and a time range from a
 * RangeSelector reach each view in the order added. Tabs are Table, Proxy and Who, then course
 * pages built from the base address in the who.courses property, and About last. The views list
 * and the tab indices stay parallel because each view is added to both in one place.
 */
package who.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewPane extends JTabbedPane implements ChangeListener {

  private Vector views;
  private String courses = System.getProperty("who.courses", "http://courses.example/teaching/stafonze/");

  public ViewPane() {
    setPreferredSize(new Dimension(300, 300));
    views = new Vector();
    addView(new TableView(), "Table");
    addView(new ProxyView(), "Proxy");
    addView(new WhoView(), "Who");
    if(Version.isStaf11()) {
      Color darkBrown = new Color(156, 49, 0);
      Color paleYellow = new Color(255, 255, 156);
      addStaf11View("index.html", "Home", darkBrown, Color.white);
      addStaf11View("agenda.html", "Cockpit", darkBrown, Color.white);
      addStaf11View("module-en-cours/index.html", "Module en cours", paleYellow, Color.black);
      addStaf11View("module-en-cours/lectures.html", "Lectures", paleYellow, Color.black);
      addStaf11View("module-en-cours/concepts.html", "Concepts", paleYellow, Color.black);
      addStaf11View("module-en-cours/demos.html", "Demos", paleYellow, Color.black);
      addStaf11View("module-en-cours/grille1/grille1.html", "Grille 1", paleYellow, Color.black);
      addStaf11View("module-en-cours/grille2/grille2.html", "Grille 2", paleYellow, Color.black);
      addStaf11View("module-en-cours/grille3/grille3.html", "Grille 3", paleYellow, Color.black);
      addStaf11View("module-en-cours/grille4/grille4.html", "Grille 4", paleYellow, Color.black);
    }
    addView(new HTMLView(System.getProperty("who.about", "http://203.0.113.10/visualmoo/index.htm")), "About");
  }

  private void addView(View view, String title) {
    views.add(view);
    addTab(title, view.getComponent());
  }

  private void addStaf11View(String html, String title, Color background, Color foreground) {
    addView(new HTMLView(courses + html, courses), title);
    // The tab just added is the last one, so its index is the component count minus one.
    setBackgroundAt(getComponentCount() - 1, background);
    setForegroundAt(getComponentCount() - 1, foreground);
  }

  public void setUsers(Collection users) {
    for(Iterator it = views.iterator(); it.hasNext(); ) ((View) it.next()).setUsers(users);
  }

  private void setTimeRange(long begin, long end) {
    for(Iterator it = views.iterator(); it.hasNext(); ) ((View) it.next()).setTimeRange(begin, end);
  }

  public void stateChanged(ChangeEvent changeEvent) {
    // Only a RangeSelector may be registered as the event source; anything else fails the cast.
    RangeSelector rangeSelector = (RangeSelector) changeEvent.getSource();
    // Seconds become milliseconds in int arithmetic before widening, so slider values must stay
    // below 2,147,483 to avoid overflow; 86400 gives 86,400,000.
    setTimeRange(rangeSelector.getStart() * 1000, rangeSelector.getEnd() * 1000);
  }

}
