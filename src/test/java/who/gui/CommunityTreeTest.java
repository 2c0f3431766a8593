/*
 * Checks CommunityTree, its model and a GroupMenu over a Community whose subgroups 0 to 2 are
 * Registered, the guests and a third group held here as choice. Users added to the community are
 * placed by name: Tom[guest] goes among the guests and the others go to Registered. The menu test
 * walks through selections and expects each of the four items (Add group, Copy, Paste, Delete) to
 * be enabled only for fitting selections. It then clicks them to copy, paste, delete and add. The
 * model test records the TreeModelEvents that group changes produce.
 */
package who.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import who.core.Community;
import who.core.Group;
import who.core.User;

public class CommunityTreeTest {
    private Community community;
    private Group registered, guests, choice;
    private User ann, bob, tom;
    private CommunityTree tree;
    private GroupMenu menu;

    @Before
    public void buildTree() {
        community = new Community("moo");
        registered = community.getSubgroup(0);
        guests = community.getSubgroup(1);
        choice = community.getSubgroup(2);
        community.addUser(ann = new User("Ann"));
        community.addUser(bob = new User("Bob"));
        community.addUser(tom = new User("Tom[guest]"));
        tree = new CommunityTree();
        tree.setCommunity(community);
        menu = new GroupMenu();
        menu.setCommunityTree(tree);
    }

    /**
     * Builds a path from the given nodes, root first, and makes it the only selection.
     */
    private void select(Object... path) {
        tree.setSelectionPath(new TreePath(path));
    }

    private String enabled() {
        String items = "";
        // Collects the labels of the enabled items among the first four, in menu order.
        for (int i = 0; i < 4; i++) if (menu.getItem(i).isEnabled()) items += menu.getItem(i).getText() + " ";
        return items.trim();
    }

    @Test
    public void groupsHoldTheirUsersAndSelectionShowsEachOnce() {
        // Before any explicit selection, getSelection is expected to give the registered users,
        // Ann and then Bob.
        assertEquals(Arrays.asList(ann, bob), new ArrayList(tree.getSelection()));
        assertEquals(tom, guests.getUser(0));
        choice.addUser(ann);
        select(community);
        // Ann is in both Registered and choice but is counted once, with Bob and Tom.
        assertEquals(3, tree.getSelection().size());
        // Row 1 is Registered. Expanding it shows its users as rows, so each user added to it adds
        // a row.
        tree.expandRow(1);
        int rows = tree.getRowCount();
        community.addUser(new User("Cy"));
        assertEquals(rows + 1, tree.getRowCount());
        // Rows 0 to 3 are the root, Registered, Ann and Bob, so Cy lands at row 4.
        assertEquals("Cy", tree.getPathForRow(4).getLastPathComponent().toString());
    }

    @Test
    public void usersMenuEnablesEachActionBySelectionAndRunsIt() {
        // With no explicit selection, only Copy is enabled.
        assertEquals("Copy", enabled());
        select(community);
        assertEquals("Add group Copy", enabled());
        select(community, registered, ann);
        // A single user under Registered can be copied but not deleted.
        assertEquals("Copy", enabled());
        select(community, choice);
        // The choice group can take a new subgroup and can be deleted. Nothing has been copied
        // yet, so Paste stays off.
        assertEquals("Add group Delete", enabled());

        select(community, registered);
        // Copies the users of Registered, Ann and Bob, which turns on Paste for choice.
        menu.getItem(1).doClick();
        select(community, choice);
        assertEquals("Add group Paste Delete", enabled());
        tree.addSelectionPath(new TreePath(new Object[] { community, guests }));
        // With two groups selected, only Copy is left enabled.
        assertEquals("Copy", enabled());
        select(community, choice);
        menu.getItem(2).doClick();
        // Pasting adds Ann and Bob to choice.
        assertEquals(2, choice.numberOfUsers());

        select(community, choice, bob);
        assertEquals("Copy Delete", enabled());
        // Deleting Bob from choice removes him only there; Registered still holds Ann and Bob.
        menu.getItem(3).doClick();
        assertEquals(1, choice.numberOfUsers());
        assertEquals(2, registered.numberOfUsers());

        select(community, choice);
        // Adds a subgroup named New Group under choice.
        menu.getItem(0).doClick();
        Group added = choice.getSubgroup(0);
        assertEquals("New Group", added.toString());
        select(community, choice, added);
        assertEquals("Add group Paste Delete", enabled());
        // Deleting the new subgroup leaves choice with none.
        menu.getItem(3).doClick();
        assertEquals(0, choice.numberOfSubgroups());
    }

    @Test
    public void modelReportsInsertionsAfterTheUsersAndRemovalsAsParentChanges() {
        // A fresh model on the same community, so only this test's events are recorded.
        CommunityTreeModel model = new CommunityTreeModel(community);
        final List<String> events = new ArrayList<String>();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesInserted(TreeModelEvent e) {
                // Records, for each insertion, the parent path, the first child index and the
                // first child's name.
                events.add("inserted " + e.getTreePath() + " " + e.getChildIndices()[0] + " " + e.getChildren()[0]);
            }
            public void treeStructureChanged(TreeModelEvent e) { events.add("changed " + e.getTreePath()); }
            public void treeNodesChanged(TreeModelEvent e) { }
            public void treeNodesRemoved(TreeModelEvent e) { }
        });
        Group sub = new Group("Sub");
        // Sub is inserted at index 2, after Registered's two users, so within a group the users
        // come before the subgroups.
        registered.addSubgroup(sub);
        sub.addUser(tom);
        // Removing a subgroup and removing a user are both expected to arrive as a structure
        // change on the parent, not as removed nodes.
        registered.removeSubgroup(sub);
        registered.removeUser(ann);
        assertEquals(Arrays.asList("inserted [moo, Registered] 2 Sub",
            "inserted [moo, Registered, Sub] 0 Tom[guest]",
            "changed [moo, Registered]", "changed [moo, Registered]"), events);
    }
}
