/*
 * Client bundle for the value spinner. One shared instance is built through GWT.create and exposes
 * the spinner stylesheet and the textbox background image.
 */
package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundleWithLookup;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface ValueSpinnerResources extends ClientBundleWithLookup {
    ValueSpinnerResources INSTANCE = GWT.create(ValueSpinnerResources.class);

    /**
     * NotStrict lets the stylesheet define classes that no accessor names, since this CssResource
     * declares no methods.
     */
    @Source("ValueSpinner.css")
    @CssResource.NotStrict
    CssResource valueSpinnerCss();

    @Source("bg_valueSpinnerTextbox.png")
    ImageResource bg_valueSpinnerTextbox();
}
