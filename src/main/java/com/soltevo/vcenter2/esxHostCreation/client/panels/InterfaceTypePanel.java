package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * This panel displays a radio button group with the following choices:
 * <ul>
 * <li>Fibre Channel</li>
 * <li>iSCSI/Ethernet</li>
 * <li>SAS</li>
 * </ul>
 * Also, help for each choice is displayed in a OK Dialog
 */
public class InterfaceTypePanel extends VerticalPanel implements ClickHandler, HasTabOrder
{
	/** This is the object used to look up strings to make this page localized. */
	private final EsxHostConfigMessages messages = GWT.create(EsxHostConfigMessages.class);

	/**
	 * Radio button displaying choice of Fibre Channel interfaces for a host to manage luns from.
	 */
	private RadioButton fcButton;

	/**
	 * Radio button displaying choice of iSCSI interfaces for a host to manage luns from.
	 */
	private RadioButton iscsiButton;

	/**
	 * Radio button displaying choice of SAS interfaces.
	 */
	private RadioButton sasButton;

	/** Anchor triggering a popup of help text for Fibre Channel radio button. */
	private Anchor fcHelp;

	/** Anchor triggering a popup of help text for iSCSI radio button. */
	private Anchor iscsiHelp;

	/**
	 * Anchor triggering a popup of help text for SAS radio button.
	 */
	private Anchor sasHelp;

	/**
	 * Heading above the buttons; it shows the host name only after setHostName has been called.
	 */
	Label ifLabel;
	/**
	 * Stored by the constructors without touching the label, so the initial heading never includes
	 * it.
	 */
	String hostName;

	/** A list of any objects wanting to know when the selection changes. */
	List<SelectionChangeListener> listeners;

	/**
	 * Initializes panel with default state.
	 */
	public InterfaceTypePanel()
	{
		// Listeners are created after the GUI, but initializeGui fires no click, so none is
		// missed.
		hostName = "";
		initializeGui();
		listeners = new ArrayList<SelectionChangeListener>();
	}

	/**
	 * Initializes the panel for the given host; the label still starts without the host name until
	 * setHostName is called.
	 */
	public InterfaceTypePanel(String hostName)
	{
		this.hostName = hostName;
		initializeGui();
		listeners = new ArrayList<SelectionChangeListener>();
	}

