// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.common.ArrayInfo;
import com.dalritra.aa.arraymgt.common.FolderTreeData;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/** The managed arrays for the tree, the status table and the commands panel (server: server.ArrayDataServiceImpl). */
@RemoteServiceRelativePath("arraydataservice")
public interface ArrayDataService extends RemoteService {

	ArrayInfo getArrayInfo(String arrayId) throws SanModelException;

	/** The folder of all managed arrays with their current state. */
	FolderTreeData getTreeData() throws SanModelException;

	/** Adds the array answering at the given addresses; returns its id. */
	String addArray(ArrayMetaData data) throws SanModelException;

	void removeArray(String arrayId) throws SanModelException;
}
