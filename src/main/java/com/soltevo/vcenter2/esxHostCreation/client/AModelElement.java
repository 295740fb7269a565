package com.soltevo.vcenter2.esxHostCreation.client;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of the client model tree. Each element holds its path of names from the root, its children
 * and an edit state.
 */
public abstract class AModelElement implements Serializable {

   private static final long serialVersionUID = -6150282156090859934L;

    public enum STATE { UNCHANGED, DELETED, MODIFIED, ADDED };
    private STATE mState;
    private String mUniqueName;
    private String mOriginalName;	// Name of object when created
    private ArrayList<String> mPath = new ArrayList<String>();
    private ArrayList<AModelElement> mChildren = new ArrayList<AModelElement>();

    /** Rename-able flag */
    protected boolean renamable = true;

    /**
     * Creates a new instance of AModelElement
     *
     * @param uniqueName the intended UNIQUE name for this object
     * @param parentPath path to parent object
     */
    public AModelElement(String uniqueName, ArrayList<String> parentPath) {
        mUniqueName = uniqueName;
        mOriginalName = uniqueName;
        // The parent path is copied, then this element's name is appended. For example, parent
        // ["list","a1"] and name "hg1" give ["list","a1","hg1"].
        mPath.addAll(parentPath);
        mPath.add(uniqueName);
        mState = STATE.UNCHANGED;
    }

    public AModelElement(AModelElement copy) {
        mUniqueName = copy.mUniqueName;
        mOriginalName = copy.mOriginalName;
        mState = copy.mState;

        // DEEP COPY
        mPath = new ArrayList<String>(copy.mPath);

        // Shallow copy
        mChildren = new  ArrayList<AModelElement>();
        // The copy shares its child objects with the original, so a change to a child shows in
        // both trees.
        for (AModelElement me : copy.mChildren)
            mChildren.add(me);
    }


    /**
     * Creates a new instance of AModelElement
     * Root Level Element
     *
     * @param name NAME for the object
     */
    public AModelElement(String name) {
        mUniqueName = name;
        // A root element's path holds only its own name.
        mPath.add(name);
        mState = STATE.UNCHANGED;
    }

    /**
     * Leaves the name null and the path empty. Subclasses use it to build clone targets, which
     * clone(obj) then fills in.
     */
    public AModelElement() {
        mState = STATE.UNCHANGED;
    };

    /**
     * The clone method creates a identical copy of the object
     *
     * @return an exact copy of the object.
     */
    public abstract AModelElement clone() ;

    /**
     * Writes this element's fields onto obj and returns obj itself. Unlike the copy constructor,
     * children are cloned recursively, so the whole subtree is copied.
     */
    protected AModelElement clone(AModelElement obj) {
        AModelElement c = obj;
        c.mUniqueName = mUniqueName;
        c.mOriginalName = mOriginalName;
        c.mState = mState;
        c.mPath = new ArrayList<String>(mPath);

        c.mChildren = new ArrayList<AModelElement>();
        for (AModelElement me : mChildren)
            c.mChildren.add(me.clone());

        return c;
    }
    public STATE getState() {
        return mState;
    }

    public void setState(STATE state) {
        mState = state;
    }

    /** Gets the value of the mOriginalName property (String)

     * @return the value of the mOriginalName property (String)

     */
    public String getOriginalName() {
        return mOriginalName;
    }

