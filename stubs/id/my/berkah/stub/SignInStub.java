/*
 * Stand-in for the sign-in that this project does not have: it takes the signed-in user's id
 * from the main page's request parameter (index.zul?user=1) and stores it in ParameterGlobal's slot 0.
 */
package id.my.berkah.stub;

import id.my.berkah.util.ParameterGlobal;

import java.util.Map;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.util.Initiator;

public class SignInStub implements Initiator {

	@Override
	public void doInit(Page page, Map<String, Object> args) {
		String[] par = new String[14];
		par[0] = Executions.getCurrent().getParameter("user");
		ParameterGlobal.setParameterGlobal(par);
	}
}
