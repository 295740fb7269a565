/*
 * Shows one storage array's host mappings as a GWT tree. The array is the root, with host groups
 * beneath it and each host under its group or under the root, and volumes with no mapping
 * collected under a separate node. loadData rebuilds the whole tree, adding items in timed batches
 * so the browser stays responsive. Model update events from ArrayHomeUIMediator then change, add,
 * remove or move single items in place. Before each rebuild the ids of the open items and the
 * selected user object are saved, and they are restored by id once the batches finish.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StorageArray;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.client.voltab.TreeSelectionCallback;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HostMappingTreeWidget extends Composite implements HasFocusHandlers, HasBlurHandlers, HasTabOrder {
    /**
     * Details and id of the array that was loaded last; handleTreeEvents ignores events until
     * these are set and drops events for any other array id.
     */
    ArrayDetails currentArrayDetails;
    private transient String currentArrayId;

    //base widget
    FlowPanel panel = new FlowPanel();

    Tree topologyTree = new Tree();
    private TreeSelectionCallback selection;
    int treeRow;
    int treeCol;

    //hm, what ids to use?
    private static final String ROOT_NODE = "root";
    private static final String UNMAPPED_NODE = "unmapped";
    /**
     * Id looked up for hosts that have no group id and no LUN mapping; they are only added if an
     * item with this id is already in the tree.
     */
    private static final String DEFAULT_GROUP_NODE = "0000000000000000000000000000000000000000";

    static final int PANEL_HEIGHT = 20;

    private Widget parentWidget;
    ArrayHomeUIMediator uim;
    String tronIconImagePath;
    String unmappedVolImagePath;
    String hostImagePath;
    String hostGroupImagePath;

    /**
     * Cursor into the object list of the running load, shared across scheduler ticks; loadData
     * resets it to zero.
     */
    int currentAddingItem;
    /**
     * Incremented by each loadData call so that a batch command from an earlier load sees a
     * different number and stops.
     */
    int loadGeneration;
    
    TreeItem unmappedRootNode = null;
    TreeItem rootNode = null;

    private VCenterMessages messageresource= GWT.create(VCenterMessages.class);
    
