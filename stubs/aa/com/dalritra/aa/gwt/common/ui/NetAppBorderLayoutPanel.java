// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.IsWidget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CollapseItemEvent;
import com.sencha.gxt.widget.core.client.event.ExpandItemEvent;

/**
 * A GXT BorderLayoutContainer whose south region may hold a NetAppContentPanel that collapses in
 * place: instead of GXT swapping the panel for a collapsed bar, the panel folds its body, and its
 * owner resizes the region (collapseSouth/expandSouth tell the container's listeners).
 */
public class NetAppBorderLayoutPanel extends BorderLayoutContainer {

	/**
	 * A NetAppContentPanel with collapsible layout data keeps its own header toggle; the data given
	 * to GXT is a copy without GXT's collapsing.
	 */
	@Override
	public void setSouthWidget(IsWidget child, BorderLayoutData data) {
		if (child instanceof NetAppContentPanel && data != null && data.isCollapsible()) {
			BorderLayoutData d = new BorderLayoutData(data.getSize());
			Margins m = data.getMargins();
			if (m != null) {
				d.setMargins(new Margins(m.getTop(), m.getRight(), m.getBottom(), m.getLeft()));
			}
			d.setSplit(data.isSplit());
			d.setMinSize(data.getMinSize());
			d.setMaxSize(data.getMaxSize());
			d.setHidden(data.isHidden());
			data = d;
		}
		super.setSouthWidget(child, data);
	}

	/** The south panel has folded in place. */
	public void collapseSouth(ContentPanel panel) {
		fireEvent(new CollapseItemEvent<ContentPanel>(panel));
	}

	/** The south panel has unfolded in place. */
	public void expandSouth(ContentPanel panel) {
		fireEvent(new ExpandItemEvent<ContentPanel>(panel));
	}
}
