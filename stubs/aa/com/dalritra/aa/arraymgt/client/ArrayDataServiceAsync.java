// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.common.ArrayInfo;
import com.dalritra.aa.arraymgt.common.FolderTreeData;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ArrayDataServiceAsync {

	void getArrayInfo(String arrayId, AsyncCallback<ArrayInfo> callback);

	void getTreeData(AsyncCallback<FolderTreeData> callback);

	void addArray(ArrayMetaData data, AsyncCallback<String> callback);

	void removeArray(String arrayId, AsyncCallback<Void> callback);
}
