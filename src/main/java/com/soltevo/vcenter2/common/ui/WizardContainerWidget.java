/*
 * Builds a step-by-step wizard from an array of WizardPanel: a table of contents on the left,
 * instruction text, a gradient line and a deck showing one panel at a time on the right, and Back,
 * Next and Cancel buttons below. The deck's visible index is the only record of the current step.
 * Next asks the current panel's handleNext before advancing and Back steps down one; both go
 * through displayPanel, which keeps the table of contents, the instructions and the buttons in
 * step. Panels call back through WizardContrainer to refresh buttons, move focus or report
 * finished, and both finishing and cancelling reach the WizardDoneInterface with a cancelled flag.
 */
package com.soltevo.vcenter2.common.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DeckLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

public class WizardContainerWidget extends Composite implements WizardContrainer, HasTabOrder {
	FlexTable mainPanel = new FlexTable();
	final HTML instructiontextWidget = new HTML("");
	FlexTable buttonPanel = new FlexTable();
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	Button nextButton = new Button(resource.WizardContainerWidget_Next());
	Button cancelButton = new Button(resource.VCenterMessages_Cancel());
	Button backButton = new Button(resource.WizardContainerWidget_3());
	DeckLayoutPanel deckPanel = new DeckLayoutPanel();
	FlexTable tocPanel = new FlexTable();
	/**
	 * panels and tocItems are parallel arrays: index i in each matches child i of the deck.
	 */
	WizardPanel[] panels;
	Label[] tocItems;
	WizardDoneInterface onDoneHandler;
	UIMediator uim;
	/**
	 * Default deck size; setPanelSize overrides it after construction.
	 */
	final String defaultContentWidth = "40em";
	final String defaultContentHeight = "28em";

	public WizardContainerWidget(UIMediator uim, WizardPanel[] panels, String title, WizardDoneInterface onDonwHandler) {
		this.uim = uim;
		this.onDoneHandler = onDonwHandler;
		this.panels = panels;

		tocItems = new Label[panels.length];
		initWidget(mainPanel);
		this.setStylePrimaryName("wizard"); //$NON-NLS-1$
		int longestToc = 4;
		int i = 0;
		for (i = 0; i < panels.length; i++) {
			// Each panel receives this container before any of its other methods are called here.
			panels[i].setWizardContainer(this);
			// The table-of-contents label is the panel's text with a leading dash, e.g. "Network"
			// becomes "-Network".
			tocItems[i] = new Label("-" + panels[i].getTOCText());
			longestToc = panels[i].getTOCText().length() > longestToc ? panels[i].getTOCText().length() : longestToc;
			tocItems[i].setStyleName("tocitem"); //$NON-NLS-1$
			tocPanel.setWidget(i, 0, tocItems[i]);
			tocPanel.getFlexCellFormatter().setHorizontalAlignment(i, 0, HasHorizontalAlignment.ALIGN_LEFT);
			tocPanel.getFlexCellFormatter().setWordWrap(i, 0, true);

			Widget wizardWidget = panels[i].getWizardWidget();
			deckPanel.add(wizardWidget);
			// Each panel widget is 35em by 25em, slightly smaller than the deck's default of 40em
			// by 28em.
			wizardWidget.setSize("35em", "25em");
		}
		// Requires at least one panel, because panels[0] and tocItems[0] are used directly.
		deckPanel.showWidget(0);
		instructiontextWidget.setHTML(panels[0].getInstructionText());

		// buttonStatusChange reads the deck's visible index, so it must run after showWidget(0).
		buttonStatusChange();
		tocItems[0].setStyleName("selectedtocitem");

		makeButtons();
		instructiontextWidget.setStyleName("title"); //$NON-NLS-1$

		// standard client area
		// create the tocpanel in flextable(0,0)
		mainPanel.setWidget(0, 0, tocPanel);
		tocPanel.setHeight("100%");
		mainPanel.getFlexCellFormatter().setHeight(0, 0, "100%");
		mainPanel.getFlexCellFormatter().addStyleName(0, 0, "tocpanel");
		mainPanel.getFlexCellFormatter().setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);

		// Putting together the instruction, fade line and deckPanel in one vertical panel.
		// Then add it to the mainPanel at (0,1).
		VerticalPanel rightPanel = new VerticalPanel();
		rightPanel.add(instructiontextWidget);
		instructiontextWidget.setHeight("3em");
		String imgURL = uim.getImagePathFor("LtoRhorzgradient-300x2.png");
		Image fadeLine = new Image(imgURL);
		fadeLine.setWidth("100%");
		rightPanel.add(fadeLine);
		rightPanel.add(new HTML("&nbsp"));
		rightPanel.add(deckPanel);
		rightPanel.setSpacing(6);
		mainPanel.setWidget(0, 1, rightPanel);

		// Add the button Panel in the flextable (1,0)
		mainPanel.setWidget(1, 0, buttonPanel);
		mainPanel.getFlexCellFormatter().setColSpan(1, 0, 2);
		buttonPanel.setWidth("100%");

