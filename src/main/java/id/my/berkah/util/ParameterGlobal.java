package id.my.berkah.util;

/** The program's global parameters, 14 slots; slot 0 holds the signed-in user's id. */
public class ParameterGlobal {

	private static final String[] parameterGlobal = new String[14];

	public static String[] getParameterGlobal() {
		return parameterGlobal;
	}

	/** Stores the slots that par sets; the slots it leaves null keep their value. */
	public static void setParameterGlobal(String[] par) {
		for (int i = 0; i < par.length; i++) {
			if (par[i] != null) {
				parameterGlobal[i] = par[i];
			}
		}
	}
}