    /** Sets the value of the mOriginalName property (String)

     * @param originalName    the new value of the mOriginalName property (String)

     */
    public void setOriginalName(String originalName) {
        mOriginalName = originalName;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    protected void setPath(ArrayList<String> path) {
        mPath = path;
    }

    /**
     * Get Full path to me
     * @return
     */
    public ArrayList<String> getPath() {
        // Returns the live list. addChild rewrites a child's path through this reference.
        return mPath;
    }

    /**
     *
     * @return the name to display on the model tree viewer
     */
    public String getDisplayName() {
        return mUniqueName;
    }

    /**
     * Return the unique name of this object
     * @return
     */
    public String getUniqueName() {
        return mUniqueName;
    }


    /**
     * Set the unique name of this object
     * @param name
     */
    public void setUniqueName(String name) {
        mUniqueName = name;
    }

    /** Gets the value of the mChildren property (ArrayList<AModelElement>)

     * @return the value of the mChildren property (ArrayList<AModelElement>)

     */
    public  ArrayList<AModelElement> getChildren() {
        return mChildren;
    }

    /**
     * Get the number of child objects (array entries, luns, etc) within this container
     *
     * @return number of child objects within this container
     */
    public int getNumberOfChildren() {
        return mChildren.size();
    }

    /**
     * Get the individual child component of this container
     *
     * @param i index of the child ojbect in the container
     *
     * @return Individual child component of the container
     *          based on the originally specific index position
     */
    public AModelElement getChild(final int i) {
        return mChildren.get(i);
    }

    /**
     * Add a new sub element to this element
     *
     * @param child
     */
    public void addChild(final AModelElement child) {
        // The child's path is rebuilt as the parent path plus the child's name, and the paths of
        // the child's own descendants are rebuilt in turn.
        mChildren.add(child);
        rebuildChildPath(child);
    }

    private void rebuildChildPath(final AModelElement child) {
        ArrayList<String> childPath = child.getPath();
        childPath.clear();
        childPath.addAll(mPath);
        childPath.add(child.getUniqueName());
        for (AModelElement grandChild : child.mChildren)
            child.rebuildChildPath(grandChild);
    }

    /**
     * Remove a  sub element from this element
     *
     * @param child
     */
    public void removeChild(final AModelElement child) {
        // contains and remove use equals, which means same class and unique name. The first
        // matching child is removed even if it is a different instance.
        if (!getChildren().contains(child))
            return;
        mChildren.remove(child);
    }

    /**
     * Visitor pattern to finds all objects of a type specified by the className
     * parameter within the subtree. Populates the elements list with any matches
     * to the requested type found.
     *
     * Deleted elements are included
     *
     * @param elements ArrayList of AModelElements to return
     * @param className to search for;
     */
    public void gatherElementsOfTypeRecursive(final ArrayList<AModelElement> elements, final String className) {
        gatherElementsOfTypeRecursive(elements, className, true);
    }

    /**
     * Visitor pattern to finds all objects of a type specified by the className
     * parameter within the subtree. Populates the elements list with any matches
     * to the requested type found.
     *
     * @param elements ArrayList of AModelElements to return
     * @param className to search for;
     * @param includeDeleted whether deleted elements are processed
     */
    public void gatherElementsOfTypeRecursive(final ArrayList<AModelElement> elements, final String className, final boolean includeDeleted) {
        // A deleted element stops the search for its whole subtree when includeDeleted is false.
        if (!includeDeleted && getState() == AModelElement.STATE.DELETED)
            return;

        // className must be fully qualified. When an element matches, its children are not
        // searched, so matches nested under a match are not returned.
        if (getClass().getName().equals(className))
            elements.add(this);
        else
            for (AModelElement child : mChildren)
                child.gatherElementsOfTypeRecursive(elements, className, includeDeleted);
    }

    /**
     * RECURSIVE!!!!!
     * Answers whether or not an element exists underneath this entry
     * Equals is used for comparison
     *
     * @param element the element to search for
     * @return true if found otherwise false
     */
    public boolean hasElementUnderneath(final AModelElement element) {
        boolean found = false;

        // Uses equals (same class and unique name) and stops at the first match.
        if (equals(element))
            found = true;
        else
            for (int i=0; !found && i < mChildren.size(); i++)
                found = mChildren.get(i).hasElementUnderneath(element);

        return found;
    }

    /**
     * RECURSIVE!!!!!
     * Finds an element underneath this element matching the path
     *
     * @param path
     * @return
     */
    public AModelElement findSubElement(final ArrayList<String> path) {
        // This element's name is compared at index mPath.size()-1 of path. For example, mPath
        // ["list","a1"] against ["list","a1","hg1"] checks "a1", then searches the children. Names
        // above this depth are not compared.
        if (path.size() < mPath.size())
            return null;

        if (!path.get(mPath.size() - 1).equals(mUniqueName)) {
            return null;
        }

        if (path.size() == mPath.size()) {
            return this;
        } else {
            for (AModelElement child : mChildren) {
                AModelElement match = child.findSubElement(path);
                if (match != null)
                    return match;
            }
            return null;
        }
    }

    @Override
    public boolean equals(final Object object) {

        // Only the runtime class and the unique name count. State, path and children are ignored.
        if (!object.getClass().equals(getClass()))
            return false;

        AModelElement element = (AModelElement) object;
        return getUniqueName().equals(element.getUniqueName());
    }

    /**
     * Answers the specific ModelConstants.CONSTANT representing the class of ModelElement
     * this object is
     * @return from the ModelConstants.CONSTANT enum
     */
    public abstract ModelConstants.CONSTANT getModelElementConstant();

    /**
     * Determines if the model element represents an object that has been modified
     * from the original state or not
     *
     * @return  true if the model object has been deleted, modified or added, or
     *          if any of its children have been deleted, modified or added
     *          otherwise false
     */
    public boolean isModified() {
        // Returns true at the first element found whose state is not UNCHANGED, whether this one
        // or any descendant.
        if (mState != STATE.UNCHANGED) {
            return true;
        } else {
            for (AModelElement child : mChildren) {
                if (child.isModified()){
                    return true;
                }
            }
            return false;
        }
    }

    public boolean isRenamable() {
        return renamable;
    }
    /**
     * Subclasses return extra text for toString. null adds nothing.
     */
    public String toStringPlus() {
        return null;
    }
    @Override
    public String toString() {
        String className = getClass().getName();
        StringBuffer strB = new StringBuffer("Name:");

        // Gives, for example, "Name:hg1  State:UNCHANGED  Children:0
        // \tType:StorageArrayHostGroupME  " followed by a newline. Each child's text follows, with
        // a tab before its first line only.
        strB.append(getUniqueName()
                + "  State:" + getState().name()
                + "  Children:" + getNumberOfChildren()
                + "  \tType:" + className.substring(className.lastIndexOf('.') + 1)
                + "  ");

        String plus = toStringPlus();
        strB.append(plus != null ? plus + "\n" : "\n");

        for (AModelElement me : getChildren()) {
            strB.append("\t" + me.toString());
        }
        return strB.toString();
    }
}
