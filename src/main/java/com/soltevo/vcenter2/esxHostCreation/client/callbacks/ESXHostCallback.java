/*
 * Stores the outcome of an asynchronous call that returns an EsxHostME, so that code can poll
 * getESXHost and hasFailed later instead of reacting inside the callback.
 */
package com.soltevo.vcenter2.esxHostCreation.client.callbacks;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;

public class ESXHostCallback implements AsyncCallback<EsxHostME> {

	EsxHostME mHost = null;
	boolean failed = false;

	public EsxHostME getESXHost() {
		return mHost;
	}

	public void onFailure(Throwable caught) {
		mHost = null;
		
		// The failed flag is never cleared, so it stays true even if onSuccess runs afterwards.
		failed = true;
	}

	@Override
	public void onSuccess(EsxHostME result) {
		mHost = result;
	}

	public boolean hasFailed()
	{
		return failed;
	}

}
