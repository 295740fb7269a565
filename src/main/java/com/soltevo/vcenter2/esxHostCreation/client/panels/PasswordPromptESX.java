/*
 * Modal-style dialog that asks for the password of one storage array and writes the entered text
 * back onto that array. The constructor only creates an empty view panel, and open() builds and
 * centres the content. The two flags record how the dialog was closed, so a caller can poll
 * isComplete() and then isCancelled().
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.DeferredCommand;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;

/**
 * Displays a dialog box which prompts the user to enter a password for the specified
 * Storage Array
 * 
 */
public class PasswordPromptESX extends NetAppDialogBox
{
	/**
	 * The array whose name appears in the title and which receives the password on OK.
	 */
	private StorageArrayME m_StorageArray = null;

	private VerticalPanel m_ViewPanel;
	
	/** This is the object used to look up strings to make this page localized. */
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	
	private static final int MAX_WIDTH = 300;
	private static final int MAX_HEIGHT = 125;

	/**
	 * Both flags start false. OK sets only complete, while Cancel sets both.
	 */
	private boolean cancelled = false;
	private boolean complete = false;
	
	public PasswordPromptESX(StorageArrayME array)
	{
		super(false, true);
		m_StorageArray = array;
		m_ViewPanel = new VerticalPanel();
		add(m_ViewPanel);
	}
	
	public boolean isCancelled()
	{
		return cancelled;
	}
	
	public boolean isComplete()
	{
		return complete;
	}

	/**
	 * Builds the widgets into the existing view panel each time it is called, so it is meant to be
	 * called once per instance.
	 */
	public void open()
	{
		center(MAX_WIDTH, MAX_HEIGHT);
		
		System.out.println("VCenterPasswordPrompt.open() - entering");
		setStylePrimaryName("VCenter-DialogBox");

		setText(resource.enterPasswordText(m_StorageArray.getUniqueName()) + resource.PasswordPromptESX_2());

		// Build dialog
		final PasswordTextBox pswdBox = new PasswordTextBox();
		pswdBox.addStyleName("gwt-PasswordTextBox");
		// Caps input at 30 characters. The 270px width fits inside the 300px dialog width.
		pswdBox.setMaxLength(30);
		pswdBox.setWidth("270px");
		
		setWidth(MAX_WIDTH + "px");
		

		Label label1 = new Label(resource.PasswordPromptESX_6());
		label1.setWordWrap(true);

		m_ViewPanel.add(label1);
		m_ViewPanel.add(pswdBox);

		HorizontalPanel buttonPanel = new HorizontalPanel();
		// Copies the box text onto the array, including an empty string, then marks the dialog
		// complete and hides it.
		Button okButton = new Button(resource.VCenterMessages_OK(), new ClickHandler() {
			public void onClick(ClickEvent event)
			{
				System.out.println("VCenterPasswordPrompt.open() - OK button pressed");
				String secret = pswdBox.getText();
				m_StorageArray.setPassword(secret);
				complete = true;
				hide();
			}
		});
		buttonPanel.add(okButton);
		// The dialog is hidden before the alert, so the message box is not shown over the dialog.
		Button cancelButton = new Button(resource.VCenterMessages_Cancel(), new ClickHandler() {
			public void onClick(ClickEvent event)
			{
				cancelled = true;
				complete = true;
				hide();
				Window.alert(resource.invalidPasswordText());
			}
		});
		buttonPanel.add(cancelButton);
		m_ViewPanel.add(buttonPanel);
		m_ViewPanel.setCellHorizontalAlignment(buttonPanel, HasHorizontalAlignment.ALIGN_RIGHT);
		/*
		 * Set the focus on the text box by deferred command, after the dialog is displayed.
		 */
		DeferredCommand.addCommand(new Command() {
			public void execute()
			{
				pswdBox.setFocus(true);
			}
		});
	}
}
