/*
 * Stores the outcome of an asynchronous call that returns a StorageArrayListME, so that code can
 * poll for it later. A failure clears the stored list and sets a flag that hasFailed reports.
 */
package com.soltevo.vcenter2.esxHostCreation.client.callbacks;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayListME;

public class StorageArrayListCallBack implements AsyncCallback<StorageArrayListME>
{

	StorageArrayListME mStorageArrayList = null;
	boolean failed = false;

	public StorageArrayListME getStorageArrayList()
	{
		return mStorageArrayList;
	}

	public void onFailure(Throwable caught)
	{
		mStorageArrayList = null;

		failed = true;
	}

	@Override
	public void onSuccess(StorageArrayListME result)
	{
		// A successful call does not reset the failed flag, so an earlier failure is still
		// reported.
		mStorageArrayList = result;
	}

	public boolean hasFailed()
	{
		return failed;
	}
}
