// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui.util;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Node;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps Tab and Shift+Tab inside a container: the helpers form a stack (the page's helper first, each
 * open dialog's helper on top of it) and only the top one moves focus, cycling through the focusable
 * elements of its container in tab-index order. Specialists see each key press first.
 */
public class TabFocusHelper {

	/** Gets each key press before the helper; returns true when it handled the press. */
	public interface TabFocusSpecialist {
		boolean handlePreviewEvent(Event.NativePreviewEvent event);
	}

	private static final List<TabFocusHelper> stack = new ArrayList<TabFocusHelper>();
	private static HandlerRegistration preview;

	private final Widget container;
	private final List<Element> elements = new ArrayList<Element>();
	private final List<TabFocusSpecialist> specialists = new ArrayList<TabFocusSpecialist>();
	private boolean rescanOnTab;

	public TabFocusHelper(Widget container) {
		this.container = container;
		push();
	}

	public static TabFocusHelper getTopFocusHelper() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	public boolean isOnTop() {
		return getTopFocusHelper() == this;
	}

	public void addFocusSpecialist(TabFocusSpecialist specialist) {
		specialists.add(specialist);
	}

	/** Collects the container's visible, enabled, focusable elements in the browser's tab order. */
	public void scanContainerElements() {
		elements.clear();
		List<Element> zero = new ArrayList<Element>();
		collect(container.getElement(), zero);
		// positive tab indices first, ascending (stable), then the tab index 0 ones in document order
		List<Element> positive = new ArrayList<Element>(elements);
		elements.clear();
		for (int i = 1; i < positive.size(); i++) {
			Element e = positive.get(i);
			int j = i - 1;
			while (j >= 0 && positive.get(j).getTabIndex() > e.getTabIndex()) {
				positive.set(j + 1, positive.get(j));
				j--;
			}
			positive.set(j + 1, e);
		}
		elements.addAll(positive);
		elements.addAll(zero);
	}

	private void collect(Element parent, List<Element> zero) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element e = Element.as(n);
			if (!isShown(e)) {
				continue;
			}
			if (isFocusable(e)) {
				if (e.getTabIndex() > 0) {
					elements.add(e);
				} else {
					zero.add(e);
				}
			}
			collect(e, zero);
		}
	}

	private static boolean isShown(Element e) {
		return !"none".equals(e.getStyle().getDisplay()) && !"hidden".equals(e.getStyle().getVisibility())
				&& (e.getOffsetWidth() > 0 || e.getOffsetHeight() > 0);
	}

	private static boolean isFocusable(Element e) {
		if (e.getTabIndex() < 0 || e.getPropertyBoolean("disabled")) {
			return false;
		}
		String tag = e.getTagName().toLowerCase();
		if (tag.equals("input")) {
			return !"hidden".equalsIgnoreCase(e.getPropertyString("type"));
		}
		return tag.equals("select") || tag.equals("textarea") || tag.equals("button")
				|| (tag.equals("a") && e.hasAttribute("href")) || e.hasAttribute("tabindex");
	}

	/** Puts the focus on the first focusable element of the container. */
	public void setFirstFocus() {
		if (elements.isEmpty()) {
			scanContainerElements();
		}
		if (!elements.isEmpty()) {
			elements.get(0).focus();
		}
	}

	/** Rescan before every Tab move (for containers whose content changes). */
	public void setRescanOnTab(boolean rescan) {
		this.rescanOnTab = rescan;
	}

	/** Takes this helper off the stack (a dialog closing). */
	public void remove() {
		stack.remove(this);
	}

	/** Puts this helper on top of the stack again (a dialog reopening). */
	public void push() {
		stack.remove(this);
		stack.add(this);
		if (preview == null) {
			preview = Event.addNativePreviewHandler(new Event.NativePreviewHandler() {
				@Override
				public void onPreviewNativeEvent(Event.NativePreviewEvent event) {
					TabFocusHelper top = getTopFocusHelper();
					if (top != null && event.getTypeInt() == Event.ONKEYDOWN) {
						top.onKeyDown(event);
					}
				}
			});
		}
	}

	private void onKeyDown(Event.NativePreviewEvent event) {
		for (TabFocusSpecialist s : specialists) {
			if (s.handlePreviewEvent(event)) {
				event.getNativeEvent().preventDefault();
				event.cancel();
				return;
			}
		}
		NativeEvent ne = event.getNativeEvent();
		if (ne.getKeyCode() != KeyCodes.KEY_TAB || ne.getCtrlKey() || ne.getAltKey()) {
			return;
		}
		if (rescanOnTab || elements.isEmpty()) {
			scanContainerElements();
		}
		if (elements.isEmpty()) {
			return;
		}
		int current = elements.indexOf(activeElement());
		int n = elements.size();
		int next = ne.getShiftKey() ? (current <= 0 ? n - 1 : current - 1) : (current + 1) % n;
		ne.preventDefault();
		event.cancel();
		elements.get(next).focus();
	}

	private static native Element activeElement() /*-{
		return $doc.activeElement;
	}-*/;
}