		// set the width and height
		tocPanel.setSize("100%", "100%");
		deckPanel.setSize(defaultContentWidth, defaultContentHeight);
		// Runs last, once the panels and all three buttons exist, numbering tab indices from 1.
		setTabOrder();
	}

	private void makeButtons() {
		// Row 0 holds a rule spanning all four columns. In row 1 an empty cell set to 100% width
		// pushes the three buttons to the right edge.
		buttonPanel.setHTML(0, 0, "<hr>"); //$NON-NLS-1$
		buttonPanel.getFlexCellFormatter().setWidth(0, 0, "100%"); //$NON-NLS-1$
		buttonPanel.getFlexCellFormatter().setColSpan(0, 0, 4);
		buttonPanel.setText(1, 0, ""); //$NON-NLS-1$
		buttonPanel.getFlexCellFormatter().setWidth(1, 0, "100%"); //$NON-NLS-1$

		buttonPanel.setWidget(1, 1, backButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1, HasHorizontalAlignment.ALIGN_RIGHT);
		buttonPanel.getFlexCellFormatter().setWordWrap(1, 1, false);

		buttonPanel.setWidget(1, 2, nextButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 2, HasHorizontalAlignment.ALIGN_RIGHT);
		buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);

		buttonPanel.setWidget(1, 3, cancelButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 3, HasHorizontalAlignment.ALIGN_RIGHT);
		buttonPanel.getFlexCellFormatter().setWordWrap(1, 3, false);

		// setup event handlers
		nextButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onNext();
			}
		});

		backButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onBack();
			}
		});

		cancelButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onCancel();
			}
		});

		nextButton.setHeight("auto");
		cancelButton.setHeight("auto");
		backButton.setHeight("auto");

		nextButton.setTitle(resource.WizardContainerWidget_2());
		cancelButton.setTitle(resource.WizardContainerWidget_1());
		backButton.setTitle(resource.WizardContainerWidget_0());
	}

	private void onNext() {
		int n = deckPanel.getVisibleWidgetIndex();
		// isLast is taken from the array position, not from the panel's own isLast(). On the final
		// panel Next only calls handleNext, and the container neither advances nor calls onDone.
		boolean isLast = false;
		if (n == (panels.length - 1)) {
			isLast = true;
		}

		// handleNext lets the panel veto the move; false keeps the current panel. With 3 panels
		// and n=1, a true result calls displayPanel(1, 2).
		boolean nextOK = panels[n].handleNext();
		if (nextOK) {
			if (!isLast) {
				// not finished, so display next panel
				int nextPanelIndex = n + 1;
				displayPanel(n, nextPanelIndex);
			}
		}
		setFocus();
	}

	private void displayPanel(int prev, int index) {
		// Sets both text and tooltip to Finish or Next; buttonStatusChange later resets only the
		// text.
		String buttonText = (panels[index].isLast()) ? resource.WizardContainerWidget_Finish() : resource
				.WizardContainerWidget_Next();

		nextButton.setText(buttonText);
		nextButton.setTitle(buttonText);

		// update toc
		tocItems[prev].setStyleName("tocitem");
		tocItems[index].setStyleName("selectedtocitem");

		// raise appropriate deckPanel
		deckPanel.showWidget(index);
		WizardPanel panelToDisplay = panels[index];

		// update instructions
		instructiontextWidget.setHTML(panelToDisplay.getInstructionText());

		// display() runs after the deck has switched and the instructions are updated, so the
		// panel is already visible when it is told.
		panelToDisplay.display();
		buttonStatusChange();
	}

	private void onBack() {
		int n = deckPanel.getVisibleWidgetIndex();
		// On the first step Back does nothing and focus is left as it is.
		if (n == 0) {
			return;
		}

		// not first, so display previous panel
		int nextPanelIndex = n - 1;
		displayPanel(n, nextPanelIndex);
		setFocus();
	}

	/**
	 * Called by a panel through WizardContrainer; reports completion with cancelled set to false.
	 */
	@Override
	public void finished() {
		// tell our parent we are done
		onDoneHandler.onDone(false);
	}

	private void onCancel() {
		onDoneHandler.onDone(true);
	}

	@Override
	public void buttonStatusChange() {
		// The guard skips updates when the deck has no valid visible index, for example -1 before
		// any widget is shown.
		int n = deckPanel.getVisibleWidgetIndex();
		if (n < 0 || n >= panels.length) {
			return;
		}
		backButton.setEnabled(panels[n].isBackEnabled());
		nextButton.setEnabled(panels[n].isNextEnabled());
		String text = panels[n].isLast() ? resource.WizardContainerWidget_Finish() : resource.WizardContainerWidget_Next();
		nextButton.setText(text);
	}

	/**
	 * Integer sizes are taken as pixels, e.g. (600, 400) becomes "600px" by "400px".
	 */
	public void setPanelSize(int width, int height) {
		deckPanel.setSize(width + "px", height + "px"); //$NON-NLS-1$
	}

	public void setPanelSize(String width, String height) {
		deckPanel.setSize(width, height);
	}

	@Override
	public void setFocus() {
		// Focus goes to the first enabled button in the order Next, Back, Cancel; Cancel is never
		// disabled here.
		if (nextButton.isEnabled()) {
			nextButton.setFocus(true);
		} else if (backButton.isEnabled()) {
			backButton.setFocus(true);
		} else {
			cancelButton.setFocus(true);
		}
	}

	public int setTabOrder() {
		// By default, the tab index start at 1.
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		// Save a copy of the start index.
		int index = startTabIndex;
		// Each panel returns how many indices it used, and the next panel starts after them.
		// Starting at 1 with panels using 3 and 2, the panels start at 1 and 4, Back gets 6, Next
		// 7, Cancel 8, and the method returns 9 - 1 = 8, the total count used.
		for (int i = 0; i < panels.length; i++) {
			index += panels[i].setTabOrder(index);
		}
		// Set tab order for buttons
		backButton.setTabIndex(index++);
		nextButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		return index - startTabIndex;
	}
}
