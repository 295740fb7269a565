/*
 * Tree node that mirrors one model element and, recursively, its children. syncToModel rebuilds
 * the node's icon-plus-label widget and its whole subtree from the model, applying optional
 * presentation filters. The label and model fields exist only after the first sync, so setSelected
 * and setSelectable depend on that call having run. delete and sync push model changes back into
 * the tree by resyncing the parent.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TreeItem;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.ModelConstants;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;

import java.util.ArrayList;
import java.util.List;

public class PluginTreeItem extends TreeItem
{
	/**
	 * Assigned by syncToModel. It stays null until the first sync, and sync() does nothing while
	 * it is null.
	 */
	private AModelElement mModel;
	private Label
		label;

	/** This is the object used to look up strings to make this page localized. */
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	/**
	 * Cleared by setSelectable(false), and also by syncToModel for offline storage arrays.
	 */
	boolean selectable = true;

	public AModelElement getModelElement()
	{
		return mModel;
	}

	@Override
	public void setSelected(boolean selected)
	{
		if (selectable)
		{
			super.setSelected(selected);
			if (selected)
			{
				label.addStyleName("gwt-TreeItem-selected");
				
				if(mModel.getState() == AModelElement.STATE.ADDED)
				{
					label.setStylePrimaryName("esxHostAddedEntrySelected");
				}
	
			}
			else
			{
				label.removeStyleName("gwt-TreeItem-selected");
				
				if(mModel.getState() == AModelElement.STATE.ADDED)
				{
					label.setStylePrimaryName("esxHostAddedEntry");
				}
			}
		}
	}

	/**
	 * Set whether or not this item is selectable.
	 * 
	 * @param s
	 *            true if this tree item should be selectable, false otherwise.
	 */
	public void setSelectable(boolean s)
	{
		// Besides the style, this expands (true) or collapses (false) the item through setState.
		selectable = s;
		if (s)
		{
			label.removeStyleName("esxNonSelectable");
			setState(true);
		}
		else
		{
			label.addStyleName("esxNonSelectable");
			setState(false);
		}
	}

	public void syncToModel(AModelElement model)
	{
		// Syncs with an empty filter list, so every non-deleted child is shown.
		syncToModel(model, new ArrayList<ModelPresentationFilter>());
	}

	/**
	 * Each call replaces the widget and the label, so styles added to an earlier label are not
	 * carried over.
	 */
	public void syncToModel(AModelElement model, List<ModelPresentationFilter> filters)
	{
		@SuppressWarnings("unused")
		String url = TreeImages.getImageUrl(model.getModelElementConstant());
		HorizontalPanel panel = new HorizontalPanel();
		Image icon = new Image();
		icon.setUrl(TreeImages.getImageUrl(model.getModelElementConstant()));
		String labelText = getLocalizedName(model);
		label = new Label(labelText);
		label.removeStyleName("gwt-Label");
		panel.add(icon);
		panel.setCellHorizontalAlignment(icon, HasHorizontalAlignment.ALIGN_LEFT);
		panel.setSpacing(2);
		panel.add(label);
		panel.setCellVerticalAlignment(label, HasVerticalAlignment.ALIGN_MIDDLE);
		setWidget(panel);
		
		mModel = model;
		
		// Offline arrays get an offline style and suffix and become unselectable. Online arrays
		// list their supported protocols.
		if (model instanceof StorageArrayME)
		{
			StorageArrayME array = (StorageArrayME)model;
			
			if(!array.isOnline())
			{
				label.addStyleName("esxHostArrayOffline");
				labelText += resource.PluginTreeItem_8();
					
				selectable = false;
				
			}
			else
			{
				// The flag puts "/" only between entries. With fibre and SAS supported, the text
				// becomes " ( F/S )", where F and S are the localized names.
				boolean flag = false;
				labelText += " ( ";
				if (array.isFibreSupported())
				{
					if (flag)
					{
						labelText += "/";
					}
					labelText += resource.PluginTreeItem_11();
					flag = true;
				}

				if (array.isIscsiSupported())
				{
					if (flag)
					{
						labelText += "/";
					}
					labelText += resource.PluginTreeItem_13();
					flag = true;
				}
				
				if(array.isSasSupported())
				{
					if (flag)
					{
						labelText += "/";
					}
					labelText += resource.PluginTreeItem_15();
					flag = true;
				}
				
				labelText += " )";
			}
		}
		
		if(model.getState() == AModelElement.STATE.ADDED)
		{
			label.addStyleName("esxHostAddedEntry");
		}

		label.setText(labelText);

		// Child items are discarded and rebuilt. DELETED children are skipped, and the filter loop
		// stops at the first filter that rejects a child.
		removeItems();
		List<AModelElement> children = model.getChildren();
		for (AModelElement child : children)
		{
			if (child.getState() != AModelElement.STATE.DELETED)
			{
				boolean presentChild = true;
				// Go through all of the possible filters defined until one of the filters
				// says that the child is not suitable for presentation to the user.
				for (int f = 0; (f < filters.size() && presentChild); f++)
				{
					presentChild = filters.get(f).presentElement(child);
				}
				if (presentChild)
				{
					// The child is attached before its own sync, so it already has a parent item
					// when its subtree is built.
					PluginTreeItem childTreeItem = new PluginTreeItem();
					addItem(childTreeItem);
					childTreeItem.syncToModel(child, filters);
				}
			}
		}
		setState(true);
	}

	public void sync()
	{
		if (mModel != null)
		{
			syncToModel(mModel);
		}
	}

	public void sync(List<ModelPresentationFilter> filters)
	{
		if (mModel != null)
		{
			syncToModel(mModel, filters);
		}
	}

	/**
	 * A root item with no parent is left unchanged. ADDED elements are removed from the parent
	 * model. Others are only marked DELETED, which keeps them in the model but makes the parent's
	 * resync skip them.
	 */
	public void delete()
	{
		PluginTreeItem parentItem = (PluginTreeItem) getParentItem();
		if (parentItem != null)
		{
			if (getModelElement().getState() == AModelElement.STATE.ADDED)
			{
				parentItem.getModelElement().removeChild(getModelElement());
			}
			else
			{
				getModelElement().setState(AModelElement.STATE.DELETED);
			}
			parentItem.removeItem(this);
			parentItem.sync();
		}
	}

	/**
	 * Compares by identity and searches only this item and its direct children. It returns null
	 * when there is no match.
	 */
	public PluginTreeItem find(AModelElement element)
	{
		if (getModelElement() == element)
			return this;
		int num_children = getChildCount();
		for (int i = 0; i < num_children; ++i)
		{
			PluginTreeItem child = (PluginTreeItem) getChild(i);
			if (child.getModelElement() == element)
				return child;
		}

		return null;
	}

	/**
	 * Gets the label attribute.
	 * 
	 * @return the label
	 */
	public Label getLabel()
	{
		return label;
	}

	/**
	 * Sets the label attribute to passed in value.
	 * 
	 * @param label
	 *                the label to set
	 */
	public void setLabel(Label label)
	{
		this.label = label;
	}

	/**
	 * Indicates whether or not this item is selectable.
	 * 
	 * @return true if this item is selectable, false otherwise.
	 */
	public boolean isSelectable()
	{
		return selectable;
	}

	/**
	 * Get a localized version of the element's name:
	 * 
	 * @param element
	 * @return string representing localized element.
	 */
	private String getLocalizedName(AModelElement element)
	{
		// Unknown is the fallback for constants not listed. An HBA returns early, adding the
		// port's interface type in parentheses only when a port exists.
		String transString = resource.VCenterMessages_Unknown();
		ModelConstants.CONSTANT elementConstant = element.getModelElementConstant();

		if (elementConstant == ModelConstants.CONSTANT.ESX_HOST)
		{
			transString = resource.EsxHostME_0() + element.getUniqueName();
		}
		else if (elementConstant == ModelConstants.CONSTANT.HBA)
		{
			HbaME hbaElement = (HbaME) element;

			String typeStr = (hbaElement.getPort() != null) ? "(" +
				ModelResource.getModelString(hbaElement.getPort().getInterfaceType()) + ")" : "";

			return resource.HbaME_3() + typeStr + ": " + element.getUniqueName();
		}
		else if (elementConstant == ModelConstants.CONSTANT.HOST)
		{
			transString = resource.UserDefinedHostME_0() + element.getUniqueName();
		}
		else if (elementConstant == ModelConstants.CONSTANT.HOSTGROUP)
		{
			transString = resource.StorageArrayHostGroupME_0() + element.getUniqueName();
		}
		else if (elementConstant == ModelConstants.CONSTANT.STORAGE_ARRAY)
		{
			transString = element.getUniqueName();
		}
		else if (elementConstant == ModelConstants.CONSTANT.STORAGE_ARRAY_LIST)
		{
			transString = resource.Esx_StorageArrays();
		}

		return transString;
	}
}
