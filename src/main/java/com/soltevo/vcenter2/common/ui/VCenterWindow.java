/*
 * Static native wrappers that resize, scroll or close the browser window through the host page's
 * window object.
 */
package com.soltevo.vcenter2.common.ui;

public class VCenterWindow {

	public native static void resizeTo(
         int width,
         int height) /*-{
   		$wnd.resizeTo(width, height);
   	}-*/;

	public native static void scrollTo(
         int width,
         int height) /*-{
   		$wnd.scrollTo(width,height);
   	}-*/;
   	
   	public native static void closeWindow() /*-{
   		$wnd.close();
   	}-*/;
}
