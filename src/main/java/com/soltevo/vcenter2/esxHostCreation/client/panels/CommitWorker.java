/*
 * Timer-driven state machine that commits storage array changes and streams server log messages
 * into an HTML label. Each timer tick runs at most one step, so the worker must be scheduled to
 * repeat. START queues a password prompt for each modified array. PROMPT shows those prompts one
 * at a time until all are complete. COMMIT sends the asynchronous commit request, and MESSAGES
 * polls for status messages on every tick until the commit callback completes, then stops the
 * timer, appends a completion text and runs the optional Runnable. Every constructor sets the
 * state to COMMIT, so a worker as built skips password prompting and sends the commit on its first
 * tick.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.HTML;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteService;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteServiceAsync;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayListME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;

import java.util.ArrayList;

public class CommitWorker extends Timer {
	private enum STATE {
		START,
		PROMPT,
		COMMIT,
		MESSAGES,
		END
	}
	
	private	final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);

	private EsxHostCreationRemoteServiceAsync	modelElementASync = (EsxHostCreationRemoteServiceAsync)  GWT.create(EsxHostCreationRemoteService.class);
	private MessageCallback logMessageCallBack;
	/**
	 * Receives the reply to processStorageArray; once it reports completion, the MESSAGES state
	 * finishes. This is a different field from commitCallback below.
	 */
	private MessageCallback commitCallBack = null;
	/**
	 * Queue of prompts; only the head is shown, and it is removed once the user has completed it.
	 */
	private ArrayList<PasswordPromptESX> passwordPrompts = new ArrayList<PasswordPromptESX>();
	private StorageArrayListME arrayList;
	private HTML htmlLabel;
	private STATE state;
	/**
	 * Optional action run once, after the commit has finished; it stays null with the two-argument
	 * constructors.
	 */
	Runnable commitCallback;
	
	/*
	 * Constructor (with Runnable callback) 
	 * @param array
	 * @param htmlLabel
	 * @param callback
	 */
	public CommitWorker(StorageArrayME array, HTML htmlLabel, Runnable callback)
	{
		this(array, htmlLabel);
		commitCallback = callback;
	}

	/*
	 * Constructor (for commit for a single array)
	 * @param array
	 * @param htmlLabel
	 */
	public CommitWorker(StorageArrayME array, HTML htmlLabel) 
	{
		arrayList = new StorageArrayListME();
		// The single array is wrapped in a fresh list, so the commit path is the same as for a
		// whole list.
		arrayList.addChild(array);
		state = STATE.COMMIT;
		// Both callbacks write into the same label, so log messages and the commit result appear
		// together.
		logMessageCallBack = new MessageCallback(htmlLabel);
		commitCallBack = new MessageCallback(htmlLabel);
		this.htmlLabel = htmlLabel;
	}
	
	/*
	 * Constructor (for commit of the entire array list)
	 * @param arrayList
	 * @param htmlLabel
	 */
	public CommitWorker(StorageArrayListME arrayList, HTML htmlLabel) 
	{
		state = STATE.COMMIT;
		this.arrayList = arrayList;
		logMessageCallBack = new MessageCallback(htmlLabel);		
		commitCallBack = new MessageCallback(htmlLabel);
		this.htmlLabel = htmlLabel;
	}
	
	/*
	 * Timer.run method
	 * @see com.google.gwt.user.client.Timer#run()
	 */
	@Override
	public void run()
	{
		// prompt for passwords
		if (state == STATE.START)
		{
			ArrayList<AModelElement> arrays = arrayList.getChildren();
			for (AModelElement element: arrays)
			{
				StorageArrayME storageArray = (StorageArrayME) element;
				// Only modified arrays get a prompt; unmodified ones are committed without asking
				// for a password.
				if (storageArray.isModified())
				{	
					passwordPrompts.add(new PasswordPromptESX(storageArray));
				}
			}
			state = STATE.PROMPT;
		}
		else if (state == STATE.PROMPT)
		{
			if (passwordPrompts.size() == 0)
			{
				// With no prompts pending, the next tick sends the commit.
				state = STATE.COMMIT;
			}
			else
			{
				PasswordPromptESX prompt = passwordPrompts.get(0);
				// A completed prompt is removed on this tick, and the next prompt is opened on a
				// later tick.
				if (prompt.isComplete())
				{
					passwordPrompts.remove(0);
				}
				else if (!prompt.isShowing())
				{
					// The showing check stops later ticks from reopening a prompt that is already
					// on screen.
					prompt.open();
				}
			}
		}
		
		else if (state == STATE.COMMIT)
		{
			// start server request to do the commit (asynchronous)
			modelElementASync.processStorageArray(arrayList, commitCallBack);
			// The state moves on right away, without waiting for the commit reply; MESSAGES polls
			// for it.
			state = STATE.MESSAGES;
		}
		
		else if (state == STATE.MESSAGES)
		{
			// start server request to get logger messages (asynchronous)
			modelElementASync.getStatusMessages("loggerProcessStorageArray", logMessageCallBack);
			// Messages are requested on every tick, including the last one, so the log keeps
			// filling while the commit runs.
			if (commitCallBack.isComplete())
			{
				state = STATE.END;
				// Cancelling stops further ticks, so the completion text and the callback run only
				// once.
				cancel();
				htmlLabel.setHTML(htmlLabel.getHTML() + resource.CommitWorker_1());
				if (commitCallback != null) 
					commitCallback.run();
			}
		}
	}
}
