/*
 * Redeclares the two GWT Tree node images, expanded and collapsed, from Tree.Resources for this
 * bundle.
 */
package com.soltevo.vcenter2.esxHostCreation.client.resources;

import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Tree;

public interface TreeImageBundle extends Tree.Resources {
	
  ImageResource treeOpen();

  ImageResource treeClosed();
  
}
