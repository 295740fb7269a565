// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Anchor;

/**
 * A command link with an icon and a text. Its click handlers run only while it is enabled; a
 * disabled anchor is greyed and leaves the tab order.
 */
public class CommandAnchor extends Anchor {

	private final String imageUrl;
	private boolean enabled = true;

	public CommandAnchor(String imageUrl, String text) {
		super(true);
		this.imageUrl = imageUrl;
		setStyleName("command-anchor");
		setText(text);
	}

	@Override
	public void setText(String text) {
		SafeHtmlBuilder b = new SafeHtmlBuilder();
		if (imageUrl != null && !imageUrl.isEmpty()) {
			b.appendHtmlConstant("<img style=\"vertical-align:middle;border:0;margin-right:4px;width:16px;height:16px\" src=\"")
					.appendEscaped(UriUtils.sanitizeUri(imageUrl)).appendHtmlConstant("\"/>");
		}
		b.appendEscaped(text == null ? "" : text);
		setHTML(b.toSafeHtml());
	}

	@Override
	public HandlerRegistration addClickHandler(final ClickHandler handler) {
		return super.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				event.preventDefault();
				if (enabled) {
					handler.onClick(event);
				}
			}
		});
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		setStyleDependentName("disabled", !enabled);
		getElement().getStyle().setOpacity(enabled ? 1.0 : 0.45);
		getElement().getStyle().setCursor(enabled ? com.google.gwt.dom.client.Style.Cursor.POINTER
				: com.google.gwt.dom.client.Style.Cursor.DEFAULT);
		if (enabled) {
			getElement().removeAttribute("aria-disabled");
		} else {
			getElement().setAttribute("aria-disabled", "true");
		}
	}
}
