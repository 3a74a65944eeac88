/*
 * Runs a responsibility picker dialog. When the listbox is created, it loads every responsibility;
 * search and Enter reload the list filtered by keyword. Submit or double-click writes the chosen
 * responsibility into the global parameter array and updates the main window's label, west panel
 * title and menu tree. It then looks up the default business unit and stores its details in the
 * same array. The dialog detaches only after a successful selection.
 */
package id.my.berkah.util.controller;

import id.my.berkah.menu.menuModel;
import id.my.berkah.menu.treeMenu;
import id.my.berkah.util.ParameterGlobal;
import id.my.berkah.util.implement.ProcedureUtilImpl;
import id.my.berkah.util.implement.ResponsibilityImpl;
import id.my.berkah.util.model.ParamDefaultBusinessUnit;
import id.my.berkah.util.model.Responsibility;

import java.util.List;
import java.util.Set;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Path;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Tree;
import org.zkoss.zul.West;
import org.zkoss.zul.Window;
import org.zkoss.zul.ext.Selectable;

public class LovResponsibilityController extends SelectorComposer<Component> {

	private static final long serialVersionUID = 1L;
	
	@Wire
    private Window winres;
	
	@Wire
	private Textbox keywordBox;
	
	@Wire
    private Listbox listbox;
	
	@Listen("onCreate = #listbox")
	public void initListBox() {
		ResponsibilityImpl responsibilityImpl = new ResponsibilityImpl();
		List<Responsibility> result = responsibilityImpl.getResponsibilityAll();
		listbox.setModel(new ListModelList<Responsibility>(result));
	}
	
	@Listen("onClick = #searchButton")
	public void search(){
		String keyword = keywordBox.getValue();
		
		ResponsibilityImpl responsibilityImpl = new ResponsibilityImpl();
		List<Responsibility> result = responsibilityImpl.getResponsibilityByWhere(keyword);
		listbox.setModel(new ListModelList<Responsibility>(result));
		
	}

	@Listen("onOK = #keywordBox")
	public void onEnterPressed() {
		String keyword = keywordBox.getValue();
		
		ResponsibilityImpl responsibilityImpl = new ResponsibilityImpl();
		List<Responsibility> result = responsibilityImpl.getResponsibilityByWhere(keyword);
		listbox.setModel(new ListModelList<Responsibility>(result));
	}

	@Listen("onClick = #cancel")
	public void close() {
		winres.detach();
	}
	
	@Listen("onClick = #submit")
	public void submit() throws InterruptedException {
		selected();
	}

	@Listen("onDoubleClick = #listbox")
	public void doubleClick() throws InterruptedException {
		selected();
	}

	@SuppressWarnings("unchecked")
	void selected() throws InterruptedException{
		// The cast relies on the model being the ListModelList set by initListBox or search, which
		// implements Selectable.
		Set<Responsibility> selection = ((Selectable<Responsibility>) listbox.getModel())
				.getSelection();

		if (selection != null && !selection.isEmpty()) {
			// Only the first element of the selection is used.
			Responsibility selected = selection.iterator().next();
			
			// The slots used are 2, 3, 4, 8 and 9 here, and 5, 6, 7 and 11 below; the others stay
			// null in this array.
			String[] par = new String[14];
			par[2] = selected.getResponsibilityId();
			par[3] = selected.getResponsibilityName();
			par[4] = selected.getResponsibilityDescription();
			par[8] = selected.getMenuId();
			par[9] = selected.getApplicationId();
			ParameterGlobal.setParameterGlobal(par);
			
			//untuk nampilin resposibilitynya di west 
			par = ParameterGlobal.getParameterGlobal();
			// Components on the main page are looked up by ID path from this root.
			Path parent = new Path("//pg_index/win_main");

			Label responsId = (Label) new Path(parent, "g3").getComponent();
			responsId.setValue(par[3]);

			West west = (West) new Path(parent, "west").getComponent();
			west.setTitle(par[3]);
			
			//untuk buat tree di west sesuai responsibility
			if(par[8] != null && !par[8].equals("")){
				Tree tree = (Tree) new Path(parent, "tree").getComponent();
				tree.setModel(new menuModel(new treeMenu(Integer.parseInt(par[8]))));
				
				//utk cari BU nya
				ProcedureUtilImpl proc = new ProcedureUtilImpl();
				ParamDefaultBusinessUnit param = new ParamDefaultBusinessUnit();
				param.setUserId(par[0]);
				param.setResponsibilityId(par[2]);
				ParamDefaultBusinessUnit out = proc.getDefaultBusinessUnit(param);
				par[5] = out.getBuId().toString();
				par[6] = out.getBuCode();
				par[7] = out.getBuDescription();
				par[11] = out.getCurrCode();
				// Stored again so the business unit fields become part of the global parameters.
				ParameterGlobal.setParameterGlobal(par);
				
			}
			winres.detach();
		} else {
			Messagebox.show("Silahkan pilih dulu Responsibility");
		}
	}
}
