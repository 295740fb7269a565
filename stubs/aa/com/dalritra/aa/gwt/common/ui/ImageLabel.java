// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

/** A text with an optional icon in front of it, and an optional tooltip. */
public class ImageLabel extends Composite {

	private final HorizontalPanel panel = new HorizontalPanel();
	private final Label label;
	private Image image;
	private NetAppTooltip tooltip;

	public ImageLabel(String text) {
		this(null, text);
	}

	public ImageLabel(Image image, String text) {
		this.image = image;
		label = new Label(text);
		panel.setSpacing(2);
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		if (image != null) {
			panel.add(image);
		}
		panel.add(label);
		initWidget(panel);
		setStyleName("image-label");
	}

	public void setImageUrl(String url) {
		if (image == null) {
			image = new Image(url);
			panel.insert(image, 0);
		} else {
			image.setUrl(url);
		}
	}

	/** @param visibleMs how long the tip stays up (0: until the pointer leaves) */
	public void setToolTip(String text, int visibleMs) {
		if (tooltip == null) {
			tooltip = new NetAppTooltip(this, text, visibleMs);
		} else {
			tooltip.setText(text, visibleMs);
		}
	}
}
