package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of account files as FileListResponseHandler reads it: the files, whether more follow
 * (top_suite) and the repository key to ask for the next page.
 */
public class AccountData implements Serializable {

	private boolean topSuite;
	private String cleRepos;
	private ArrayList<AccountInfo> listeFic = new ArrayList<AccountInfo>();

	public boolean isTopSuite() {
		return topSuite;
	}

	public void setTopSuite(boolean topSuite) {
		this.topSuite = topSuite;
	}

	public String getCleRepos() {
		return cleRepos;
	}

	public void setCleRepos(String cleRepos) {
		this.cleRepos = cleRepos;
	}

	public ArrayList<AccountInfo> getListeFic() {
		return listeFic;
	}

	public void setListeFic(ArrayList<AccountInfo> listeFic) {
		this.listeFic = listeFic;
	}
}
