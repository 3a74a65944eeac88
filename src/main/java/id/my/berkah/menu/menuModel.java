/*
 * Adapts the treeMenu nesting to ZK's tree model. A node is a leaf when its children list is
 * empty, and child lookup and count read that same list.
 */
package id.my.berkah.menu;

import org.zkoss.zul.AbstractTreeModel;

@SuppressWarnings("serial")
public class menuModel extends AbstractTreeModel<treeMenu> {

	public menuModel(treeMenu root) {
		super(root);
	}

	@Override
	public boolean isLeaf(treeMenu node) {
		return node.getChildren().isEmpty();
	}

	@Override
	public treeMenu getChild(treeMenu parent, int index) {
		return parent.getChildren().get(index);
	}

	@Override
	public int getChildCount(treeMenu parent) {
		return parent.getChildren().size();
	}
}
