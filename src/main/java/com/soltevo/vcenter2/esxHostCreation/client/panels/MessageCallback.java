/*
 * Collects the status messages the server returns for an asynchronous request and appends them,
 * colour-coded, to a shared HTML label. Either outcome sets a completion flag, so callers can poll
 * isComplete() to learn when the request has finished.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.List;

/**
 * Receives messages from the server regarding events, and puts the results
 * into an html label.
 * 
 */
class MessageCallback implements AsyncCallback<List<String>>
{
	/** This is the object used to look up strings to make this page localized. */
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	/** The HTML label to write the messages to. */
	private HTML htmlLabel;
	
	/**
	 * Set by both onFailure and onSuccess and never reset, so an instance tracks a single request.
	 */
	private boolean complete = false;

	public MessageCallback(HTML htmlLabel)
	{
		this.htmlLabel = htmlLabel;
	}
	
	public boolean isComplete()
	{
		return complete;
	}
	
	public void onFailure(Throwable t)
	{
		// A failure appends a red line and keeps the text already in the label.
		htmlLabel.setHTML(htmlLabel.getHTML() + "<br><font color=\"red\">" + resource.failedToGetServerStatus() + "</font>");
		complete = true;
	}

	@Override
	public void onSuccess(List<String> results)
	{
		complete = true;
		// An empty result list adds only a dot to the current line, so repeated empty polls show
		// as a growing row of dots.
		if (results.size() == 0)
		{
			htmlLabel.setHTML(htmlLabel.getHTML() + ".");
		}
		else
		{
			for(String message : results)
			{
				String fontColor = "black";
				
				// The colour comes from a substring match against localized strings. The error
				// test runs first, so a message containing both strings is shown red.
				if (message.indexOf(resource.VCenterMessages_Error()) != -1)
				{
					fontColor = "red";
				}
				else if(message.indexOf(resource.CommitWorker_8()) != -1)
				{
					fontColor = "green";
				}
				

				// Only the server message is escaped. The surrounding markup and colour are fixed
				// strings.
				htmlLabel.setHTML(htmlLabel.getHTML() + "<br><font color=\"" + fontColor + "\">" + escapeHtml(message) + "</font>");
			}
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". A null
	 * input gives an empty string.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
		{
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
