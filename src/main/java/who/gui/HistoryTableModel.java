/*
 * A read-only table model over a growing list of users, one row each, with six columns computed
 * from the user on every request.
 */
package who.gui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import who.core.Time;
import who.core.User;

public class HistoryTableModel extends AbstractTableModel {

  static final String[] columnNames= { "Name", "History", "Mood", "Connected",
				       "Idle", "Location" };

  public HistoryTableModel () {
	users= new Vector();
	}

  public int getColumnCount () {
	return columnNames.length;
	}

  public int getRowCount () {
	return users.size();
	}

  public String getColumnName (int column) {
	return columnNames[column];
	}

  public Object getValueAt (int row, int column) {
	User user= (User)users.get(row);
	switch(column)
	    {
	    case 0: return user.getName();
	    case 1: return user.getHistory();
	    case 2: return user.getMood();
	    // Disconnected users show "No" for connection time and "-" for idle time.
	    case 3: return (user.isConnected()==false) ? "No" : 
		Time.toString(user.getConnectedTime());
	    case 4: return (user.isConnected()==false) ? "-" :
		Time.toString(user.getIdleTime());
	    case 5: return user.getLocation();
	    }
	// Column indices outside the six fall through to "-".
	return "-";
	}

  public Class getColumnClass (int column) {
	// Takes the class from row 0's value, so column 1 reports History and the table picks
	// HistoryRenderer for it.
	return getValueAt(0,column).getClass();
	}

  public boolean isCellEditable (int row, int column) {
	return false;
	}

  public void addUser (User user) {
	int index= users.size();
	users.add(user);
	this.fireTableRowsInserted(index,index);
	}

  public void clear () {
	// Returns early when empty, because a deletion event would otherwise cover rows 0 to -1.
	if(users.isEmpty()==true) return;
	int index= users.size();
	users.clear();
	this.fireTableRowsDeleted(0,index-1);}

  private Vector users;
  }
