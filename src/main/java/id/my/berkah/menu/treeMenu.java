/*
 * Builds one level of the menu tree. The constructor loads the children of a menu id through the
 * berkah.getMenuChildren statement, in a session it opens and closes itself. menuModel then walks
 * getChildren. The root's name is never set, so its toString gives null.
 */
package id.my.berkah.menu;

import id.my.berkah.util.dao.MyBatisConnectionFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

/** A menu and its entries, nested, read from the menu table. */
public class treeMenu {

	private String name;
	private List<treeMenu> children = new ArrayList<treeMenu>();

	private treeMenu() {
	}

	public treeMenu(int menuId) {
		try (SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession()) {
			children = session.selectList("berkah.getMenuChildren", menuId);
		}
	}

	public List<treeMenu> getChildren() {
		return children;
	}

	@Override
	public String toString() {
		return name;
	}
}
