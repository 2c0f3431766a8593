/*
 * Builds a "Users" menu whose four items run the edit actions of a CommunityTree. It listens to
 * the tree's selection and, on each change, enables each item from the matching isReadyTo...
 * check, so an action runs only when its check passed. setCommunityTree must be called before any
 * selection event or click, because both use the tree field.
 */
package who.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class GroupMenu extends JMenu implements TreeSelectionListener {
  public GroupMenu () {
	super("Users");
	PrivateActionListener listener= new PrivateActionListener();
	addGroupItem= new JMenuItem("Add group");
	addGroupItem.setEnabled(false);
	addGroupItem.addActionListener(listener);
	this.add(addGroupItem);
	copyUsersItem= new JMenuItem("Copy");
	copyUsersItem.setEnabled(false);
	copyUsersItem.addActionListener(listener);
	this.add(copyUsersItem);
	pasteUsersItem= new JMenuItem("Paste");
	pasteUsersItem.setEnabled(false);
	pasteUsersItem.addActionListener(listener);
	this.add(pasteUsersItem);
	removeNodeItem= new JMenuItem("Delete");
	removeNodeItem.setEnabled(false);
	removeNodeItem.addActionListener(listener);
	this.add(removeNodeItem);
	}
  public void setCommunityTree (CommunityTree tree) {
	this.tree= tree;
	tree.addTreeSelectionListener(this);
	// Passing a null event sets the items for the current selection at once. valueChanged never
	// reads the event.
	this.valueChanged(null);
	}
  public void valueChanged (TreeSelectionEvent event) {
	addGroupItem.setEnabled(tree.isReadyToAddNewGroup());
	copyUsersItem.setEnabled(tree.isReadyToCopyUsers());
	pasteUsersItem.setEnabled(tree.isReadyToPasteUsers());
	removeNodeItem.setEnabled(tree.isReadyToRemoveNode());
  	}
  private class PrivateActionListener implements ActionListener {	
    public void actionPerformed (ActionEvent event) {
	// One listener serves all four items and tells them apart by the event source.
	if(event.getSource()==addGroupItem) tree.addNewGroup();
	else if(event.getSource()==copyUsersItem) tree.copyUsers();
	else if(event.getSource()==pasteUsersItem) tree.pasteUsers();
	else if(event.getSource()==removeNodeItem) tree.removeNode();}
  }
  private JMenuItem addGroupItem, copyUsersItem, pasteUsersItem,removeNodeItem;
  private CommunityTree tree;
  }
