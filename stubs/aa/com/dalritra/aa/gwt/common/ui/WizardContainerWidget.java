// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DeckLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * A wizard: the steps' table of contents on the left, the current step's instructions and panel
 * on the right, Back / Next (Finish on the last step) / Cancel below. Back and Next pass over
 * steps that skip(); Next leaves a step only when its handleNext() agrees, and Next on the last
 * step ends the wizard (onDone(false)); Cancel ends it with onDone(true). The first step's
 * display() is not called when the wizard is built.
 */
public class WizardContainerWidget extends Composite implements WizardContrainer, HasTabOrder {

	private final WizardPanel[] panels;
	private final WizardDoneHandler doneHandler;
	private final String finishLabel;
	private String nextLabel;
	private final Label[] tocItems;
	private final HTML instructions = new HTML();
	private final DeckLayoutPanel deck = new DeckLayoutPanel();
	private final Button backButton;
	private final Button nextButton;
	private final Button cancelButton;
	private int current;

	public WizardContainerWidget(UIMediator uim, WizardPanel[] panels, String title, WizardDoneHandler doneHandler,
			String backLabel, String nextLabel, String finishLabel, String cancelLabel) {
		this.panels = panels;
		this.doneHandler = doneHandler;
		this.nextLabel = nextLabel;
		this.finishLabel = finishLabel;
		backButton = new Button();
		backButton.setText(backLabel);
		nextButton = new Button();
		nextButton.setText(nextLabel);
		cancelButton = new Button();
		cancelButton.setText(cancelLabel);

		FlexTable toc = new FlexTable();
		toc.setStyleName("tocpanel");
		tocItems = new Label[panels.length];
		for (int i = 0; i < panels.length; i++) {
			panels[i].setWizardContainer(this);
			tocItems[i] = new Label(panels[i].getTOCText());
			tocItems[i].setStyleName("tocitem");
			toc.setWidget(i, 0, tocItems[i]);
			deck.add(panels[i].getWizardWidget());
		}

		VerticalPanel right = new VerticalPanel();
		right.setSpacing(6);
		instructions.setStyleName("title");
		right.add(instructions);
		right.add(deck);

		HorizontalPanel buttons = new HorizontalPanel();
		buttons.setSpacing(4);
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);

		FlexTable main = new FlexTable();
		main.setStyleName("wizard");
		int row = 0;
		if (title != null && !title.isEmpty()) {
			Label heading = new Label(title);
			heading.setStyleName("wizard-title");
			main.setWidget(row, 0, heading);
			main.getFlexCellFormatter().setColSpan(row, 0, 2);
			row++;
		}
		main.setWidget(row, 0, toc);
		main.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_TOP);
		main.setWidget(row, 1, right);
		row++;
		main.setWidget(row, 0, buttons);
		main.getFlexCellFormatter().setColSpan(row, 0, 2);
		main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		initWidget(main);

		backButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onBack();
			}
		});
		nextButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onNext();
			}
		});
		cancelButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				WizardContainerWidget.this.doneHandler.onDone(true);
			}
		});
		deck.setSize("35em", "25em");
		current = step(-1, 1);
		if (current < 0) {
			current = 0;
		}
		showPanel(current, false);
	}

	/** The next index from 'from' in direction dir whose panel does not skip, or -1. */
	private int step(int from, int dir) {
		for (int i = from + dir; i >= 0 && i < panels.length; i += dir) {
			if (!panels[i].skip()) {
				return i;
			}
		}
		return -1;
	}

	private void showPanel(int index, boolean callDisplay) {
		tocItems[current].setStyleName("tocitem");
		current = index;
		tocItems[current].setStyleName("selectedtocitem");
		deck.showWidget(index);
		instructions.setHTML(panels[index].getInstructionText());
		String height = panels[index].getInstructionsAreaHeight();
		if (height != null) {
			instructions.setHeight(height);
		}
		if (callDisplay) {
			panels[index].display();
		}
		buttonStatusChange();
	}

	private void onNext() {
		if (!panels[current].handleNext()) {
			return;
		}
		int next = step(current, 1);
		if (next < 0) {
			doneHandler.onDone(false);
		} else {
			showPanel(next, true);
		}
	}

	private void onBack() {
		int prev = step(current, -1);
		if (prev >= 0) {
			showPanel(prev, true);
		}
	}

	/** The panel on show. */
	public WizardPanel getCurrentShownWidget() {
		return panels[current];
	}

	@Override
	public void buttonStatusChange() {
		WizardPanel p = panels[current];
		backButton.setVisible(p.isBackVisible());
		backButton.setEnabled(p.isBackEnabled() && step(current, -1) >= 0);
		nextButton.setVisible(p.isNextVisible());
		nextButton.setEnabled(p.isNextEnabled());
		nextButton.setText(p.isLast() ? finishLabel : nextLabel);
	}

	@Override
	public void setBackLabel(String label) {
		backButton.setText(label);
	}

	@Override
	public void setNextLabel(String label) {
		nextLabel = label;
		nextButton.setText(panels[current].isLast() ? finishLabel : label);
	}

	@Override
	public void setCancelLabel(String label) {
		cancelButton.setText(label);
	}

	public void setPanelSize(int width, int height) {
		deck.setSize(width + "px", height + "px");
	}

	public void setFocusNext() {
		nextButton.setFocus(true);
	}

	public void setFocusBack() {
		backButton.setFocus(true);
	}

	public void setFocusCancel() {
		cancelButton.setFocus(true);
	}

	/** Numbers Back, Next and Cancel (the panels number themselves); returns 3. */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		backButton.setTabIndex(index++);
		nextButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		return index - startTabIndex;
	}
}
