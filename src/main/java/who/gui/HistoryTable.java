/*
 * Lists users with a HistoryTableModel and draws the History column with one shared
 * HistoryRenderer. Users are appended one at a time and cleared all at once, and setTimeRange
 * changes the window of every history cell.
 */
package who.gui;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import who.core.History;
import who.core.User;

public class HistoryTable extends JTable {

  public HistoryTable () {
	super();
	this.setModel(model);
	TableColumn column = this.getColumnModel().getColumn(1); 
	// history column
	column.setPreferredWidth(150);
	this.setRowSelectionAllowed(false);
	this.setColumnSelectionAllowed(false);
	this.setCellSelectionEnabled(false);
	cellRenderer= new HistoryRenderer();
	// Used for cells whose column class, as the model reports it, is History or a subclass.
	this.setDefaultRenderer(History.class,cellRenderer);
	this.setDoubleBuffered(false);
	}

  public void setTimeRange (long fromTime, long toTime) {
	cellRenderer.setTimeRange(fromTime,toTime);
	}

  public void clear () {
	model.clear();
  	}

  public void addUser (User user) {
	model.addUser(user);
	this.repaint();
	}

  private HistoryTableModel model= new HistoryTableModel();

  private HistoryRenderer cellRenderer;
  }
