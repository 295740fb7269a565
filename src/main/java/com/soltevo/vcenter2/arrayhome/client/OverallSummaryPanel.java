/*
 * Summary panel with a title strip above a centred HTML area. For a selected array, display shows
 * the array's name and a status message. With no array, it shows a splash image and no title. When
 * the branded splash background colour is non-empty, it is applied to the panel, title and
 * content.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.dalritra.devicemgt.events.ModelEvent;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.resources.VCenterBrandedStrings;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.List;

public class OverallSummaryPanel extends DockLayoutPanel implements ContextPanel {

	Label titleLabel = new Label();

	HTML displayLabel = new HTML();

	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
	private final VCenterBrandedStrings brandedResourceStrings = (VCenterBrandedStrings) GWT
			.create(VCenterBrandedStrings.class);

	String splashBackground;

	public OverallSummaryPanel() {
		// EM units make addNorth's 2.5 below mean 2.5em, matching the title label's height.
		super(Style.Unit.EM);
		getElement().setId("OverallSummaryPanel");

		titleLabel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		titleLabel.setHeight("2.5em");
		titleLabel.setWidth("100%");
		titleLabel.setStyleName("title-label");
		addNorth(titleLabel, 2.5);

		FlexTable container = new FlexTable();
		container.setWidget(0, 0, displayLabel);
		container.getFlexCellFormatter().setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_MIDDLE);
		container.getFlexCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_CENTER);
		container.setSize("100%", "100%");

		add(container);
		setSize("100%", "100%");

		splashBackground = brandedResourceStrings.splashBackgroundColor();
		if ((splashBackground != null) && (!splashBackground.equals(""))) {
			getElement().getStyle().setBackgroundColor(splashBackground);
		}

	}

	public void display(ArrayInfo info) {

		String style;

		String displayText = "";
		String titleText = "";
		// A null info means no array is selected, so the overall splash content is shown instead.
		if (info != null) {
			style = "summarypanel-label";
			titleText = info.getName();
			switch (info.getStatus()) {
			case notsupported:
				displayText = resource.OverallSummaryPanel_8();
				break;
			case offline:
				displayText = resource.OverallSummaryPanel_9();
				break;
			// Any other status leaves the content area empty.
			default:
				displayText = "";

			}

		} else {
			// Don't need a title for overall page
			style = "lsi-splashpage-title";
			// The image path comes from the mediator and is inserted into the markup unescaped.
			String img = ArrayHomeUIMediator.getInstance().getImagePathFor("splash.jpg");

			displayText = "<img src=\"" + img + "\"  ALIGN=ABSMIDDLE /> <br> ";
		}

		titleLabel.setText(titleText);
		// The colour is reapplied on each call to the title and content widgets, as well as the
		// panel.
		if ((splashBackground != null) && (!splashBackground.equals(""))) {
			titleLabel.getElement().getStyle().setBackgroundColor(splashBackground);
		}

		displayLabel.setStylePrimaryName(style);
		displayLabel.setWordWrap(true);
		displayLabel.setHTML(displayText);
		displayLabel.setWidth("100%");
		displayLabel.setHeight("100%");

		if ((splashBackground != null) && (!splashBackground.equals(""))) {
			displayLabel.getElement().getStyle().setBackgroundColor(splashBackground);
		}
	}

	public void hide() {

	}

	/**
	 * Model events are ignored by this panel.
	 */
	public void handleEvents(String arrayId, List<ModelEvent> events) {
	}

}
