/*
 * Keeps the column labels and rows of a query in lists that the getters read afterwards.
 * getTotalData reads only the first column of the first row, as a count.
 */
package id.my.berkah.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

/** Runs given SQL on the connection it is handed and keeps the result's column names and rows. */
public class DynamicQuery {

	private final Connection conn;
	private final List<String> columnNames = new Vector<String>();
	private final List<Vector<Object>> data = new Vector<Vector<Object>>();

	public DynamicQuery(Connection conn) throws ClassNotFoundException {
		this.conn = conn;
	}

	public int getTotalData(String sql) {
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// An empty result gives 0. A first column that getInt cannot read raises SQLException,
			// which is rethrown unchecked.
			return rs.next() ? rs.getInt(1) : 0;
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public void showData(String sql) throws SQLException {
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			ResultSetMetaData meta = rs.getMetaData();
			// Labels and rows are appended, not replaced, so a second showData call on the same
			// object adds its names and rows after the first ones.
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				columnNames.add(meta.getColumnLabel(i));
			}
			while (rs.next()) {
				Vector<Object> row = new Vector<Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// JDBC columns are 1-based, and each cell keeps the driver's own Java type for
					// that column.
					row.add(rs.getObject(i));
				}
				data.add(row);
			}
		}
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public List<Vector<Object>> getData() {
		return data;
	}
}