// keep track of online open items to maintain
    private List<String> openItems = new ArrayList<String>();
    /**
     * Ids of items that were open before the last rebuild; every read and write of openItems is
     * done inside a block synchronized on this object.
     */
    private Object openItemsMutex = new Object();
    
        //constructor
        public HostMappingTreeWidget(Widget parent, TreeSelectionCallback select) {

            // Resolves the icon paths once; addItem builds node HTML from these fields, while
            // updateItem looks the same images up again on each call.
            uim = ArrayHomeUIMediator.getInstance();
            tronIconImagePath = uim.getImagePathFor("profile_mappings.gif");
            unmappedVolImagePath = uim.getImagePathFor("undefined_indiv_map.png");
            hostImagePath = uim.getImagePathFor("host.png");
            hostGroupImagePath = uim.getImagePathFor("hostgroup.png");
            
            //add the tree to the base panel
            panel.add(topologyTree);
            // The FlowPanel holding the tree becomes this composite's root widget, so the tree is
            // the only visible content.
            initWidget(panel);
            selection = select;

            // A local variable that shadows the field of the same name; both are set from
            // ArrayHomeUIMediator.getInstance().
            ArrayHomeUIMediator uim=ArrayHomeUIMediator.getInstance();
            //add event handler
            uim.addModelEventListener(new ModelEventListenerAdapter() {

                @Override
                public void handleEvents(String arrayId, List<ModelEvent> evt) {
                    handleTreeEvents(arrayId, evt);
                }
            });
            
            // handleTreeEvents reads this widget's visibility, so an event that arrives while the
            // parent is hidden is dropped and not queued.
            parentWidget = parent;
        }

        /**
         * Rebuilds the tree for an array: it saves the open state, builds the root and unmapped
         * nodes, and starts the batched adding of volumes, groups and hosts; result must be
         * non-null and currentDetails must have a non-null name.
         */
        public void loadData(String arrayId, ArrayDetails currentDetails, HostAndMappedObjectInfo result) {

        	ArrayHomeUIMediator uim=ArrayHomeUIMediator.getInstance();
        	
        	// save the open items of the stree if loading was done before
        	synchronized (this.openItemsMutex) {
        		openItems.clear();
        	}
        	
        	// Reads the root of the previous load so its open branches can be recorded by id
        	// before topologyTree.clear() discards them.
        	TreeItem oldRoot = topologyTree.getItem(0);
        	
        	synchronized (this.openItemsMutex) {
        		openItems.addAll(getOpenItems(oldRoot));
        	}
        	
        	currentArrayDetails = currentDetails;
            currentArrayId = arrayId;
            
            String arrayName=currentArrayDetails.getName();
            // An empty array name is replaced by a localized fallback text so the root node is
            // never blank.
            arrayName=arrayName.isEmpty() ? messageresource.ArrayHomeEntry_35() : arrayName;

            String imagePath=uim.getImagePathFor("sa.png");
            // The name is HTML-escaped before it is joined into markup that is then passed to
            // fromTrustedString.
            String nodeText="<img src=\""+ imagePath +"\"> "+ SafeHtmlUtils.htmlEscape(arrayName);
            rootNode = new TreeItem(SafeHtmlUtils.fromTrustedString(nodeText));
            //create unmapped node under root node
            rootNode.setUserObject( ROOT_NODE );
            String unmmapedRootImage = uim.getImagePathFor("undefined_map_node.png");
            unmappedRootNode = new TreeItem(SafeHtmlUtils.fromTrustedString(
                    "<img src=\""+ unmmapedRootImage +"\"> "+ messageresource.HostMapping_undefinedMappings()));
            unmappedRootNode.setUserObject( UNMAPPED_NODE );
            rootNode.addItem( unmappedRootNode );

            // The selected user object must be read before clear(), because clearing drops the
            // selection; it is reapplied by id when the last batch is done.
            final Object selectedObj = getSelectedObject();
            
            topologyTree.clear();
            topologyTree.addItem(rootNode);

            // The order matters: groups are added before hosts because addItem puts a host under
            // getItem(groupId) and skips it if that group item is not there yet; volumes only need
            // the unmapped node, which already exists.
            final List<ManagedObject> objectList = new ArrayList<ManagedObject>();
            objectList.addAll(result.getVolumes());
            objectList.addAll(result.getGroups());
            objectList.addAll(result.getHosts());
            
            uim.turnOnWait(messageresource.HostMappingTreeWidget_0( String.valueOf(objectList.size()) ));
            
            this.currentAddingItem = 0;
            // Bumping the generation makes any command still running from an earlier loadData
            // return false on its next tick.
            final int generation = ++this.loadGeneration;
			
			Scheduler.RepeatingCommand command = new Scheduler.RepeatingCommand() {
				
				@Override
				public boolean execute() {
					// A newer loadData has started, so returning false cancels this command for
					// good.
					if (generation != loadGeneration) {
						return false;
					}
					return deferredItemAdding(objectList, selectedObj);
				}
			};
			// Runs a batch every 150 ms until deferredItemAdding returns false; for example, 60
			// objects take three ticks that add 25, 25 and 10 items.
			Scheduler.get().scheduleFixedDelay(command, 150);
			
			// At this point only the root and unmapped nodes exist, so only those can be reopened;
			// the ids that are not found stay in openItems for the pass made after the last batch.
			setOpenItems();
         
            //set up handlers
           topologyTree.addSelectionHandler(new SelectionHandler<TreeItem>(){

                @Override
                public void onSelection(SelectionEvent<TreeItem> event) {
                	// Makes the selected item bold and all others normal; this handler is
                	// registered again on every loadData call.
                	setSelectedItemCSS(topologyTree);
                }
                
            });
          
            
        }
    
        /**
         * Adds up to ITEM_ADD_COUNT objects starting at currentAddingItem and returns true while
         * objects remain, which tells the scheduler to run it again; when none remain it restores
         * open items and the selection and turns off the wait message.
         */
        private boolean deferredItemAdding(List<ManagedObject> objects, Object selectedObj) {
        	boolean runAgain = true;
			
        	int added = 0;
        	// addItem skips duplicates by id, and each of those checks scans the whole tree, so
        	// the cost of a tick grows with the number of items already added.
        	while (this.currentAddingItem < objects.size() && added < ITEM_ADD_COUNT) {
                addItem(objects.get(this.currentAddingItem));
                this.currentAddingItem++;
                added++;
            }
        	// Shows progress in the wait message, e.g. "25" of "60" after the first tick.
        	if (this.currentAddingItem < objects.size()) {
        		ArrayHomeUIMediator.getInstance().
        						setWaitMsg( messageresource.HostMappingTreeWidget_1(
        								String.valueOf(this.currentAddingItem),
        								String.valueOf(objects.size()) ) );
        	} else {
    			// Second pass over the saved open ids, now that every group and host item exists.
    			setOpenItems();
                setSelectedObject(selectedObj);
                ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
    			uim.turnOffWait();
    			runAgain = false;
        	}
        	
        	return runAgain;
        }
        
        public void addSelectionHandler(SelectionHandler<TreeItem> handler) {
            topologyTree.addSelectionHandler(handler);
        }
        public TreeItem getSelectedItem() {
            return topologyTree.getSelectedItem();
        }

        /**
         * Marks the item as selected and then makes it the tree's selection; passing null skips
         * the first step and clears the tree's selection.
         */
        public void setSelectedItem(TreeItem item) {
            if (item != null) {
                item.setSelected(true);
            }
            topologyTree.setSelectedItem(item);
        }


        /**
     * Handle the model update events for the current array and update the
     * host, host group and volume items of the tree accordingly.
     *
     * @param arrayId, id of the array to filter on
     * @param evt abstracted events comming from server in a block
     */
        private void handleTreeEvents(String arrayId, List<ModelEvent> evt) {
            // drop any events that are not ours:
            if(null == currentArrayDetails || !arrayId.equals( currentArrayId ))
                return;
            
            // Events are dropped and not queued while the parent is hidden, so the tree can be out
            // of date until the next loadData.
            if (!parentWidget.isVisible()) {
            	return;
            }
            
            // Only ManagedObjectUpdateEvent is handled; the event's type picks which kind of item
            // to add, remove or update, and each affected item is passed to updateSelection so a
            // selected item's callback sees its new state.
            for (ModelEvent e : evt) {
                if (e instanceof ManagedObjectUpdateEvent) {
                    ManagedObjectUpdateEvent moevt = (ManagedObjectUpdateEvent) e;
                    boolean addOrRemove = moevt.isObjectsAddedOrDeleted();
                    moevt.getUpdatedFields();
                    Map<String, ManagedObject> objMap =  moevt.getUpdatedObjects();
                    Set<String> keys = objMap.keySet();
                    TreeItem item = null;

                    // For hosts, isObjectsAddedOrDeleted chooses add/remove, while a plain update
                    // may also move the host to another group.
                    if (moevt.getType() == ManagedObjectType.host) {
                    	for (String key : keys) {
                    		if (! (objMap.get(key) instanceof Host)) {
                    			continue;
                    		}
                    		Host obj = (Host) objMap.get(key);
                    		item = getItem(obj.getId());
                            if (addOrRemove) {
                                addOrRemoveItem(item, obj, moevt);
                            } else {
                                updateItem(item, obj);
                            }
                            // Looked up again because updateItem may remove the host item and add
                            // a new one under another parent, which would leave the earlier
                            // reference detached.
                            item = getItem(obj.getId());
                            updateSelection(item);
                        }

                    } else if (moevt.getType() == ManagedObjectType.hostgroup) {
                    	for (String key : keys) {
                    		if (! (objMap.get(key) instanceof HostGroup)) {
                    			continue;
                    		}
                    		HostGroup obj = (HostGroup) objMap.get(key);
                    		item = getItem(obj.getId());
                            if (addOrRemove) {
                                addOrRemoveItem(item, obj, moevt);
                            } else {
                                updateItem(item, obj);
                            }
                            // Unlike the host case this uses the lookup made before the change, so
                            // a group that was just added gets no selection callback.
                            updateSelection(item);
                        }

                    } else if (moevt.getType() == ManagedObjectType.lun) {
                        // a mapping change removes the volume from the unmapped list
                        for(String key: keys) {
                        	// A LUN mapping added or deleted for a volume removes that volume's
                        	// item from the tree by volume id; the cast assumes that every updated
                        	// object of this type is a LunMapping.
                        	LunMapping obj = (LunMapping) objMap.get(key);
                            item = getItem(obj.getVolumeId());
                            if (addOrRemove) {
                                removeItem( item );
                            }
                            updateSelection(item);
                        }

                    } else if (moevt.getType() == ManagedObjectType.volume ||
                    		   moevt.getType() == ManagedObjectType.snapshot ||
                    		   moevt.getType() == ManagedObjectType.thinvolume ||
                    		   moevt.getType() == ManagedObjectType.pitview) {
                    	for (String key : keys) {
                    		// Volumes, snapshots, thin volumes and PiT views are all handled as
                    		// MappableObject, and addItem and updateItem then act on isMapped and
                    		// the volume type.
                    		MappableObject obj = (MappableObject) objMap.get(key);
                    		item = getItem(obj.getId());
                    		if (addOrRemove) {
                                addOrRemoveItem(item, obj, moevt);
                            } else {
                                updateItem(item, obj);
                            }
                            updateSelection(item);
                        }
                    } else if (moevt.getType() == ManagedObjectType.array) {
                    	for (String key : keys) {
                    		if (! (objMap.get(key) instanceof StorageArray)) {
                    			continue;
                    		}
                    		
                    		StorageArray array = (StorageArray) objMap.get(key);
                    		// Only the root label is changed; its children are kept.
                    		item = getItem(ROOT_NODE);
                            if (item != null) {
                            	//adding icon to root node
                            	String imagePath=ArrayHomeUIMediator.getInstance().getImagePathFor("sa.png");
                            	String nodeText="<img src=\""+ imagePath +"\">"+ SafeHtmlUtils.htmlEscape(array.getName());
                                item.setHTML(nodeText);
                            }
                    	}
                    }
                }//endif moevt
            }//for each evt
        }//handleTreeEvents
        
        /**
         * Adds the object only when it has no item yet and appears in the added map, and removes
         * the item only when it exists and appears in the removed map; any other combination does
         * nothing.
         */
        private void addOrRemoveItem(TreeItem item, ManagedObject obj, ManagedObjectUpdateEvent moevt) {
        	String key = obj.getId();
        	if (item == null && moevt.getAddedObjects().get(key) != null) {
                addItem(obj);
            } else if (item != null && moevt.getRemovedObjects().get(key) != null) {
                removeItem(item);
            }
        }
        
        /**
         * Detaches the item from its parent item; a null item is ignored.
         */
        private void removeItem(TreeItem item) {
            if (item != null) {
                TreeItem parent = item.getParentItem();
                parent.removeItem(item);
            }
        }

        /**
         * Creates the item for one object under its parent; a null object or one whose id already
         * has an item is skipped, so calling this again for the same object is harmless.
         */
        private void addItem(ManagedObject obj) {
            if (obj == null || getItem(obj.getId()) != null)
                return;
            if (obj instanceof MappableObject) {
                MappableObject v = (MappableObject)obj;
                boolean isMappable = true;
                if (obj instanceof Volume) {
                    Volume vobj = (Volume)obj;
                    isMappable = vobj.getVolumeType().isMappable();
                }

                // Only unmapped objects whose volume type is mappable get an item; mapped objects
                // and non-mappable volumes are not shown.
                if (! v.isMapped() && isMappable) {
                    TreeItem volNode = new TreeItem(SafeHtmlUtils.fromTrustedString(
                            "<img src=\""+ unmappedVolImagePath +"\"> "+ SafeHtmlUtils.htmlEscape(v.getName())));

                    volNode.setUserObject(v);
                    // Falls back to a lookup by id when the field is null, and the volume is left
                    // out if no unmapped node can be found.
                    if (unmappedRootNode == null) {
                        unmappedRootNode = getItem(UNMAPPED_NODE);
                    }
                    if (unmappedRootNode != null) {
                        unmappedRootNode.addItem(volNode);
                    }
                }
            } else if (obj instanceof Host) {
                Host h = (Host)obj;
                // The mapping icon is shown only when the host has a LUN mapping that is not
                // access-volume only; otherwise the string is empty.
                String mappedIconToUse = !h.hasLunMapping() || h.hasAccessVolOnly()? "" : "<img src=\""+ tronIconImagePath +"\">";
                //adding icons to host and hostgroup
                String nodeText="<img src=\""+ hostImagePath +"\">"+ mappedIconToUse +" "+SafeHtmlUtils.htmlEscape(h.getName());
                
                TreeItem root = null;
                // Choosing the parent: a host with a group id goes under that group's item; with
                // no group id it goes under the root if it has a LUN mapping, otherwise under the
                // item whose id is DEFAULT_GROUP_NODE.
                if (h.getGroupId() == null) {
                    if (h.hasLunMapping()) {
                        root = rootNode;
                    } else {
                        root = getItem(DEFAULT_GROUP_NODE);
                    }
                } else {
                	root = getItem(h.getGroupId());
                }
                // If the parent item is not in the tree yet, the host is dropped without any
                // message.
                if (root != null) {
                    Object hgObj = root.getUserObject();
                    HostTreeItem hostitem = null;
                    // The HostTreeItem is given the group only when the parent's user object is a
                    // HostGroup; hosts placed under the root get null.
                    if (hgObj instanceof HostGroup) {
                    	hostitem = new HostTreeItem(h, (HostGroup)hgObj, nodeText);
                    } else {
                    	hostitem = new HostTreeItem(h, null, nodeText);
                    }
                    hostitem.setUserObject(h);
                    root.addItem(hostitem);
                }

            } else if (obj instanceof HostGroup) {
                HostGroup hg = (HostGroup)obj;
                String name = hg.getName();
                // The default group is labelled with a localized name and not its own name.
                if (hg.isDefaultGroup()) {
                    name = messageresource.HostMapping_defaultGroup();
                }
                String mappedIconToUse = !hg.hasLunMapping() || hg.hasAccessVolOnly()? "" : "<img src=\""+ tronIconImagePath +"\">";
                //adding icons to host and hostgroup
                String nodeText="<img src=\""+ hostGroupImagePath +"\">"+ mappedIconToUse +" "+ SafeHtmlUtils.htmlEscape(name);
                
                HostGroupTreeItem hgItem = new HostGroupTreeItem( hg, nodeText);
                hgItem.setUserObject(hg);
                //shouldnt root always not be null?
                TreeItem root = getItem(ROOT_NODE);
                
                // Host groups are always placed directly under the root item; this throws if no
                // item has the root id.
                root.addItem(hgItem);
            }
        }

        /**
         * Rewrites an item's label and user object in place, or moves a host item whose group has
         * changed; does nothing if either argument is null.
         */
        private synchronized void updateItem(TreeItem item, ManagedObject obj) {
            if (obj == null || item == null)
                return;

            // Here we are only interested in updating the status of the icon
            // and the text of the object and keeping the object association intact.
            // From the hierarchy point of view, items do not have to move within the
            // tree, unless a host is moved from one hostgroup to another.

            ArrayHomeUIMediator uim=ArrayHomeUIMediator.getInstance();
            String tronIcon=uim.getImagePathFor("profile_mappings.gif");

            if (obj instanceof MappableObject) {
                MappableObject v = (MappableObject)obj;
                boolean isMappable = true;
                if (obj instanceof Volume) {
                    Volume vobj = (Volume)obj;
                    isMappable = vobj.getVolumeType().isMappable();
                }
                // Only unmapped, mappable volumes are relabelled; items for mapped volumes are
                // removed through the LUN event path.
                if (! v.isMapped() && isMappable) {
                	String unmappedVolImg=uim.getImagePathFor("undefined_indiv_map.png");
                    item.setHTML("<img src=\""+unmappedVolImg +"\">"+ SafeHtmlUtils.htmlEscape(v.getName()));
                    item.setUserObject(v);
                }
            } else if (obj instanceof Host) {
                Host h = (Host)obj;
                // A host whose group changed is removed and added again so that addItem picks the
                // new parent; a selected item is unselected first so the callback does not keep a
                // detached item.
                if (isHostMove(item, h)) {
                    // move we need to remove the item and place it
                    // in the new/correct location either node or group
                    if( item.isSelected() )
                        forceUnselection( item );
                    removeItem(item);
                    addItem(obj);
                } else {
                	String imagePath=uim.getImagePathFor("host.png");
                    String mappedIconToUse = !h.hasLunMapping() || h.hasAccessVolOnly()? "" : "<img src=\""+tronIcon+"\">";
                    item.setHTML("<img src=\""+imagePath +"\">"+ mappedIconToUse +" "+SafeHtmlUtils.htmlEscape(h.getName()));
                    item.setUserObject(h);
                }

            } else if (obj instanceof HostGroup) {
                HostGroup hg = (HostGroup)obj;
                String imagePath=uim.getImagePathFor("hostgroup.png");
                String mappedIconToUse = !hg.hasLunMapping() || hg.hasAccessVolOnly()? "" : "<img src=\""+ tronIcon+"\">";
                String name = hg.isDefaultGroup() ? messageresource.HostMapping_defaultGroup() : hg.getName();
                item.setHTML("<img src=\""+imagePath +"\">"+ mappedIconToUse+ " "+ SafeHtmlUtils.htmlEscape(name));
                item.setUserObject(hg);
            }
        }

        //anytime you update host, need to consider possible selection
        private void updateSelection(TreeItem item) {
            // Sends onSelection again for an item that is still selected so that dependent views
            // show the object's new data.
            if (item != null && item.isSelected() && selection != null) {
                selection.onSelection(item);
            }
        }


        /**
         * Linear search over every tree item: the id comes from getId for volumes, groups and
         * hosts, or from the string itself for the root and unmapped nodes, and the first item
         * whose id equals the argument is returned.
         */
        public TreeItem getItem(String id) {
            Iterator<TreeItem> iter = topologyTree.treeItemIterator();
            while (iter.hasNext()) {
                TreeItem item = iter.next();

                // this is gross right now becuase of all the casting
                // we have to do to use the generic user object of the tree item.
                // why not just move all info related to the object inside treeitem
                // as specific class extensions?
                String itemId = "";
                Object userObject = item.getUserObject();

                // MappableObject is tested first; an item whose user object is of no known type
                // keeps an empty id.
                if (userObject instanceof MappableObject) {
                    MappableObject obj = (MappableObject) userObject;
                    itemId = obj.getId();

                } else if (userObject instanceof HostGroup) {
                    HostGroup hg = (HostGroup) userObject;
                    itemId = hg.getId();

                } else if (userObject instanceof Host) {
                    Host host = (Host) userObject;
                    itemId = host.getId();

                } else if (userObject instanceof String) {
                    String str = (String) userObject;
                    itemId = str;
                }
                if (itemId.equals(id)) {
                    return item;
                }
            }

            return null;
        }
        
        /**
         * Returns the user object of the selected item, or null if nothing is selected.
         */
        private Object getSelectedObject() {
            Object selectedObj = null;
            TreeItem selItem = getSelectedItem();
            if (null != selItem) {
                selectedObj = selItem.getUserObject();
            }
            return selectedObj;
        }
        /**
         * Finds the item again by id, because the user objects from before the reload belong to
         * items that no longer exist.
         */
        private void setSelectedObject(Object selectedObj) {
            if (null != selectedObj) {
                String id = ROOT_NODE;
                if (selectedObj instanceof ManagedObject) {
                    ManagedObject manObj = (ManagedObject)selectedObj;
                    id = manObj.getId();
                } else {
                    // For the root and unmapped nodes the user object is a String, so toString
                    // yields its id.
                    id = selectedObj.toString();
                }
                 TreeItem selectedItem = getItem(id);
                 if (null != selectedItem) {
                       topologyTree.setSelectedItem(selectedItem);
                       topologyTree.ensureSelectedItemVisible();
                       updateSelection(selectedItem);
                }
            }
        }

        /**
         * Returns true only if the item holds a Host and the group id of the host on the item
         * differs from the group id of the new host object.
         */
        private boolean isHostMove(TreeItem item, Host hobj)
        {
            boolean ret = false;

            Object treeObj = item.getUserObject();
            if ((treeObj instanceof Host) && (hobj != null)) {
                Host itemHost = (Host) treeObj;
                String itemGroup = itemHost.getGroupId();
                String hostGroup = hobj.getGroupId();

                // XOR of the null checks: group "A" against null gives true, both null gives
                // false, and "A" against "A" falls through to equals and gives false.
                if (itemGroup == null ^ hostGroup == null) {
                    // one group is null and the other is not null.
                    ret = true;
                }
                else if ((itemGroup == null) && (hostGroup == null)) {
                    // they are both null which means they are in same group;
                    ret = false;
                }
                else  if (! itemGroup.equals(hostGroup)) {
                    // they are both valid properties (non-null) and they are different.
                    ret = true;
                }
            }
            return ret;
        }

    /**
     * Clears the item's own flag and the tree's selection, then calls onUnselection so listeners
     * can drop the item.
     */
    private void forceUnselection(TreeItem item)
    {
        if( item != null && item.isSelected() )
        {
            item.setSelected( false );
            setSelectedItem( null );
            if( null != selection )
            	selection.onUnselection( item );
        }
    }

    /**
     * Number of objects added per scheduler tick in deferredItemAdding.
     */
    static final int ITEM_ADD_COUNT = 25;
    
    /**
     * Collects ids of open nodes depth first, descending only into open nodes, so an open child
     * under a closed parent is not recorded.
     */
    private List<String> getOpenItems(TreeItem node) {
    	List<String> ret = new ArrayList<String>();
    	
    	if (node == null) {
    		return ret;
    	}
    	
    	// getState() is true when the node is expanded.
    	if (node.getState()) {
    		if (node.getUserObject() instanceof HostGroup) {
    			HostGroup userItem = (HostGroup) node.getUserObject();
    			ret.add(userItem.getId());
    		} else {
    			// Items other than host groups are recorded by the toString of their user object;
    			// for the String ids of the root and unmapped nodes this is the id itself.
    			ret.add(node.getUserObject().toString());
    		}

    		for (int i=0; i<node.getChildCount(); i++) {
    			TreeItem item = node.getChild(i);
    			ret.addAll(getOpenItems(item));
    		}
    	}

    	return ret;
    }
    
    /**
     * Expands every saved id that has an item and keeps the rest; it is called once right after
     * the root is built and again after the last batch.
     */
    private void setOpenItems() {
    	List<String> remainList = new ArrayList<String>();
    	
    	synchronized (this.openItemsMutex) {
    		for (String openItemId : openItems) {
        		TreeItem openItem = getItem(openItemId); 
        		
        		if (openItem != null) {
        			if (!openItem.getState()) {
        				openItem.setState(true);
        			}
        		} else {
        			// Not present yet, so kept for the next pass.
        			remainList.add(openItemId);
        		}
        	}
    		
    		// The list is replaced with only the ids that were not found, so ids already reopened
    		// are not opened again.
    		openItems = remainList;
    	}
    }
    
    /**
     * Walks every item, sets normal weight on each one that is not the selected item, and then
     * makes the selected item bold; it assumes an item is selected.
     */
    public void setSelectedItemCSS(Tree tree) {
    	for (int i=0; i < tree.getItemCount(); i++) {
    		// The style is applied to the item element's first child, the element that holds the
    		// label.
    		if (!topologyTree.getSelectedItem().equals(tree.getItem(i))) {
    			tree.getItem(i).getElement().getFirstChildElement().getStyle().setFontWeight(Style.FontWeight.NORMAL);
    		}
            setSelectedItemCSS(tree.getItem(i));
        }
    	// Done after the walk so that the bold weight is the last one set on the selected item.
    	topologyTree.getSelectedItem().getElement().getFirstChildElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
    }
    
    /**
     * Recursive step: sets normal weight on each child that is not selected and descends into
     * every child.
     */
    public void setSelectedItemCSS(TreeItem item) {
    	for (int i=0; i < item.getChildCount(); i++) {
    		TreeItem child = item.getChild(i);
    		if (!topologyTree.getSelectedItem().equals(item.getChild(i))) {
    			item.getChild(i).getElement().getFirstChildElement().getStyle().setFontWeight(Style.FontWeight.NORMAL);
    		}
            setSelectedItemCSS(child);
        }
    }
    
    @Override
    public HandlerRegistration addFocusHandler(FocusHandler handler) {
        return topologyTree.addFocusHandler(handler);
    }

    @Override
    public HandlerRegistration addBlurHandler(BlurHandler handler) {
        return topologyTree.addBlurHandler(handler);
    }

	/**
	 * Starts tab order at index 1.
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		
		topologyTree.setTabIndex(index++);
		
		// Returns how many tab indices were used; only the tree takes one, so this is 1.
		return index - startTabIndex;
	}

}
