/*
 * Shows a Group hierarchy as a Swing tree of groups and users, and carries out the edit actions
 * that GroupMenu enables. Each isReadyTo... method checks the current selection, and its matching
 * action method relies on that check having passed, because the actions cast path components
 * without testing them again. Edits go to the Group objects themselves, and the tree learns of
 * them through the CommunityTreeModel it displays. Copied users stay in the clipboard field from
 * copyUsers until pasteUsers.
 */
package who.gui;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import who.core.Group;
import who.core.User;

public class CommunityTree extends JTree {
  public CommunityTree () {
	super();
	this.setPreferredSize(new Dimension(120, 120));
	this.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	DefaultTreeCellRenderer renderer= new DefaultTreeCellRenderer();
        renderer.setLeafIcon(new ImageIcon("who/gui/icons/leaf.gif"));
        ImageIcon openIcon= new ImageIcon("who/gui/icons/group.gif");
        renderer.setOpenIcon(openIcon);
        renderer.setClosedIcon(openIcon);
        setCellRenderer(renderer);
        putClientProperty("JTree.lineStyle","Angled");
        addTreeExpansionListener(new TreeExpansionListener () {
	    public void treeExpanded(TreeExpansionEvent event) {
	        // Height follows the visible rows at 18 pixels each, so 10 rows give 200 by 180.
	        // revalidate makes the layout use the new preferred size.
	        CommunityTree.this.setPreferredSize(new Dimension(200,CommunityTree.this.getRowCount()*18));
        	CommunityTree.this.revalidate();}
	    public void treeCollapsed(TreeExpansionEvent event) {
		CommunityTree.this.setPreferredSize(new Dimension(200,CommunityTree.this.getRowCount()*18));
        	CommunityTree.this.revalidate();}
	    });
    	this.setScrollsOnExpand(true);}
  public void setCommunity (Group community) {
	// A new model is built for each community, and it registers itself as a listener on the group.
	// Row 1 is the root's first child when the root is shown and expanded.
	this.setModel(new CommunityTreeModel(community));
	this.setSelectionRow(1);
    	}
  public boolean isReadyToRemoveNode () {
	// Exactly one node must be selected. A group can be removed unless it is a system group, and a
	// user can be removed unless its parent group is a system group.
	if(this.getSelectionCount()!=1) return false;
	TreePath path= this.getSelectionPath();
	Object node= path.getLastPathComponent();
	if(node instanceof Group) {
	    if(((Group)node).isSystem()) return false;
	    else return true;
	} else {
	    // The second-to-last path component is the node's parent. For a user it is a Group,
	    // because in the model only groups have children.
	    Group parent= (Group)path.getPathComponent(path.getPathCount()-2);
	    if(parent.isSystem()) return false; else return true;}
  }
  public void removeNode () {
	TreePath path= this.getSelectionPath();
	Object child= path.getLastPathComponent();
	// Relies on the isReadyToRemoveNode check, so the selection has a parent component to remove
	// the node from.
	Group parent= (Group)path.getPathComponent(path.getPathCount()-2);
	if(child instanceof User) {
	    parent.removeUser((User)child);
	    } else parent.removeSubgroup((Group)child);
  }
  public boolean isReadyToAddNewGroup () {
	if(this.getSelectionCount()!=1) return false;
	TreePath path= this.getSelectionPath();
	// A single-component path is the root, which always accepts a new group.
	if(path.getPathCount()==1) return true;
	Object node= path.getLastPathComponent();
	if(node instanceof Group) {
	    if(((Group)node).isSystem()) return false;
	    else return true;
	} else return false;
  }
  public void addNewGroup () {
	TreePath path= this.getSelectionPath();
	Group parent= (Group)path.getLastPathComponent();
	// Expanding the parent makes the new "New Group" child visible.
	parent.addSubgroup(new Group("New Group"));
	this.expandPath(path);
  }
  public boolean isReadyToCopyUsers () {
	// Copy is allowed when the selection, with each group expanded to its users, holds at least
	// one user.
	if(this.getSelection().size()<=0) return false;
	return true;
  }
  public void copyUsers () {
	// Stores the collection that getSelection builds, so later selection changes do not alter what
	// gets pasted.
	clipboard= this.getSelection();
	}
  public boolean isReadyToPasteUsers () {
	// Paste needs a non-empty clipboard and a single selected group that is not a system group.
	if(clipboard.size()<1) return false;
	if(this.getSelectionCount()!=1){ return false;}
	TreePath path= this.getSelectionPath();
	Object node= path.getLastPathComponent();
	if(node instanceof Group){
	    if(((Group)node).isSystem()) return false;
	    else return true;
	    } else return false;
  }
  public void pasteUsers () {
	TreePath path= this.getSelectionPath();
	Group parent= (Group)path.getLastPathComponent();
	// Adds every clipboard user to the selected group. Clearing the selection and setting the same
	// path again fires selection events, so listeners such as GroupMenu update.
	Iterator users= clipboard.iterator();
	while(users.hasNext()) parent.addUser((User)users.next());
	this.expandPath(path);
        this.clearSelection();
	this.setSelectionPath(path);
        this.revalidate();
	}
  public Collection getSelection () {
	// Builds a list of distinct users. A selected group adds the users its iterator yields, and a
	// user is added only once even when it is reached both directly and through a group. With no
	// selection, the result is an empty Vector.
	TreePath[] paths= this.getSelectionPaths();
	if(paths==null) return new Vector();
	Vector selection= new Vector();
	for(int i= 0;i<paths.length;i++){
	    Object object= paths[i].getLastPathComponent();
	    if (object instanceof Group) {
	        Iterator iterator= ((Group)object).iterator();
	        while(iterator.hasNext()) {
		    User next= (User)iterator.next();
		    if (!selection.contains(next)) selection.add(next); }
	    } else if (!selection.contains(object)) selection.add(object); }
	return selection;
	}
  /**
   * Starts empty, so paste stays disabled until the first copy.
   */
  private Collection clipboard= new Vector();
  }
