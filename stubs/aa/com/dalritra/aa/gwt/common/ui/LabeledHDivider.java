// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;

/** A horizontal rule with a label at its left end. */
public class LabeledHDivider extends HTML {

	public LabeledHDivider(String label) {
		SafeHtmlBuilder b = new SafeHtmlBuilder();
		b.appendHtmlConstant("<table style=\"width:100%;border-collapse:collapse\"><tr>"
				+ "<td style=\"white-space:nowrap;padding-right:6px;font-weight:bold\">");
		b.appendEscaped(label == null ? "" : label);
		b.appendHtmlConstant("</td><td style=\"width:100%\"><hr style=\"margin:0\"/></td></tr></table>");
		setHTML(b.toSafeHtml());
		setStyleName("labeled-hdivider");
	}
}