	/**
	 * Called by the constructors, populates the panel's GUI.
	 */
	private void initializeGui()
	{
		/* Create FC group. */
		fcButton = new RadioButton("buttonGroup");
		// All three buttons share the group name "buttonGroup", so selecting one clears the other
		// two.
		fcButton.setText(messages.FibreChannelInterfaces());
		fcButton.addClickHandler(this);
		fcHelp = new Anchor(messages.InterfaceTypePanel_HelpLink());
		fcHelp.setName("FCHelp");
		fcHelp.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// Help text is set as HTML, so message markup is rendered rather than shown
				// literally.
				HTML helpMessage = new HTML();
				helpMessage.setHTML(messages.InterfaceTypePanel_FCHelp());
				OKDialog.confirm(messages.FibreChannelInterfaces(), helpMessage, messages.Ok(),
					35.0);
			}
		});

		/* Create iSCSI group. */
		iscsiButton = new RadioButton("buttonGroup");
		iscsiButton.setText(messages.IScsiInterfaces());
		iscsiButton.addClickHandler(this);
		iscsiHelp = new Anchor(messages.InterfaceTypePanel_HelpLink());
		iscsiHelp.setName("IScsiHelp");
		iscsiHelp.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{

				HTML helpMessage = new HTML();
				helpMessage.setHTML(messages.InterfaceTypePanel_IScsiHelp());
				OKDialog.confirm(messages.IScsiInterfaces(), helpMessage, messages.Ok(), 35.0);
			}
		});

		sasButton = new RadioButton("buttonGroup");
		sasButton.setText(messages.SasInterfaces());
		sasButton.addClickHandler(this);
		sasHelp = new Anchor(messages.InterfaceTypePanel_HelpLink());
		sasHelp.setName("SasHelp");
		sasHelp.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				HTML helpMessage = new HTML();
				helpMessage.setHTML(messages.InterfaceTypePanel_SasHelp());
				OKDialog.confirm(messages.SasInterfaces(), helpMessage, messages.Ok(), 35.0);
			}
		});

		/* Add components together. */
		ifLabel = new Label(messages.InterfaceTypePanel_Label());
		VerticalPanel radioPanel = new VerticalPanel();
		radioPanel.add(ifLabel);
		radioPanel.setSpacing(2);

		HorizontalPanel buttonPairPanel = new HorizontalPanel();
		buttonPairPanel.add(fcButton);
		// A two-space label separates each button from its help link.
		buttonPairPanel.add(new Label("  "));
		buttonPairPanel.add(fcHelp);
		radioPanel.add(buttonPairPanel);

		buttonPairPanel = new HorizontalPanel();
		buttonPairPanel.add(iscsiButton);
		buttonPairPanel.add(new Label("  "));
		buttonPairPanel.add(iscsiHelp);
		radioPanel.add(buttonPairPanel);

		buttonPairPanel = new HorizontalPanel();
		buttonPairPanel.add(sasButton);
		buttonPairPanel.add(new Label("  "));
		buttonPairPanel.add(sasHelp);
		radioPanel.add(buttonPairPanel);

		// Fibre Channel starts selected, so getSelectedType returns Fibre until the user picks
		// another.
		radioPanel.setSize("100%", "100%");
		add(radioPanel);

		/* Set initial state. */
		fcButton.setValue(true);
	}

	/**
	 * Adds passed in listener of the selection changing.
	 * 
	 * @param listener
	 *                the listener to add
	 */
	public void addSelectionListener(SelectionChangeListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Removes passed in listener from list of listener being notified of selection changes.
	 * 
	 * @param listener
	 *                the listener to remove
	 */
	public void removeSelectionListener(SelectionChangeListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Gets the hostName attribute.
	 * 
	 * @return the hostName
	 */
	public String getHostName()
	{
		return hostName;
	}

	/**
	 * Sets the hostName to pass value and resets label's host name.
	 * 
	 * @param hostName
	 */
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
		// A null name leaves only the plain heading, with no empty quotes.
		if (hostName != null)
		{
			ifLabel.setText(messages.InterfaceTypePanel_Label() + " '" + hostName + "'");
		}
		else
		{
			ifLabel.setText(messages.InterfaceTypePanel_Label());
		}
	}

	/**
	 * When a radio button is selected, a click event is fired, this handles that event by notifying
	 * listeners that the selection has changed.
	 * 
	 * @param event
	 *                the event that triggered this
	 */
	public void onClick(ClickEvent event)
	{
		// Fires on every click, including a click on the button that is already selected. The type
		// is recomputed for each listener, but every listener gets the same value.
		for (SelectionChangeListener listener : listeners)
		{
			HbaInterfaceType selected = getSelectedType();
			listener.selectionChanged(selected);
		}
	}

	/**
	 * Sets whether the fibre channel radio button is visible.
	 * 
	 * @param allow
	 *                true to set the button visible.
	 */
	public void allowFibre(boolean allow)
	{
		// Only the radio button is hidden; its help link stays visible. Hiding does not clear the
		// selection, so a hidden but selected button still decides getSelectedType.
		fcButton.setVisible(allow);
	}

	/**
	 * Sets whether the iSCSI radio button is visible.
	 * 
	 * @param allow
	 *                true to set the button visible.
	 */
	public void allowIscsi(boolean allow)
	{
		iscsiButton.setVisible(allow);
	}

	/**
	 * Sets whether the SAS radio button is visible.
	 * 
	 * @param allow
	 *                true to set the button visible.
	 */
	public void allowSas(boolean allow)
	{
		sasButton.setVisible(allow);
	}

	/**
	 * Indicates whether or not the fibre channel radio button is selected.
	 * 
	 * @return true if the Fibre channel radio button is selected
	 */
	public boolean isFibreSelected()
	{
		return fcButton.getValue();
	}

	/**
	 * Indicates whether or not the iSCSI radio button is selected.
	 * 
	 * @return true if the iSCSI radio button is selected
	 */
	public boolean isIscsiSelected()
	{
		return iscsiButton.getValue();
	}

	/**
	 * Indicates whether or not the SAS radio button is selected.
	 * 
	 * @return true if the SAS radio button is selected
	 */
	public boolean isSasSelected()
	{
		return sasButton.getValue();
	}

	/**
	 * Returns which radio button is selected.
	 * 
	 * @return Fibre, or IScsi, or Sas, or Unknown if none is selected
	 */
	public HbaInterfaceType getSelectedType()
	{
		// The order of the checks sets the priority. Unknown is returned only when no button is
		// selected, which the default selection rules out until code clears it.
		HbaInterfaceType type;
		if (isFibreSelected())
		{
			type = HbaInterfaceType.Fibre;
		}
		else if (isIscsiSelected())
		{
			type = HbaInterfaceType.IScsi;
		}
		else if (isSasSelected())
		{
			type = HbaInterfaceType.Sas;
		}
		else
		{
			type = HbaInterfaceType.Unknown;
		}
		return type;
	}

	/**
	 * Enables or disables the radio buttons depending on paramater.
	 * 
	 * @param enabled
	 *                true to enable the buttons, false to disable them.
	 */
	public void setEnabled(boolean enabled)
	{
		// The help anchors are left enabled, so help stays available while the choice is locked.
		fcButton.setEnabled(enabled);
		iscsiButton.setEnabled(enabled);
		sasButton.setEnabled(enabled);
	}

	/**
	 * Listener interface allowing classes to be notified of a selection changing.
	 */
	public interface SelectionChangeListener
	{
		/**
		 * Called when the source that listeners are tracking has been changed.
		 * 
		 * @param selected
		 *                the newly selected interface type
		 */
		public void selectionChanged(HbaInterfaceType selected);
	}

	/**
	 * Numbers the controls starting at zero.
	 */
	public int setTabOrder()
	{
		return setTabOrder(0);
	}

	@Override
	public int setTabOrder(int startTabIndex)
	{
		// Six indices are assigned in order: button then help link, for each type. Hidden buttons
		// still get an index. For example, a start of 10 uses 10 to 15 and returns 6.
		int index = startTabIndex;

		fcButton.setTabIndex(index++);
		fcHelp.setTabIndex(index++);

		iscsiButton.setTabIndex(index++);
		iscsiHelp.setTabIndex(index++);

		sasButton.setTabIndex(index++);
		sasHelp.setTabIndex(index++);

		// The count returned lets the caller continue numbering after this panel.
		return (index - startTabIndex);
	}

	public void setInitialFocus()
	{
		// give the first box focus
		fcButton.setFocus(true);
	}
}
