/*
 * Adapts a Group to Swing's TreeModel: each group's children are its users first and then its
 * subgroups, and users are leaves. It also listens to the root group and turns the path-based
 * GroupListener callbacks into TreeModelEvents for its registered listeners, such as the JTree
 * that displays it.
 */
package who.gui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import who.core.Group;
import who.core.GroupListener;
import who.core.User;

public class CommunityTreeModel implements TreeModel, GroupListener {
  public CommunityTreeModel (Group root) {
	this.root= root;
	// Registers as a GroupListener on the root, so nodeInserted and nodeRemoved are called for it.
	root.addListener(this);
  	listeners= new Vector();
	}
  public Object getRoot () {
	return this.root;
	}
  public Object getChild (Object parent, int index) {
	if(parent instanceof User) return null;
	Group group= (Group)parent;
	// Indices below the user count are users, and the rest map onto subgroups. With 3 users, index
	// 4 is subgroup 1.
	if(index<group.numberOfUsers()) return group.getUser(index);
	return group.getSubgroup(index-group.numberOfUsers());
	}
  public int getChildCount (Object parent) {
	if(parent instanceof User) return 0;
	Group group= (Group)parent;
	return group.numberOfUsers()+group.numberOfSubgroups();
	}
  public boolean isLeaf (Object node) {
	return (node instanceof User);
	}
  public void valueForPathChanged (TreePath path, Object newValue) {
	System.out.println("valueForPathChanged : "+path+" --> "+newValue);
	}
  public int getIndexOfChild (Object parent, Object child) {
	Group group= (Group)parent;
	int i;
	// Compares by identity. When this loop ends, i equals the user count, so subgroup n gets index
	// n plus that count, which matches getChild. A child that is not found gives -1.
	for(i=0;i<group.numberOfUsers();i++) if(child==group.getUser(i)) return i;
	for(int n=0;n<group.numberOfSubgroups();n++)
	    if(child==group.getSubgroup(n)) return n+i;
	return -1;
	}
  public void addTreeModelListener (TreeModelListener listener) {
	listeners.addElement(listener);
	}
  public void removeTreeModelListener (TreeModelListener listener) {
	listeners.removeElement(listener);
	}
  public void nodeInserted (Vector path) {
	// The path runs from the root to the new node, so the last element is the child and the one
	// before it is the parent, and the path needs at least two elements. The child's index is
	// looked up after the group already contains it.
	Object parent= path.get(path.size()-2);
	Object[] parent_path= new Object[path.size()-1];
	for(int i=0;i<parent_path.length;i++) parent_path[i]= path.get(i);
	int[] index= new int[1];
	Object[] child= new Object[1];
	child[0]= path.get(path.size()-1);
	index[0]= this.getIndexOfChild(parent,child[0]);
	TreeModelEvent event= new TreeModelEvent(this,parent_path,index,child);
	Iterator iterator= listeners.iterator();
	while(iterator.hasNext()) 
	    ((TreeModelListener)iterator.next()).treeNodesInserted(event);
	}
  public void nodeRemoved (Vector path) {
	Object[] parent_path= new Object[path.size()-1];
	for(int i=0;i<parent_path.length;i++) parent_path[i]= path.get(i);
	// Reports a structure change under the parent instead of a removal at an index, so listeners
	// reload that whole subtree.
	TreeModelEvent event= new TreeModelEvent(this,parent_path);
	Iterator iterator= listeners.iterator();
	while(iterator.hasNext())
	    ((TreeModelListener)iterator.next()).treeStructureChanged(event);
	}
  private Group root;
  private Vector listeners;
  }
