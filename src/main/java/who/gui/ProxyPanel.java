/*
 * Draws each user as a dot on a radar-like circle. Users sit at equal angles and are pushed
 * outward in proportion to idle time, so a user idle for the whole time span lands on the rim.
 * Setting the users or the span triggers a repaint.
 */
package who.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import who.core.User;

public class ProxyPanel extends JPanel {

  private Collection users = new Vector();
  /**
   * One hour in milliseconds; idle times must use the same unit for distances to match the rim.
   */
  private long timeSpan = 60 * 60 * 1000;

  public void setUsers(Collection users) {
    this.users = users;
    repaint();
  }

  public void setTimeSpan(long timeSpan) {
    this.timeSpan = timeSpan;
    repaint();
  }

  public void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    double angleStep = 2 * Math.PI / users.size();
    double circleRadius = Math.min(getWidth(), getHeight()) / 2.0;
    int circleDiameter = (int) (circleRadius * 2.0);
    int proxyRadius = (int) (circleRadius * 0.04);
    int userRadius = (int) (circleRadius * 0.05);
    int proxyDiameter = 2 * proxyRadius;
    int userDiameter = 2 * userRadius;
    double centerX = getWidth() / 2.0;
    double centerY = getHeight() / 2.0;
    // Pixels per unit of idle time. Example: a 300 by 200 panel gives a radius of 100, so with the
    // one-hour span a user idle 1,800,000 ms sits 50 pixels from the center.
    double distanceStep = circleRadius / timeSpan;
    graphics.setColor(Color.black);
    graphics.drawLine(0, getHeight()/2, getWidth(), getHeight()/2);
    graphics.drawLine(getWidth()/2, 0, getWidth()/2, getHeight());
    graphics.drawOval((int) (centerX - circleRadius), (int) (centerY - circleRadius), circleDiameter, circleDiameter);
    int i = 0;

    // Users are spread around the circle; their distance from the center grows with idle time.
    for(Iterator it = users.iterator(); it.hasNext(); i++) {
      User user = (User) it.next();
      double angle = angleStep * i;
      double distance = user.getIdleTime() * distanceStep;
      // Angle zero points right, and since screen y grows downward, later users follow clockwise.
      int userX = (int) (centerX + (Math.cos(angle) * distance));
      int userY = (int) (centerY + (Math.sin(angle) * distance));
      graphics.setColor(Color.black);
      graphics.fillOval(userX - userRadius, userY - userRadius, userDiameter, userDiameter);
      graphics.drawString(user.getName(), userX + userRadius, userY + userRadius);
      if(!user.getMood().equals("-")) {
        graphics.drawString("[" + user.getMood() + "]", userX + userRadius, userY + 10 + userRadius);
      }
      graphics.setColor(Color.yellow);
      graphics.fillOval(userX - proxyRadius, userY - proxyRadius, proxyDiameter, proxyDiameter);
    }

  }

}
