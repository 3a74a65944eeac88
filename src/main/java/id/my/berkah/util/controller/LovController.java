/*
 * Runs a paged list-of-values popup on a ZK page: caller-supplied SQL text is run through
 * DynamicQuery, the rows are shown in a grid, and chosen columns of one row are copied into caller
 * textboxes. At composition, execQuery runs the count query to size the pager, then runs the page
 * query to fill listColumnName and data. After that, showDataColumn builds the headers once and
 * showData renders the rows. Searching and paging reset or move startPageNumber and then rerun
 * execQuery and showData. A row click records rowSelected, and OK or double-click copies its
 * values and detaches the window.
 */
package id.my.berkah.util.controller;

import id.my.berkah.util.DynamicQuery;
import id.my.berkah.util.dao.MyBatisConnectionFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.ibatis.session.SqlSession;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;
import org.zkoss.zul.event.PagingEvent;

@SuppressWarnings("serial")
public class LovController extends SelectorComposer<Component> {

	@Wire
	private Window lov; // COMPOSER ID
	@Wire
	private Grid gridLov; // COMPOSER ID
	@Wire
	private Columns gridColumnsHeader; // COMPOSER ID
	@Wire
	private Button btnFind; // COMPOSER ID
	@Wire
	private Button btnOk; // COMPOSER ID
	@Wire
	private Button btnClose; // COMPOSER ID
	@Wire
	private Rows rows; // COMPOSER ID
	@Wire
	private Textbox txtFind; // COMPOSER ID
	@Wire
	private Textbox txtTes;
	@Wire
	private Paging userPaging; // COMPOSER ID

	private DynamicQuery dynamicQuery;
	private String title;

	/**
	 * Count query whose "?" marks are replaced by the search text; the Temp field holds the
	 * substituted text actually run.
	 */
	private String queryTotal;
	private String queryTotalTemp;

	/**
	 * Page query: "?" takes the search text, and the literal tokens param1 and param2 take the
	 * first and last 1-based row numbers of the page.
	 */
	private String query;
	private String queryTemp;

	/**
	 * Indexed by column position; positions past the array's end fall back to hflex in
	 * showDataColumn.
	 */
	private String[] columnWidth = new String[0];
	private int[] hiddenColumn = new int[0];
	/**
	 * Parallel to componentTransferData: the label in the i-th selected column is written to the
	 * i-th textbox, so that array needs at least as many entries.
	 */
	private int[] selectedColumn = new int[0];
	private Textbox[] componentTransferData = new Textbox[0];
	private List<Column> listColumn = new ArrayList<Column>();
	private List<String> listColumnName = new ArrayList<String>();
	/**
	 * One String array per result row, rebuilt by each execQuery.
	 */
	ListModelList<String[]> data = new ListModelList<String[]>();
	/**
	 * -1 means no row is selected; refresh restores it whenever the grid is redrawn.
	 */
	private int rowSelectedIndex = -1;
	private Row rowSelected;

	private String width = "1000";
	private String height = "500";

	/**
	 * Zero-based page index, as reported by the Paging component.
	 */
	private int startPageNumber = 0;
	private int pageSize = 10;

	private int param1;
	private int param2;

	private int total = 0;

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);

		lov.setTitle(title);
		lov.setWidth(width);
		// height must be an integer string; the window is 50 taller than the grid, e.g. "500"
		// gives "550".
		lov.setHeight((Integer.parseInt(height) + 50) + "");
		gridLov.setHeight(height);
		userPaging.setPageSize(pageSize);
		btnFind.focus();
		// execQuery must come first because it fills listColumnName, which showDataColumn turns
		// into headers.
		execQuery();
		showDataColumn();
		showData();

	}

	public void refresh() {
		rowSelectedIndex = -1;
		rowSelected = null;
	}

	public void showDataColumn() {
		for (String columnName : listColumnName) {
			try {
				Column column = new Column();
				column.setLabel(columnName);
				column.setSort("auto");
				listColumn.add(column);
				gridColumnsHeader.appendChild(column);
			} catch (Exception ex) {
				Logger.getLogger(LovController.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		int i = 0;

		// columns without a configured width share the remaining space
		for (Column column : listColumn) {
			try {
				// When columnWidth is shorter than the column list, the index throws; with two
				// widths and four columns, columns 2 and 3 land in the catch.
				column.setWidth(columnWidth[i]);
			} catch (Exception ex) {
				column.setHflex("1");
			}
			i++;
		}

		// Each index must be below the column count, since it addresses listColumn directly.
		for (int noColumn : hiddenColumn) {
			listColumn.get(noColumn).setVisible(false);
		}
	}

	public void showData() {
		// Selection is cleared because the Row objects it pointed to are removed by clearGrid.
		refresh();
		clearGrid();

		for (String[] rowData : data) {

			Row row = new Row();

			for (String value : rowData) {
				Label label = new Label();
				label.setValue(value);
				row.appendChild(label);
			}

			// Copies values from rowSelected, which is set by the onClick handler below, and then
			// closes the popup.
			row.addEventListener("onDoubleClick", new EventListener<Event>() {

				@Override
				public void onEvent(Event event) throws Exception {
					transferData();
					lov.detach();
				}
			});

			row.addEventListener("onClick", new EventListener<Event>() {

				@Override
				public void onEvent(Event event) throws Exception {
					// Every row is reset to white first so only the clicked row keeps the
					// highlight.
					revertColor();
					Row r = (Row) event.getTarget();
					r.setStyle("background:rgba(200, 54, 54, 0.2)");
					rowSelectedIndex = r.getIndex();
					rowSelected = r;
				}
			});
			rows.appendChild(row);
			// Gives every row added so far a white background, so new rows start unhighlighted.
			revertColor();
		}
	}

	public void transferData() {
		int i = 0;
		for (int noColumn : getSelectedColumn()) {
			// Child index equals column index because one Label is appended per value, including
			// hidden columns; a null rowSelected throws here, and chooseData catches that.
			getComponentTransferData()[i].setValue(((Label) rowSelected.getChildren().get(noColumn)).getValue());
			i++;
		}
	}

	public void execQuery() {
		// The session is closed in finally, so DynamicQuery only uses the connection for the
		// duration of this call.
		SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession();
		Connection conn = session.getConnection();
		try {
			dynamicQuery = new DynamicQuery(conn);

			// single quotes are doubled so the search text stays inside its SQL literal
			queryTotalTemp = queryTotal.replace("?", txtFind.getText().replace("'", "''"));
			setTotal(queryTotalTemp);
			userPaging.setTotalSize(total);

			listColumnName.clear();
			data.clear();

			queryTemp = query.replace("?", txtFind.getText().replace("'", "''"));
			// With startPageNumber 2 and pageSize 10, param1 is 21 and param2 is 30.
			param1 = (startPageNumber * pageSize) + 1;
			queryTemp = queryTemp.replace("param1", (param1 + ""));
			param2 = (param1 + pageSize) - 1;
			queryTemp = queryTemp.replace("param2", (param2 + ""));
			dynamicQuery.showData(queryTemp);
			for (String columnName : dynamicQuery.getColumnNames()) {
				listColumnName.add(columnName);
			}

			for (Vector<Object> dataRow : dynamicQuery.getData()) {
				String[] dataRowArray = new String[dataRow.size()];
				int column = 0;
				for (Object object : dataRow) {
					try {
						// A null cell makes toString throw, so it is shown as an empty string.
						dataRowArray[column] = object.toString();
					} catch (Exception ex) {
						dataRowArray[column] = "";
					}
					column++;
				}
				data.add(dataRowArray);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			// The SQL error text is shown to the user and the grid keeps whatever data was loaded
			// before the failure.
			Messagebox.show(ex.getMessage());
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(LovController.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			session.close();
		}
	}

	public void clearGrid() {
		// Removing index 0 repeatedly empties the list, because each removal shifts the remaining
		// rows forward.
		while (rows.getChildren().size() != 0) {
			rows.getChildren().remove(0);
		}
	}

	public void revertColor() {
		List<Component> allRows = rows.getChildren();
		for (Component component : allRows) {
			((Row) component).setStyle("background:#FFFFFF");
		}
	}

	@Listen("onPaging = #userPaging")
	public void onPagingUserPaging(PagingEvent pe) {
		startPageNumber = pe.getActivePage();
		execQuery();
		showData();
	}

	@Listen("onClick=#btnFind")
	public void showFind() {
		param1 = 1;
		param2 = (param1 + pageSize) - 1;
		startPageNumber = 0;
		// A new search always starts on the first page, so it shows rows 1 to pageSize.
		userPaging.setActivePage(startPageNumber);
		execQuery();
		showData();
	}

	@Listen("onOK = #txtFind")
	public void onEnterPressed(Event e) {
		param1 = 1;
		param2 = (param1 + pageSize) - 1;
		startPageNumber = 0;
		userPaging.setActivePage(startPageNumber);
		execQuery();
		showData();
	}

	@Listen("onClick=#btnOk")
	public void chooseData() {
		try {
			transferData();
			lov.detach();
		} catch (Exception ex) {
			// Any failure in transferData, such as no row being selected, lands here and leaves
			// the popup open.
			Messagebox.show("Silahkan pilih salah satu record terlebih dahulu.");
		}
	}

	@Listen("onClick=#btnClose")
	public void closeLov() {
		lov.detach();
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Requires the DynamicQuery created in execQuery; also stores the count that execQuery passes
	 * to the pager.
	 */
	public int setTotal(String queryTotal) {
		total = dynamicQuery.getTotalData(queryTotal);
		return total;
	}

	public String getQueryTotal() {
		return queryTotal;
	}

	public void setQueryTotal(String queryTotal) {
		this.queryTotal = queryTotal;
	}

	public String[] getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(String[] columnWidth) {
		this.columnWidth = columnWidth;
	}

	public int[] getHiddenColumn() {
		return hiddenColumn;
	}

	public void setHiddenColumn(int[] hiddenColumn) {
		this.hiddenColumn = hiddenColumn;
	}

	public Textbox[] getComponentTransferData() {
		return componentTransferData;
	}

	public void setComponentTransferData(Textbox[] componentTransferData) {
		this.componentTransferData = componentTransferData;
	}

	public int[] getSelectedColumn() {
		return selectedColumn;
	}

	public void setSelectedColumn(int[] selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
